/*
 * Builds the accounts choice view binding: invoked with no arguments, it inflates
 * AccountsChoiceBinding from the held activity's layout inflater. The accounts choice screen uses
 * it as the initializer of its lazy binding, so it runs once, on first access.
 */
package fr.lantabex.pulsar.coach.ui.common.accountschoice.ui;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import org.jetbrains.annotations.NotNull;

import unnamed.AccountsChoiceBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.viewbinding.ViewBinding;

public final class BindingFactory extends Lambda implements Function0 {
    final AppCompatActivity activity;

    @Override
    @NotNull
    public final ViewBinding invoke() {
        LayoutInflater layoutInflaterInvokeFrom = activity.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflaterInvokeFrom, "layoutInflater");
        return AccountsChoiceBinding.inflate(layoutInflaterInvokeFrom);
    }

    public BindingFactory(final AppCompatActivity activity) {
        super(0);
        this.activity = activity;
    }
}
