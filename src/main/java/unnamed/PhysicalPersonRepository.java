package unnamed;

import org.jetbrains.annotations.NotNull;

/** Repository of the physical person resources (civil status, person record). */
public final class PhysicalPersonRepository {

    @NotNull
    private final PhysicalPersonDataSource dataSource;

    public PhysicalPersonRepository(@NotNull PhysicalPersonDataSource dataSource) {
        this.dataSource = dataSource;
    }
}
