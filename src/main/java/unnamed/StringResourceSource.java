package unnamed;

/** Source of configured strings. */
public interface StringResourceSource {
}
