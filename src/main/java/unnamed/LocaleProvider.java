package unnamed;

/** The locale the app shows data in. */
public interface LocaleProvider {
}
