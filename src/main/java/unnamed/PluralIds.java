package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class PluralIds {

    public static final int feature_not_allowed_relations = R.plurals.plural_ids_feature_not_allowed_relations;
    public static final int incurPreviousMonthHeader = R.plurals.plural_ids_incur_previous_month_header;

    private PluralIds() {
    }
}
