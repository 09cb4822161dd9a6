package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class AnimationIds {

    public static final int enter = R.anim.enter;
    public static final int exit = R.anim.exit;
    public static final int none = R.anim.none;
    public static final int slide_in_left = R.anim.slide_in_left;
    public static final int slide_in_right = R.anim.slide_in_right;
    public static final int slide_out_left = R.anim.slide_out_left;
    public static final int slide_out_right = R.anim.slide_out_right;

    private AnimationIds() {
    }
}
