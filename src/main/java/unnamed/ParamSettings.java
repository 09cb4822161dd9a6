package unnamed;

/** Settings of the digital parameters. */
public interface ParamSettings {
}
