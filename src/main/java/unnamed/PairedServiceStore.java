package unnamed;

/** Where a paired service is kept. */
public interface PairedServiceStore {
}
