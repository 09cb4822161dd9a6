package unnamed;

/** A status a StatusProvider reports. */
public interface Status {
}
