/*
 * Static helpers for Euclidean distance in float and int form, summing an int array and rounding
 * half away from zero.
 */
package app.math;

public final class MathUtil {
    
    public static float distance(float x0, float y0, float x1, float y1) {
        float dx = x0 - x1;
        float dy = y0 - y1;
        return (float)Math.sqrt(dx * dx + dy * dy);
    }
    
    public static int sum(int[] values) {
        int sum = 0;
        for (int value : values) {
            sum += value;
        }
        return sum;
    }

    public static float distance(int x0, int y0, int x1, int y1) {
        int dx = x0 - x1;
        int dy = y0 - y1;
        // Differences and squares use int arithmetic; only the final sum is widened to double for
        // the square root.
        return (float)Math.sqrt(dx * dx + dy * dy);
    }
    
    public static int round(float value) {
        // Rounds half away from zero: 2.5f gives 3, -2.5f gives -3, and -2.4f gives -2.
        return (int)(value + (value < 0 ? -0.5f : 0.5f));
    }
}
