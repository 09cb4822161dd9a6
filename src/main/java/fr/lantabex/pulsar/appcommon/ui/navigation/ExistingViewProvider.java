/*
 * Content provider for BottomNavigator.attachView that ignores the container and returns a view
 * created earlier, so that view gets wrapped as it is.
 */
package fr.lantabex.pulsar.appcommon.ui.navigation;

import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ExistingViewProvider extends Lambda<View> implements Function1<ViewGroup, View> {
    private final View view;

    ExistingViewProvider(View view) {
        super(1);
        this.view = view;
    }

    @Override
    @NotNull
    public final View invoke(@NotNull ViewGroup parent) {
        return view;
    }
}
