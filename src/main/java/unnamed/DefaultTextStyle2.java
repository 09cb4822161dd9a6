/*
 * TextStyle preset built from the currency label and currency description, with a null third
 * argument.
 */
package unnamed;

public final class DefaultTextStyle2 extends TextStyle {
    public DefaultTextStyle2() {
        super(CurrencyStrings.currencyLabel, CurrencyStrings.currencyDescription, null);
    }
}
