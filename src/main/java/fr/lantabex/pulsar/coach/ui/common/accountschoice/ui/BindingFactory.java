package fr.lantabex.pulsar.coach.ui.common.accountschoice.ui;

import android.view.LayoutInflater;

import androidx.appcompat.app.c;

import org.jetbrains.annotations.NotNull;

import unnamed.AccountsChoiceBinding;
import unnamed.Function0;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.ViewBinding;

/**
 * Supplies the screen's binding to the lazy delegate. It inflates from the activity's own layout
 * inflater and runs once per activity.
 */
public final class BindingFactory extends Lambda implements Function0 {
    final c activity;

    @Override
    @NotNull
    public final ViewBinding invoke() {
        LayoutInflater layoutInflaterInvokeFrom = activity.getLayoutInflater();
        Intrinsics.e(layoutInflaterInvokeFrom, "layoutInflater");
        return AccountsChoiceBinding.inflate(layoutInflaterInvokeFrom);
    }

    public BindingFactory(final c activity) {
        super(0);
        this.activity = activity;
    }
}
