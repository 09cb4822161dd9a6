/*
 * Keeps a preferences name and a context, so that each create call can open the shared preferences
 * file of that name in private mode.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.jetbrains.annotations.NotNull;

/** Opens the app-private shared preferences of a given name. */
public final class PreferencesFactory {
    @NotNull
    private final String preferencesName;
    @NotNull
    private final Context context;

    public PreferencesFactory(@NotNull String preferencesName, @NotNull Context context) {
        this.preferencesName = preferencesName;
        this.context = context;
    }

    @NotNull
    public SharedPreferences create() {
        // Each call asks the context again, and Android returns the same instance for the same
        // name within the process.
        return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }
}
