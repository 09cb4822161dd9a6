/*
 * Callback for code that must react when a new locale is set.
 */
package unnamed;

import java.util.Locale;

public interface LocaleListener {
  void setLocale(Locale locale);
}
