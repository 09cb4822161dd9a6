package fr.lantabex.pulsar.accounts.ui.ribiban;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import org.jetbrains.annotations.NotNull;

import unnamed.Callback0;
import unnamed.FunctionBase;
import unnamed.InflatedLayout;
import unnamed.RibIbanLayoutBinding;

/**
 * Lazy initializer for the activity's binding. It inflates without a parent, and onCreateContent
 * sets the root as the content view.
 */
public final class BindingInflater extends FunctionBase implements Callback0 {
    final AppCompatActivity activity;

    @Override
    @NotNull
    public final InflatedLayout invoke() {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        return RibIbanLayoutBinding.inflate(layoutInflater);
    }

    public BindingInflater(AppCompatActivity activity) {
        // Arity 0, matching Callback0.
        super(0);
        this.activity = activity;
    }
}
