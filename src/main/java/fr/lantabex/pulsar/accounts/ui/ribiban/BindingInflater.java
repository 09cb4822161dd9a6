/*
 * Inflates the RIB/IBAN layout binding with the activity's layout inflater when invoked.
 * RibIbanActivity wraps it in a lazy, so the binding is created on first access instead of when
 * the activity is constructed.
 */
package fr.lantabex.pulsar.accounts.ui.ribiban;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.viewbinding.ViewBinding;
import unnamed.RibIbanLayoutBinding;

public final class BindingInflater extends Lambda implements Function0 {
    final AppCompatActivity activity;

    @Override
    @NotNull
    public final ViewBinding invoke() {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        return RibIbanLayoutBinding.inflate(layoutInflater);
    }

    public BindingInflater(AppCompatActivity activity) {
        super(0);
        this.activity = activity;
    }
}
