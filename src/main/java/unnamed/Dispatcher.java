package unnamed;

/** How the resource store serves a key: DEFAULT is from memory, else from the bank API. */
public enum Dispatcher {
    DEFAULT
}
