/*
 * Holds fixed integer resource identifiers for the spinner's drawables, such as its arrow,
 * selector and shadows.
 */
package spinner;

public final class SpinnerDrawables {
  public static final int ms__arrow = 2131231185;

  public static final int ms__drawable = 2131231186;

  public static final int ms__drop_down_shadow = 2131231187;

  public static final int ms__menu_down = 2131231188;

  public static final int ms__selector = 2131231189;

  public static final int ms__shadow_background = 2131231190;
}
