/*
 * Builds a Jetpack Compose form that collects a bank, name, first name, birthdate and phone
 * number, with a Continue button pinned at the bottom. Each field reads and writes a
 * TextFieldState taken from InputState, and every edit is reported through
 * EventHandler.onInputChanged after the state has been written. The bank and phone prefix fields
 * are read-only pickers that open Material dialogs. A tap in a dialog updates the state at once;
 * Cancel or back restores the earlier index and value, and only OK calls onInputChanged. All
 * fields are drawn by inputField from an InputFieldConfig.
 */
package fr.lantabex.pulsar.login.ui.forgotcredentials

import android.content.Context
import android.content.DialogInterface
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fr.lantabex.pulsar.compose.ui.BottomActionBar
import fr.lantabex.pulsar.compose.ui.PrimaryButton
import unnamed.EventHandler
import unnamed.ForgotCredentialsUiState.InputState
import unnamed.InputFieldConfig
import unnamed.R
import unnamed.SpacingDp
import unnamed.TextFieldState
import unnamed.titleStyle

/**
 * Root screen: a full-size column holding a scrollable form, a flexible spacer and the Continue
 * bar. Only the inner column scrolls, so the button stays visible however long the form gets.
 */
@Composable
fun content(
    inputState: InputState,
    eventHandler: EventHandler
) {
    // The Android Context is read here, inside composition, because the dialog builders run later
    // from click lambdas, where LocalContext cannot be read.
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState())
        ) {
            // remember with no key keeps the first TextFieldState object for as long as this
            // composable stays in the composition. Fields and dialog callbacks therefore keep
            // writing to that same object, even if a later inputState carries a different one.
            val establishmentTextState = remember { inputState.establishmentTextState }
            val userNameTextState = remember { inputState.userNameTextState }
            val userFirstNameTextState = remember { inputState.userFirstNameTextState }
            val userBirthdateTextState = remember { inputState.userBirthdateTextState }

            titleText()
            establishmentField(
                establishmentTextState,
                eventHandler,
                inputState,
                context
            )
            userNameField(userNameTextState, eventHandler)
            firstNameField(userFirstNameTextState, eventHandler)
            birthdateField(userBirthdateTextState, eventHandler)
            phoneNumberSection(inputState, eventHandler, context)
        }

        // The weighted spacer fills the height the form leaves unused, which pushes the Continue
        // bar to the bottom of the screen.
        Spacer(modifier = Modifier.weight(1f))

        // Whether the button is enabled comes from inputState.continueEnabled; this file never
        // computes it.
        continueButton(eventHandler, inputState)
    }
}

/**
 * Opens a single-choice dialog listing the map's keys, while the chosen map value becomes the
 * field text. The dialog is built and shown on each call, so every click opens a new instance.
 */
private fun createCountryCodeDialog(
    countryCodeList: Map<String, String>,
    phoneCountryCodeTextState: TextFieldState,
    eventHandler: EventHandler,
    context: Context
) {
    // The index and value are captured before the dialog opens, because tapping a row overwrites
    // them straight away and Cancel or back must be able to undo that.
    val previousIndex = phoneCountryCodeTextState.selectedIndex
    val previousValue = phoneCountryCodeTextState.value
    // The initially checked row is the stored selectedIndex; Android's single-choice list shows no
    // row as checked when it is -1.
    MaterialAlertDialogBuilder(context)
        .setTitle(R.string.swap_country_code_hint)
        .setSingleChoiceItems(
            countryCodeList.keys.toTypedArray(),
            phoneCountryCodeTextState.selectedIndex
        ) { dialogInterface, which ->
            onCountryCodeSelected(phoneCountryCodeTextState, countryCodeList, dialogInterface, which)
        }
        .setPositiveButton(R.string.common_ok) { dialogInterface, which ->
            onCountryCodeConfirmed(eventHandler, dialogInterface, which)
        }
        .setNegativeButton(R.string.common_cancel) { dialogInterface, which ->
            phoneCountryCodeTextState.selectedIndex = previousIndex
            // Cancel restores both fields together so selectedIndex and the text stay in step,
            // then closes the dialog without notifying the event handler.
            phoneCountryCodeTextState.value = previousValue
            onCountryDialogDismissed(dialogInterface, which)
        }
        .setOnCancelListener {
            // Runs when the dialog is cancelled without a button, for example by back press or a
            // tap outside it, and restores the same snapshot as Cancel.
            phoneCountryCodeTextState.selectedIndex = previousIndex
            phoneCountryCodeTextState.value = previousValue
        }
        .create()
        .show()
}

/**
 * Writes the tapped row into the state while the dialog is still open. The dialog stays open, so
 * the user can keep changing the choice until OK or Cancel.
 */
private fun onCountryCodeSelected(
    phoneCountryCodeTextState: TextFieldState,
    countryCodeList: Map<String, String>,
    dialogInterface: DialogInterface,
    which: Int
) {
    phoneCountryCodeTextState.selectedIndex = which
    // Keys and values of the same map iterate in the same order, so row index which maps to the
    // matching value. For entries A→"+1" and B→"+33", tapping the second row sets selectedIndex 1
    // and text "+33".
    phoneCountryCodeTextState.value = TextFieldValue(countryCodeList.values.toList()[which])
}

/**
 * Same flow as the country code dialog, except the list items are shown and stored as they are,
 * with no separate display and value.
 */
private fun createBankDialog(
    bankItems: List<String>,
    establishmentTextState: TextFieldState,
    eventHandler: EventHandler,
    context: Context
) {
    // Snapshot taken before any tap in the dialog, used by both Cancel and the cancel listener.
    val previousIndex = establishmentTextState.selectedIndex
    val previousValue = establishmentTextState.value
    MaterialAlertDialogBuilder(context)
        .setTitle(R.string.forgot_credentials_bank_hint)
        .setSingleChoiceItems(
            bankItems.toTypedArray(),
            establishmentTextState.selectedIndex
        ) { dialogInterface, which ->
            onBankSelected(establishmentTextState, bankItems, dialogInterface, which)
        }
        .setPositiveButton(R.string.common_ok) { dialogInterface, which ->
            onBankConfirmed(eventHandler, dialogInterface, which)
        }
        .setNegativeButton(R.string.common_cancel) { dialogInterface, which ->
            establishmentTextState.selectedIndex = previousIndex
            // Restores the text shown before the dialog opened; onInputChanged is not called,
            // since the state ends up as it was.
            establishmentTextState.value = previousValue
            onDialogDismissed(dialogInterface, which)
        }
        .setOnCancelListener {
            // Back press or an outside tap restores the previous bank too, matching Cancel.
            establishmentTextState.selectedIndex = previousIndex
            establishmentTextState.value = previousValue
        }
        .create()
        .show()
}

/**
 * Closes the country code dialog after Cancel has restored its state; which is not used.
 */
private fun onCountryDialogDismissed(
    dialogInterface: DialogInterface,
    which: Int
) {
    dialogInterface.dismiss()
}

/**
 * OK adds no new value: the selection was already written on tap. It only tells the handler that
 * input changed, and does so even if no row was tapped.
 */
private fun onCountryCodeConfirmed(
    eventHandler: EventHandler,
    dialogInterface: DialogInterface,
    which: Int
) {
    // Standard AlertDialog buttons close the dialog themselves, so no dismiss call is needed here.
    eventHandler.onInputChanged()
}

private fun onBankSelected(
    establishmentTextState: TextFieldState,
    bankItems: List<String>,
    dialogInterface: DialogInterface,
    which: Int
) {
    // The field text changes as soon as an entry is tapped, and Cancel or dismissing the dialog
    // restores the previous bank.
    establishmentTextState.selectedIndex = which
    // For bankItems ["X", "Y"] and which = 1, the field shows "Y" and selectedIndex becomes 1.
    establishmentTextState.value = TextFieldValue(bankItems[which])
}

/**
 * Confirms the bank choice by notifying the handler; the text was already set by onBankSelected.
 */
private fun onBankConfirmed(
    eventHandler: EventHandler,
    dialogInterface: DialogInterface,
    which: Int
) {
    eventHandler.onInputChanged()
}

/**
 * Closes the bank dialog after Cancel has restored the previous selection.
 */
private fun onDialogDismissed(
    dialogInterface: DialogInterface,
    which: Int
) {
    dialogInterface.dismiss()
}

/**
 * Read-only birthdate field. A tap on the field or on the calendar icon calls onBirthdateClicked,
 * and this function never writes the birthdate state itself.
 */
@Composable
private fun birthdateField(
    userBirthdateTextState: TextFieldState,
    eventHandler: EventHandler
) {
    inputField(
        InputFieldConfig(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = SpacingDp.spacing16,
                    top = SpacingDp.spacing16,
                    end = SpacingDp.spacing16
                ),
            fieldEnabled = true,
            inputTextState = userBirthdateTextState,
            eventHandler = eventHandler,
            label = stringResource(R.string.forgot_credentials_birth_date_label),
            onClickListener = { eventHandler.onBirthdateClicked() },
            rightDrawableId = painterResource(R.drawable.ic_calendar),
            onIconClickListener = { eventHandler.onBirthdateClicked() }
        )
    )
}

/**
 * Lays the phone prefix and number side by side. Weights 1 and 2 give the prefix one third of the
 * width the row has to share and the number two thirds.
 */
@Composable
private fun phoneNumberSection(
    inputState: InputState,
    eventHandler: EventHandler,
    context: Context
) {
    Row {
        // The prefix is a picker like the bank field: read-only, with a tap or the chevron opening
        // the country code dialog over inputState.countryCodeList.
        val phoneCountryCodeTextState = remember { inputState.phoneCountryCodeTextState }
        inputField(
            InputFieldConfig(
                modifier = Modifier
                    .weight(1f, fill = true)
                    .padding(
                        start = SpacingDp.spacing16,
                        top = SpacingDp.spacing16
                    ),
                fieldEnabled = true,
                inputTextState = phoneCountryCodeTextState,
                eventHandler = eventHandler,
                label = stringResource(R.string.forgot_credentials_phone_prefix_label),
                onClickListener = {
                    createCountryCodeDialog(inputState.countryCodeList, phoneCountryCodeTextState, eventHandler, context)
                },
                rightDrawableId = painterResource(R.drawable.ic_chevron_down),
                onIconClickListener = {
                    createCountryCodeDialog(inputState.countryCodeList, phoneCountryCodeTextState, eventHandler, context)
                },
                rightDrawableTintIsError = true
            )
        )

        // KeyboardType.Number here also switches on the digit filter in inputField, not only the
        // numeric keyboard.
        val userPhoneNumberTextState = remember { inputState.userPhoneNumberTextState }
        // The clear icon empties the number; trailingIcon then calls onInputChanged so the handler
        // sees the cleared value.
        inputField(
            InputFieldConfig(
                modifier = Modifier
                    .weight(2f, fill = true)
                    .padding(
                        start = SpacingDp.spacing8,
                        top = SpacingDp.spacing16,
                        end = SpacingDp.spacing16
                    ),
                inputTextState = userPhoneNumberTextState,
                eventHandler = eventHandler,
                label = stringResource(R.string.forgot_credentials_phone_label),
                rightDrawableId = painterResource(R.drawable.ic_clear),
                onIconClickListener = { userPhoneNumberTextState.value = TextFieldValue() },
                rightDrawableTintIsError = true,
                transformation = KeyboardType.Number
            )
        )
    }
}

/**
 * Wraps the primary button in the bottom action bar; a press only forwards onContinueClicked to
 * the handler.
 */
@Composable
private fun continueButton(
    eventHandler: EventHandler,
    inputState: InputState
) {
    BottomActionBar {
        PrimaryButton(
            buttonLabel = stringResource(R.string.common_continue),
            modifier = Modifier
                .fillMaxWidth()
                .padding(SpacingDp.spacing16),
            enabled = inputState.continueEnabled,
            listener = { eventHandler.onContinueClicked() }
        )
    }
}

/**
 * Screen heading, left-aligned and padded on the same 16 grid as the fields below it.
 */
@Composable
private fun titleText() {
    Text(
        text = stringResource(R.string.forgot_credentials_title),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = SpacingDp.spacing16,
                top = SpacingDp.spacing24,
                end = SpacingDp.spacing16
            ),
        textAlign = TextAlign.Left,
        style = MaterialTheme.typography.titleStyle()
    )
}

/**
 * Free-text first name field whose clear icon resets the state to an empty TextFieldValue.
 */
@Composable
private fun firstNameField(
    userFirstNameTextState: TextFieldState,
    eventHandler: EventHandler
) {
    inputField(
        InputFieldConfig(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = SpacingDp.spacing16,
                    top = SpacingDp.spacing24,
                    end = SpacingDp.spacing16
                ),
            inputTextState = userFirstNameTextState,
            eventHandler = eventHandler,
            label = stringResource(R.string.forgot_credentials_first_name_label),
            rightDrawableId = painterResource(R.drawable.ic_clear),
            onIconClickListener = { userFirstNameTextState.value = TextFieldValue() },
            rightDrawableTintIsError = true
        )
    )
}

/**
 * Free-text name field, built the same way as the first name field.
 */
@Composable
private fun userNameField(
    userNameTextState: TextFieldState,
    eventHandler: EventHandler
) {
    inputField(
        InputFieldConfig(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = SpacingDp.spacing16,
                    top = SpacingDp.spacing24,
                    end = SpacingDp.spacing16
                ),
            inputTextState = userNameTextState,
            eventHandler = eventHandler,
            label = stringResource(R.string.forgot_credentials_user_name_label),
            rightDrawableId = painterResource(R.drawable.ic_clear),
            onIconClickListener = { userNameTextState.value = TextFieldValue() },
            rightDrawableTintIsError = true
        )
    )
}

/**
 * Read-only bank picker; both the field body and the chevron open the bank dialog over
 * inputState.bankItems.
 */
@Composable
private fun establishmentField(
    establishmentTextState: TextFieldState,
    eventHandler: EventHandler,
    inputState: InputState,
    context: Context
) {
    inputField(
        InputFieldConfig(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = SpacingDp.spacing16,
                    top = SpacingDp.spacing24,
                    end = SpacingDp.spacing16
                ),
            fieldEnabled = true,
            inputTextState = establishmentTextState,
            eventHandler = eventHandler,
            label = stringResource(R.string.forgot_credentials_bank_label),
            onClickListener = { createBankDialog(inputState.bankItems, establishmentTextState, eventHandler, context) },
            rightDrawableId = painterResource(R.drawable.ic_chevron_down),
            onIconClickListener = { createBankDialog(inputState.bankItems, establishmentTextState, eventHandler, context) }
        )
    )
}

/**
 * Draws a field's trailing icon. A click runs the field's own action first, such as clearing the
 * text, and then onInputChanged, so the handler reads the updated state. Every icon uses the same
 * content description string.
 */
@Composable
private fun trailingIcon(
    trailingIcon: Painter,
    smallPadding: Dp,
    iconClickAction: () -> Unit,
    eventHandler: EventHandler
) {
    Icon(
        painter = trailingIcon,
        contentDescription = stringResource(R.string.forgot_credentials_edit_label),
        modifier = Modifier
            .padding(end = smallPadding)
            .clickable {
                iconClickAction.invoke()
                eventHandler.onInputChanged()
            }
    )
}

/**
 * Shared renderer that turns an InputFieldConfig into a Material TextField. It writes each edit
 * back into the config's TextFieldState and notifies the handler.
 */
@Composable
private fun inputField(
    inputFieldConfig: InputFieldConfig
) {
    // Only the keyboard type is changed from the default options; the same transformation value
    // also decides the digit filter below.
    val keyboardOptions = KeyboardOptions.Default.copy(
        keyboardType = inputFieldConfig.transformation
    )
    // The TextField is given only the text of the stored TextFieldValue; the stored selection is
    // not passed on.
    val text = inputFieldConfig.inputTextState.value.text

    // fieldEnabled true makes the TextField disabled and read-only, so those fields take no typing
    // and act only through onClickListener. A numeric edit such as "12 34-5" is stored as "12345".
    TextField(
        value = text,
        onValueChange = { value: String ->
            val textFieldState = inputFieldConfig.inputTextState
            val newValue = if (inputFieldConfig.transformation == KeyboardType.Number) {
                // Numeric fields only keep the typed digits
                TextFieldValue(value.filter { it.isDigit() })
            } else {
                // Non-numeric fields store the text exactly as typed, with no trimming.
                TextFieldValue(value)
            }
            textFieldState.value = newValue
            inputFieldConfig.eventHandler.onInputChanged()
        },
        modifier = inputFieldConfig.modifier
            .clickable {
                // The clickable modifier runs the config's onClickListener on taps; for the picker
                // fields this opens their dialog or the birthdate action.
                inputFieldConfig.onClickListener.invoke()
            },
        enabled = !inputFieldConfig.fieldEnabled,
        readOnly = inputFieldConfig.fieldEnabled,
        label = {
            Text(inputFieldConfig.label)
        },
        trailingIcon = {
            // The icon stays hidden while such a field is still empty
            if (!inputFieldConfig.rightDrawableTintIsError || inputFieldConfig.inputTextState.value.text.isNotEmpty()) {
                // When rightDrawableTintIsError is true the icon shows only while the text is
                // non-empty. For example, a name field with "" shows no clear icon, and after
                // typing "A" it does.
                trailingIcon(
                    trailingIcon = inputFieldConfig.rightDrawableId,
                    smallPadding = SpacingDp.spacing8,
                    iconClickAction = inputFieldConfig.onIconClickListener,
                    eventHandler = inputFieldConfig.eventHandler
                )
            }
        },
        keyboardOptions = keyboardOptions
    )
}
