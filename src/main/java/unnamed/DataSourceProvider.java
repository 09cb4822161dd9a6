package unnamed;

/**
 * Hides where the DataSource instance comes from.
 */
public interface DataSourceProvider {
    DataSource getDataSource();
}
