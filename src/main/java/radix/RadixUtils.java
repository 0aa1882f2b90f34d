/*
 * Java-callable wrapper that validates a radix through Kotlin's standard library check.
 */
package radix;

public final class RadixUtils
{
  private RadixUtils() {}

  public static int checkRadix(int radix)
  {
    return kotlin.text.CharsKt.checkRadix(radix);
  }
}
