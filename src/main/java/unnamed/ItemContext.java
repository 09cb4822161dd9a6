package unnamed;

/** What a NamedItem is given when it is set up (NamedItem's onSetup hook reads nothing from it). */
public interface ItemContext {
}
