package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class AnimRes {

    public static final int layout_animation_fall_down = R.anim.layout_animation_fall_down;

    private AnimRes() {
    }
}
