package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class PluralResourceIds {

    public static final int FILTER_ITEMS_COUNT = R.plurals.plural_resource_ids_filter_items_count;
    public static final int TABS_COUNT_TITLE = R.plurals.plural_resource_ids_tabs_count_title;

    private PluralResourceIds() {
    }
}
