/*
 * Holds fixed integer resource identifiers for view ids used by the spinner's layouts.
 */
package spinner;

public final class SpinnerViewIds {
  public static final int fill_parent = 2131296597;

  public static final int match_parent = 2131296865;

  public static final int tv_tinted_spinner = 2131297377;

  public static final int wrap_content = 2131297466;
}
