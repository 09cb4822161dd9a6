/*
 * Content provider for BottomNavigator.attachView that inflates the given layout id into the
 * container the first time it is called.
 */
package fr.lantabex.pulsar.appcommon.ui.navigation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class InflateLayoutAction extends Lambda<View> implements Function1<ViewGroup, View> {
    private final Activity activity;
    private final int layoutId;

    InflateLayoutAction(Activity activity, int layoutId) {
        super(1);
        this.activity = activity;
        this.layoutId = layoutId;
    }

    @Override
    @NotNull
    public final View invoke(@NotNull ViewGroup container) {
        // The container is passed so that the layout's root parameters resolve, while attachToRoot
        // is false because attachView adds the view itself; attaching here as well would add it
        // twice.
        return activity.getLayoutInflater().inflate(layoutId, container, false);
    }
}
