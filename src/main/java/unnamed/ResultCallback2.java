/*
 * Callback interface receiving one non-null ResultData per onResult call.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ResultCallback2 {
   void onResult(@NotNull ResultData result);
}
