package unnamed;

/** Source of the app configuration (ConfigurationManager). */
public interface ConfigurationRepository {
}
