package radix;

public final class RadixUtils extends RadixUtilsBridge
{
  /**
   * The private constructor keeps other classes from creating instances.
   */
  private RadixUtils() {}

  public static int checkRadix(int radix)
  {
    return RadixValidator.checkRadix(radix);
  }
}
