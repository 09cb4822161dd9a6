/*
 * Onboarding step holding a single password-update flag, which it passes to BiometryFragment's
 * factory when a fragment is requested. Equality, hash and string form depend on that flag alone.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import fr.lantabex.pulsar.login.ui.onboarding.biometry.BiometryFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BiometryStep extends FragmentStep {
   private final boolean isPasswordUpdate;

   public BiometryStep(boolean isPasswordUpdate) {
      this.isPasswordUpdate = isPasswordUpdate;
   }

   @NotNull
   public Fragment createFragment() {
      return BiometryFragment.factory.newInstance(this.isPasswordUpdate);
   }

   public boolean equals(@Nullable Object other) {
      if (this == other) return true;
      if (!(other instanceof BiometryStep)) return false;
      BiometryStep step = (BiometryStep)other;
      return this.isPasswordUpdate == step.isPasswordUpdate;
   }

   public int hashCode() {
      int hash = this.isPasswordUpdate ? 1 : 0;
      // Yields 1 when the flag is set and 0 otherwise.
      return hash != 0 ? 1 : hash;
   }

   @NotNull
   public String toString() {
      return "BiometryStep(isPasswordUpdate=" + this.isPasswordUpdate + ")";
   }
}
