/*
 * Gives plural resource ids under short names: each constant copies an id from R.plurals, so it
 * works wherever that id would, for example in getQuantityString.
 */
package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class Plurals {

    public static final int accounts_selected = R.plurals.plurals_accounts_selected;
    public static final int cards_accounts_selected = R.plurals.plurals_cards_accounts_selected;
    public static final int itemCount = R.plurals.plurals_item_count;
    public static final int lep_message = R.plurals.plurals_lep_message;
    public static final int lep_tax_period_intro = R.plurals.plurals_lep_tax_period_intro;
    public static final int lep_title = R.plurals.plurals_lep_title;
    public static final int lep_thank_message = R.plurals.plurals_lep_thank_message;

    /**
     * Private, so the holder is never instantiated.
     */
    private Plurals() {
    }
}
