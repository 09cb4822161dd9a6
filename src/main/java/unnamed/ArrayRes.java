package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class ArrayRes {

    public static final int filter_labels = R.array.array_res_filter_labels;

    private ArrayRes() {
    }
}
