/*
 * Holds one fixed integer identifier, dialogBackground, for other classes to use.
 */
package unnamed;

public final class ThemeIds {
  public static final int dialogBackground = 2131230874;
}
