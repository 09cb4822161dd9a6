/*
 * Fixes a StringResourcePair to the default currency title and description.
 */
package unnamed;

public final class DefaultTextStyle extends StringResourcePair {
  public DefaultTextStyle() {
    super(CurrencyStrings.defaultTitle, CurrencyStrings.defaultDescription, null);
  }
}
