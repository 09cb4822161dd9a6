package unnamed;

/** Source of the digital parameters. */
public interface ParameterSource {
}
