package unnamed;

/** A default service of the app. */
public interface DefaultService {
}
