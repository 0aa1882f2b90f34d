package app.ranges;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

/**
 * Static forwarders to kotlin.ranges.RangesKt. The private constructor blocks instantiation, so these
 * methods are reached only statically.
 */
public final class RangesKt {
    private RangesKt() {
    }

    public static int coerceAtLeast(int i, int i2) {
        return kotlin.ranges.RangesKt.coerceAtLeast(i, i2);
    }

    public static IntProgression step(IntProgression intProgression, int i) {
        return kotlin.ranges.RangesKt.step(intProgression, i);
    }

    public static int coerceIn(int i, int i2, int i3) {
        return kotlin.ranges.RangesKt.coerceIn(i, i2, i3);
    }

    public static IntRange until(int i, int i2) {
        return kotlin.ranges.RangesKt.until(i, i2);
    }

    public static int coerceAtMost(int i, int i2) {
        return kotlin.ranges.RangesKt.coerceAtMost(i, i2);
    }

    public static IntProgression downTo(int i, int i2) {
        return kotlin.ranges.RangesKt.downTo(i, i2);
    }
}
