package unnamed;

/** A result handed to a ResultCallback2 (named only there; it carries nothing the tree reads). */
public interface ResultData {
}
