package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class TransitionIds {

    public static final int enterAnim = R.anim.enter_anim;
    public static final int exitAnim = R.anim.exit_anim;
    public static final int popEnterAnim = R.anim.pop_enter_anim;
    public static final int popExitAnim = R.anim.pop_exit_anim;

    private TransitionIds() {
    }
}
