package unnamed;

/** Where a paired service comes from. */
public interface PairedServiceSource {
}
