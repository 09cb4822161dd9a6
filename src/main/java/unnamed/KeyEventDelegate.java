/*
 * Takes key events, a selected position and a list of ResultCallback2 items to act on.
 */
package unnamed;

import android.view.KeyEvent;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface KeyEventDelegate {
	void dispatchKeyEvent(@NotNull KeyEvent event);

	void onItemSelected(int position);

	void setItems(@NotNull List<? extends ResultCallback2> items);
}
