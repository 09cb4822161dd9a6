package unnamed;

/** A step of a screen flow. */
public interface NavigationStep {
}
