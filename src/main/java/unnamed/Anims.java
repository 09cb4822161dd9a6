package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class Anims {

    public static final int close_enter = R.anim.close_enter;
    public static final int close_exit = R.anim.close_exit;

    private Anims() {
    }
}
