package unnamed;

/**
 * The app's scheduler provider as Koin binds it (ModuleSetup registers DefaultScheduler under this
 * type). Constructors that take a SchedulerProvider receive this same object.
 */
public interface Scheduler extends SchedulerProvider {
}
