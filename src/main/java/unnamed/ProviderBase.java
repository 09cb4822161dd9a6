package unnamed;

import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.Nullable;

/** Provides the fragment of a step of a screen flow. */
public abstract class ProviderBase {

    @Nullable
    public abstract Fragment getFragment();
}
