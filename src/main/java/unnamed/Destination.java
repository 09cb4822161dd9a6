package unnamed;

/** A screen a flow can lead to. */
public interface Destination {
}
