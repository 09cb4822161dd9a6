package unnamed;

/** Provider of digital parameter values. */
public interface ParamProvider {
}
