package unnamed;

import org.jetbrains.annotations.NotNull;

/** Configuration of the accounts API, read from its data source. */
public class ConfigRepository {

    @NotNull
    private final ConfigDataSource dataSource;

    public ConfigRepository(@NotNull ConfigDataSource dataSource) {
        this.dataSource = dataSource;
    }
}
