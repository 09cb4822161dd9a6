/*
 * Builders for the transfer screens' pickers. One builds a frequency dialog, filling a radio group
 * with one button per option, preselecting the one that matches the current frequency, and
 * returning the selected id when confirmed. Others build calendar constraints with a minimum-date
 * validator and a date picker preselected to a start date.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.radiobutton.MaterialRadioButton;

import java.time.LocalDateTime;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class TransferDialogs {

    @NotNull
    public static final AlertDialog createFrequencyDialog(@NotNull View dialogContent,
                                                                  @NotNull List<? extends FrequencyOption> frequencyList,
                                                                  @NotNull TransferFrequency transferFrequency,
                                                                  @NotNull Function1<? super Integer, Unit> onPositiveButtonClicked) {
        RadioGroup frequencyRadioGroup = dialogContent.findViewById(R.id.frequency_radioGroup);
        Iterator<? extends FrequencyOption> iterator = frequencyList.iterator();
        // id counts positions from 0, and each button gets position + 1. Three options therefore
        // get ids 1, 2 and 3, so a button id minus one is that option's index in the list. The
        // negative check throws if the counter has overflowed.
        int id = 0;
        while(iterator.hasNext()){
            Object item = iterator.next();
            int nextId = id + 1;
            if(id < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
            }

            FrequencyOption frequency = (FrequencyOption) item;

            RadioButton radioButton = new MaterialRadioButton(dialogContent.getContext());
            radioButton.setText(dialogContent.getContext().getString(frequency.getLabelRes()));
            radioButton.setId(nextId);
            frequencyRadioGroup.addView(radioButton);

            // Options are compared by their frequency value. If several options match, each one
            // calls check, and the last match ends up selected because a RadioGroup keeps a single
            // checked button.
            if(Intrinsics.areEqual(frequency.getFrequency(), transferFrequency.getFrequency())) {
                frequencyRadioGroup.check(radioButton.getId());
            }
            id = nextId;
        }

        // The positive button hands the callback the group's selected id. The negative listener
        // does nothing, which leaves the dialog's default dismissal as the only effect.
        AlertDialog dialog = (new MaterialAlertDialogBuilder(dialogContent.getContext()))
                .setTitle(CurrencyStrings.frequency_dialog_title)
                .setView(dialogContent).setPositiveButton(CurrencyStrings.dialog_positive,
                        (dialogInterface, which) -> TransferDialogs.onFrequencyConfirmed(frequencyRadioGroup, onPositiveButtonClicked, dialogInterface, which))
                .setNegativeButton(CurrencyStrings.dialog_negative, TransferDialogs::ignoreClick)
                .create();

        return dialog;
    }

    private static final void onFrequencyConfirmed(RadioGroup frequencyRadioGroup, Function1 onPositiveButtonClicked, DialogInterface dialog, int which) {
        onPositiveButtonClicked.invoke(RadioGroupExtensions.getSelectedId(frequencyRadioGroup));
    }

    @NotNull
    public static final CalendarConstraints createConstraints(@NotNull LocalDateTime minDate) {
        // Only the validator is set, so the dates a user may pick depend on MinDateValidator and
        // the given minimum date.
        CalendarConstraints constraints = (new CalendarConstraints.Builder()).setValidator(new MinDateValidator(minDate)).build();
        return constraints;
    }

    @NotNull
    public static final MaterialDatePicker<Long> createDatePicker(@NotNull LocalDateTime startDate,
                                                                  @NotNull CalendarConstraints constraint) {

        // The start date is converted to epoch milliseconds, because MaterialDatePicker selections
        // are Long millisecond values.
        MaterialDatePicker<Long> picker = MaterialDatePicker.Builder.datePicker()
                .setSelection(DateFormatter.toEpochMillis(startDate)).setCalendarConstraints(constraint).build();

        return picker;
    }

    private static final void ignoreClick(DialogInterface dialog, int which) {
    }
}
