/*
 * Holds the fixed resource identifier of the spinner's list item layout.
 */
package spinner;

public final class SpinnerLayouts {
  public static final int ms__list_item = 2131493067;
}
