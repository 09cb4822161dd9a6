package unnamed;

/** Source of the physical person resources. */
public interface PhysicalPersonDataSource {
}
