/*
 * Drives a forgotten-credentials flow as a state machine that moves from Initial to a Form of
 * bank, identity and phone fields, then to a numeric password entry, then to Success.
 * onNextClicked advances each state: it builds the Form from configured banks and Country entries,
 * turns a filled Form into a ForgotCredentialsRequest, and submits that request with the encrypted
 * password through the repository. Key presses edit the password held in InputPassword state,
 * while form edits and date picks recompute the Form's completeness flag.
 */
package fr.lantabex.pulsar.login.ui.forgotcredentials

import fr.lantabex.pulsar.sdk.ui.mvi.MviViewModel
import fr.lantabex.pulsar.ui.widget.country.Country
import java.time.LocalDate
import unnamed.AppConfig
import unnamed.DispatcherProvider
import unnamed.PasswordCipher
import unnamed.ForgotCredentialsActions
import unnamed.ForgotCredentialsContract
import unnamed.ForgotCredentialsEffect
import unnamed.ForgotCredentialsRepository
import unnamed.ForgotCredentialsRequest
import unnamed.TextValue

class ForgotCredentialsViewModel(
    dispatcherProvider: DispatcherProvider,
    private val configuration: AppConfig,
    private val repository: ForgotCredentialsRepository,
    private val encryptor: PasswordCipher
) : MviViewModel<ForgotCredentialsContract.State, ForgotCredentialsContract.Initial, ForgotCredentialsEffect>(
    dispatcherProvider,
    ForgotCredentialsContract.Initial
), ForgotCredentialsActions {

    private fun buildState(): ForgotCredentialsContract.Form {
        return ForgotCredentialsContract.Form(
            listOfBank(),
            listOfPrefixCountry(),
            getDefaultCountry()
        )
    }

    /**
     * Finds the position of France's "+dialCode" among the map values, or -1 if none matches. When
     * several countries share a prefix, the first one in Country order wins.
     */
    private fun getDefaultCountry(): Int =
        listOfPrefixCountry()
            .values
            .indexOf("+".plus(Country.FRANCE.dialCode))

    private fun listOfBank() = configuration.banks.map { it.name }

    /**
     * toMap keeps Country order, so a list position matches the enum index that submitForm reads
     * back. A repeated key would collapse entries and break that match.
     */
    private fun listOfPrefixCountry() = Country.values()
        .map {
            "+${it.dialCode} ${it.label}" to "+${it.dialCode}"
        }
        .toMap()

    /**
     * On an empty password, dropLast leaves it empty and length - 1 gives -1, so the password is
     * marked invalid.
     */
    override fun onDeletePasswordEntryClicked() = withCurrentState {
        if (it is ForgotCredentialsContract.InputPassword) {
            it.copy(
                password = it.password.dropLast(1),
                isPasswordValid = checkPasswordLength(it.password.length - 1)
            )
                .also {
                    setState(it)
                }
        }
    }

    /**
     * The Int is appended as text, so "12" plus 3 gives "123", and the new length of 3 fails the
     * check of at least 4.
     */
    override fun onPasswordKeyClicked(value: Int) = withCurrentState {
        if (it is ForgotCredentialsContract.InputPassword) {
            it.copy(
                password = it.password.plus(value),
                isPasswordValid = checkPasswordLength(it.password.length + 1)
            ).also {
                setState(it)
            }
        }
    }

    /**
     * Sets the flag on the current Form object in place; setState is not called here.
     */
    override fun onValueChanged() = withCurrentState {
        if (it is ForgotCredentialsContract.Form) {
            it.isComplete = isFormComplete(it)
        }
        Unit
    }

    /**
     * Each press moves one step forward, and Success is reached only through showSuccess. In any
     * other state the press does nothing.
     */
    override fun onNextClicked() = withCurrentState {
        when (it) {
            ForgotCredentialsContract.Initial -> {
                setState(buildState())
            }
            is ForgotCredentialsContract.Form -> submitForm(it)
            is ForgotCredentialsContract.InputPassword -> handleInputPasswordState(it)
            ForgotCredentialsContract.Success -> {
                sendEffect(ForgotCredentialsEffect.NavigateNext)
            }
            else -> Unit
        }
    }


    /**
     * The request copy carries the encrypted password, while the form data stays as it was
     * captured when the form was submitted.
     */
    private fun handleInputPasswordState(it: ForgotCredentialsContract.InputPassword) {
        val request = it.request.copy(
            password = encryptValue(it.password)
        )
        withCurrentState {
            if (it !is ForgotCredentialsContract.InputPassword) return@withCurrentState

            // Both copies come from the same captured state, so the HIDE state has the same fields
            // as before loading.
            setState(it.copy(status = ProgressState.LOADING))
            repository.submit(request)
            setState(it.copy(status = ProgressState.HIDE))
        }
    }

    override fun showSuccess() = withCurrentState {
        setState(ForgotCredentialsContract.Success)
    }

    override fun showDatePicker() = withCurrentState {
        sendEffect(ForgotCredentialsEffect.ShowDatePicker)
    }

    fun onDatePicked(pickedDate: LocalDate) = withCurrentState {
        it as ForgotCredentialsContract.Form
        it.birthDate.value = TextValue(pickedDate.toString())
        it.isComplete = isFormComplete(it)
    }

    private fun encryptValue(value: String) = encryptor.encrypt(value, "1234567890")

    /**
     * Throws IllegalStateException when no configured bank name matches the selected bank text.
     */
    private suspend fun submitForm(form: ForgotCredentialsContract.Form) {
        val request = ForgotCredentialsRequest(
            bankCode = configuration.banks
                .firstOrNull { it.name == form.bank.value.text }?.entityCode
                ?: throw IllegalStateException("Bank code is mandatory"),
            birthDate = form.birthDate.value.text,
            lastName = form.lastName.value.text,
            firstName = form.firstName.value.text,
            countryPrefix = Country.values()[form.countryIndex.selectedIndex].dialCode,
            phoneNumber = form.phone.value.text
        )
        setState(ForgotCredentialsContract.InputPassword(request))
    }

    /**
     * A field counts as complete only when its text is non-empty, including the text of
     * countryIndex.
     */
    private fun isFormComplete(it: ForgotCredentialsContract.Form) = listOf(
        it.bank,
        it.bank,
        it.lastName,
        it.firstName,
        it.birthDate,
        it.countryIndex,
        it.phone
    ).all {
        it.value.text.isNotEmpty()
    }

    /**
     * A length of 4 or more is valid, so 3 is false and 4 is true.
     */
    private fun checkPasswordLength(length: Int): Boolean = length >= 4

    private companion object
}
