package unnamed

import com.fasterxml.jackson.core.type.TypeReference
import fr.lantabex.pulsar.comm.bapi.model.forgotcredentials.ForgotUserIdBapi
import fr.lantabex.pulsar.comm.bapi.model.forgotcredentials.ForgotUserIdBapiCharacteristics
import fr.lantabex.pulsar.comm.bapi.model.forgotcredentials.ForgotUserIdPersonCharacteristics
import fr.lantabex.pulsar.comm.bapi.model.forgotcredentials.ForgotUserIdSecurePhone
import fr.lantabex.pulsar.comm.bapi.model.forgotcredentials.ForgotUserIdSubscriber
import fr.lantabex.pulsar.login.ui.forgotcredentials.ProgressState
import io.reactivex.Completable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A text typed in a field. */
data class TextValue(val text: String)

/** A field of a form: its text, and the entry chosen when it is a choice (-1 for none). */
class TextFieldState(var value: TextValue = TextValue(""), var selectedIndex: Int = -1)

/** The forgotten identifier's screen: its states. */
object ForgotCredentialsContract {
    sealed class State : ViewState(null)

    /** Nothing asked yet. */
    object Initial : State()

    /** The form: the bank (among banks), the names, the birth date, the phone prefix (among prefixes) and number. */
    class Form(val banks: List<String>, val prefixes: Map<String, String>, defaultIndex: Int) : State() {
        val bank = TextFieldState()
        val lastName = TextFieldState()
        val firstName = TextFieldState()
        val birthDate = TextFieldState()
        val countryIndex = TextFieldState(TextValue(prefixes.values.elementAtOrNull(defaultIndex).orEmpty()), defaultIndex)
        val phone = TextFieldState()

        /** Every field is filled in. */
        var isComplete: Boolean = false
    }

    /** The keypad password that confirms the request (request), its validity and the sending's progress. */
    data class InputPassword(
        val request: ForgotCredentialsRequest,
        val password: String = "",
        val isPasswordValid: Boolean = false,
        val status: ProgressState = ProgressState.HIDE
    ) : State()

    /** The identifier is on its way to the user's phone. */
    object Success : State()
}

/** One-off effects of the forgotten identifier's screen. */
sealed class ForgotCredentialsEffect : ViewEffect {
    object NavigateNext : ForgotCredentialsEffect()
    object ShowDatePicker : ForgotCredentialsEffect()
}

/** What the forgotten identifier's screen does. */
interface ForgotCredentialsActions {
    fun onDeletePasswordEntryClicked()
    fun onPasswordKeyClicked(value: Int)
    fun onValueChanged()
    fun onNextClicked()
    fun showSuccess()
    fun showDatePicker()
}

/** A request of the forgotten identifier: who the user is and their ciphered password. */
data class ForgotCredentialsRequest(
    val bankCode: String,
    val birthDate: String,
    val lastName: String,
    val firstName: String,
    val countryPrefix: String,
    val phoneNumber: String,
    val password: String = ""
)

/**
 * The bank sends the identifier of the customer who proved who they are (POST
 * forgotten-identifiers) by SMS; it refuses an unknown customer.
 */
class ForgotCredentialsRepository(cacheManager: ResourceStore, router: Router, dataSource: DataSource) :
    RestRepository<RestStatusHolder>(cacheManager, router, dataSource) {

    suspend fun submit(request: ForgotCredentialsRequest) = withContext(Dispatchers.IO) {
        send(request).blockingAwait()
    }

    private fun send(request: ForgotCredentialsRequest): Completable = restClient.postResource(
        urlProvider.resolve(ResourceType.FORGOTTEN_IDENTIFIERS),
        ForgotUserIdBapi(
            ForgotUserIdBapiCharacteristics(
                request.bankCode,
                ForgotUserIdPersonCharacteristics(request.birthDate, request.password, request.lastName, request.firstName),
                ForgotUserIdSubscriber(ForgotUserIdSecurePhone(request.countryPrefix, request.phoneNumber))
            )
        ),
        null,
        emptyList()
    )
}
