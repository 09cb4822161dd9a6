package unnamed;

/** Something bound to a screen's lifecycle: here the marker of a flow navigator. */
public interface LifecycleAware {
}
