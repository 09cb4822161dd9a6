/*
 * Supplies fragments from a stored factory: getFragment calls the factory on every request and
 * returns its result without caching it.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FragmentProvider extends ProviderBase {
    @NotNull
    private Function0<? extends Fragment> buildFragment;

    public FragmentProvider(@NotNull Function0<? extends Fragment> buildFragment) {
        super();
        Intrinsics.checkNotNullParameter(buildFragment, "buildFragment");
        this.buildFragment = buildFragment;
    }

    @Override
    @Nullable
    public Fragment getFragment() {
        return (Fragment)this.buildFragment.invoke();
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Any two FragmentProvider instances are equal whatever their factories hold. The constant
        // hash of 0 keeps hashCode consistent with that.
        return other instanceof FragmentProvider;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
