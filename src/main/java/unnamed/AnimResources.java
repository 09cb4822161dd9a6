package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class AnimResources {

    public static final int enterAnim = R.anim.enter_anim;
    public static final int exitAnim = R.anim.exit_anim;

    private AnimResources() {
    }
}
