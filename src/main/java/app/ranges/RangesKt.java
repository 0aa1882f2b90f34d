package app.ranges;

/**
 * Static forwarders to RangesKt___RangesKt. The private constructor blocks instantiation, so these
 * methods are reached only statically.
 */
public final class RangesKt extends RangesKt___RangesKt {
    private RangesKt() {
    }

    public static int coerceAtLeast(int i, int i2) {
        return RangesKt___RangesKt.coerceAtLeast(i, i2);
    }

    public static IntProgression step(IntProgression intProgression, int i) {
        return RangesKt___RangesKt.step(intProgression, i);
    }

    public static int coerceIn(int i, int i2, int i3) {
        return RangesKt___RangesKt.coerceIn(i, i2, i3);
    }

    public static IntRange until(int i, int i2) {
        return RangesKt___RangesKt.until(i, i2);
    }

    public static int coerceAtMost(int i, int i2) {
        return RangesKt___RangesKt.coerceAtMost(i, i2);
    }

    public static IntProgression downTo(int i, int i2) {
        return RangesKt___RangesKt.downTo(i, i2);
    }
}
