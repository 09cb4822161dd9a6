package unnamed;

/** The default service of the app. */
public final class DefaultServiceImpl implements DefaultService {
}
