package unnamed;

/** Formats digital parameter values. */
public interface ParamFormatter {
}
