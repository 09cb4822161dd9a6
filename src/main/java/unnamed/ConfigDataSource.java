package unnamed;

/** Source of the accounts API configuration (ConfigRepository). */
public interface ConfigDataSource {
}
