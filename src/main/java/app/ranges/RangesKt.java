/*
 * Java-callable access to Kotlin integer range helpers: clamping an int from below, above or both
 * sides, and building half-open, descending or re-stepped progressions.
 */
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

    public static int coerceAtLeast(int value, int minimumValue) {
        return kotlin.ranges.RangesKt.coerceAtLeast(value, minimumValue);
    }

    public static IntProgression step(IntProgression intProgression, int step) {
        return kotlin.ranges.RangesKt.step(intProgression, step);
    }

    /**
     * Kotlin clamps into the closed range, so coerceIn(12, 0, 10) returns 10 and coerceIn(-3, 0,
     * 10) returns 0.
     */
    public static int coerceIn(int value, int minimumValue, int maximumValue) {
        return kotlin.ranges.RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    /**
     * The end is excluded: until(0, 3) yields 0, 1, 2.
     */
    public static IntRange until(int from, int to) {
        return kotlin.ranges.RangesKt.until(from, to);
    }

    public static int coerceAtMost(int value, int maximumValue) {
        return kotlin.ranges.RangesKt.coerceAtMost(value, maximumValue);
    }

    public static IntProgression downTo(int from, int to) {
        return kotlin.ranges.RangesKt.downTo(from, to);
    }
}
