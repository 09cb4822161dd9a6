package unnamed;

/** Navigation events a flow emits: here the marker of a flow navigator. */
public interface NavigationEvents {
}
