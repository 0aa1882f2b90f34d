/*
 * Holds fixed integer resource identifiers for the spinner's dimension values, so code can name
 * them.
 */
package spinner;

public final class SpinnerDimens {
  public static final int ms__item_height = 2131165406;

  public static final int ms__padding_left = 2131165407;

  public static final int ms__padding_top = 2131165408;

  public static final int ms__popup_padding_left = 2131165409;

  public static final int ms__popup_padding_top = 2131165410;
}
