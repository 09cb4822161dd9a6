package unnamed;

/**
 * Hides where the performance manager instance comes from.
 */
public interface DataSourceProvider {
    zb2 getDataSource();
}
