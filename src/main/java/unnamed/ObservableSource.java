package unnamed;

/** The app's observable source (Observer). */
public interface ObservableSource {
}
