package unnamed

import com.fasterxml.jackson.databind.JsonNode
import fr.lantabex.pulsar.comm.HttpMethod
import fr.lantabex.pulsar.comm.meniga.model.aggregation.AuthenticateParameterMeniga
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import io.reactivex.Completable
import io.reactivex.Single

/** A bank whose accounts can be linked (aggregated), with the connection that logs in to it. */
data class AggregationBank(val id: Int, val code: String, val name: String, val connectionId: Int)

/** Family of an aggregated account: the type the customer gives it. */
interface AccountFamily {
    val code: String

    companion object Companion {
        /** The family of that code ([AccountFamilyType.AUTRE] when unknown). */
        @JvmStatic
        fun fromCode(code: String?): AccountFamily = AccountFamilyType.values().firstOrNull { it.code == code } ?: AccountFamilyType.AUTRE
    }
}

/** The families an aggregated account can have. */
enum class AccountFamilyType(override val code: String, val label: Int) : AccountFamily {
    COMPTE_COURANT("CHECKING", R.string.account_family_checking),
    EPARGNE("SAVINGS", R.string.account_family_savings),
    CREDIT("LOAN", R.string.account_family_loan),
    PLACEMENT("INVESTMENT", R.string.account_family_investment),
    AUTRE("OTHER", R.string.account_family_other)
}

/** Labels of the account families. */
object AccountFamilyExtensions {
    @JvmStatic
    fun getLabel(family: AccountFamily): TextResource =
        LabelFactory.fromRes((family as? AccountFamilyType ?: AccountFamilyType.AUTRE).label)
}

/**
 * A product (account or card) of a linked bank user: its identifier, name, balance, whether it is
 * already aggregated, and what the customer chose for it (family of an account, account a
 * deferred-debit card is debited from).
 */
sealed class AggregationProduct(val identifier: String, val name: String, val balance: Amount?, val isAggregated: Boolean) {

    class Account(identifier: String, name: String, balance: Amount?, isAggregated: Boolean, var familyType: AccountFamilyType?) :
        AggregationProduct(identifier, name, balance, isAggregated)

    class Card(identifier: String, name: String, balance: Amount?, isAggregated: Boolean, var linkedAccountIdentifier: String?) :
        AggregationProduct(identifier, name, balance, isAggregated)

    override fun equals(other: Any?): Boolean = other is AggregationProduct && other.javaClass == javaClass && other.identifier == identifier
    override fun hashCode(): Int = identifier.hashCode()
}

/** Answer of a login or credentials update at a linked bank. */
data class AggregationStatusDto(
    val status: String,
    val realmUserId: Int? = null,
    val errorCode: String? = null,
    val fields: List<FormField> = emptyList()
)

/** Outcome of a login or credentials update at a linked bank. */
sealed class AggregationStatus {
    data class Success(val realmUserId: Int?) : AggregationStatus()
    data class Failure(val errorCode: ErrorCode) : AggregationStatus()
    object Pending : AggregationStatus()

    companion object Companion {
        @JvmStatic
        fun fromDto(dto: AggregationStatusDto): AggregationStatus = when (dto.status) {
            "SUCCESS" -> Success(dto.realmUserId)
            "WAITING", "FIELDS" -> Pending
            else -> Failure(ErrorCode.fromCode(dto.errorCode))
        }
    }
}

/** Error codes of linked banks, with the message and the detail shown for them. */
enum class ErrorCode(private val messageRes: Int, private val descriptionRes: Int) {
    DECOUPLED(R.string.aggregation_error_decoupled, R.string.aggregation_error_decoupled_detail),
    ADDITIONAL_INFORMATION_NEEDED(R.string.aggregation_error_additional_information, R.string.aggregation_error_additional_information_detail),
    AUTHENTICATION_FAILED(R.string.aggregation_error_authentication_failed, R.string.aggregation_error_authentication_failed_detail),
    TEMPORARILY_UNAVAILABLE(R.string.aggregation_error_unavailable, R.string.aggregation_error_unavailable_detail),
    UNKNOWN_ERROR(R.string.aggregation_error_unknown, R.string.aggregation_error_unknown_detail);

    val message: TextResource get() = LabelFactory.fromRes(messageRes)
    val description: TextResource get() = LabelFactory.fromRes(descriptionRes)

    companion object {
        @JvmStatic
        fun fromCode(code: String?): ErrorCode = values().firstOrNull { it.name == code } ?: UNKNOWN_ERROR
    }
}

/** A field the linked bank asks for at login; its [label] names it, in the form and in the answer sent back. */
data class FormField(
    val type: FieldType,
    val label: String?,
    val defaultValue: String? = null,
    val options: List<Pair<String, String>> = emptyList()
) {
    enum class FieldType { PASSWORD, DROPDOWN, DATE, OTHER }
}

/** Answer to a connection request: the fields to fill, or the code saying why none are asked. */
data class ConnectionResponse(val errorCode: ErrorCode?, val fields: List<FormField>?)

/** Status of a login at a linked bank, read while the customer waits. */
sealed class PollStatus {
    /** Logged in; [step] is the bank user (realm user) the accounts are read for. */
    data class Success(val step: Int?) : PollStatus()
    data class Error(val errorCode: ErrorCode?) : PollStatus()
    data class Fields(val fields: List<FormField>) : PollStatus()
    object Waiting : PollStatus()

    companion object {
        @JvmStatic
        fun fromDto(dto: AggregationStatusDto): PollStatus = when (dto.status) {
            "SUCCESS" -> Success(dto.realmUserId)
            "FIELDS" -> Fields(dto.fields)
            "WAITING" -> Waiting
            else -> Error(ErrorCode.fromCode(dto.errorCode))
        }
    }
}

/** Terms and conditions of a service. */
data class Terms(val id: Int?, val type: String?)

/** The customer's answer to some terms. */
data class TermsAcceptance(val terms: Terms?, val status: String?)

/** Whether the aggregation terms were accepted. */
enum class TermsResponse { ACCEPTED, NOT_ACCEPTED, NOT_FOUND }

/** Linking of a deferred-debit card: its position among the cards, the card and the accounts it can be debited from. */
data class CardLinkingState(
    val index: Int,
    val count: Int,
    val card: AggregationProduct.Card,
    val currentAccounts: List<AggregationProduct.Account>,
    val otherAccounts: List<AggregationProduct.Account>
)

/** The step of the aggregation screens to show. */
sealed class AggregateBankScreen {
    data class AccountsChoice(val accounts: List<Pair<AggregationProduct, Boolean>>) : AggregateBankScreen()
    object NoChoice : AggregateBankScreen()
    data class DeferredDebitCards(val cards: List<AggregationProduct.Card>) : AggregateBankScreen()
    object Synchronization : AggregateBankScreen()
    object Exit : AggregateBankScreen()
    object AccountTypes : AggregateBankScreen()
    data class CardLink(val index: Int) : AggregateBankScreen()
    object Completed : AggregateBankScreen()
    data class Loading(val isLoading: Boolean) : AggregateBankScreen()
}

/** The aggregation data: linked banks, logins, products of a bank user, terms and synchronisation. */
interface AggregationRepository {
    fun getBanks(): Single<List<AggregationBank>>
    fun getSessionId(): Single<String>
    fun getPublicKey(): Single<String>
    fun requestConnection(connectionId: Int): Single<ConnectionResponse>
    fun authenticate(parameters: List<AuthenticateParameterMeniga>): Single<AggregationStatusDto>
    fun updateCredentials(realmUserId: Int, parameters: List<AuthenticateParameterMeniga>): Single<AggregationStatusDto>
    fun onCredentialsUpdated(realmUserId: Int)
    fun getStatus(realmUserId: Int): Single<AggregationStatusDto>
    fun getProducts(realmUserId: Int): Single<List<AggregationProduct>>
    fun saveSelectedProducts(realmUserId: Int, products: List<AggregationProduct>): Completable
    fun synchronize(realmUserId: Int): Completable
    fun getTerms(): Single<List<TermsAcceptance>>
    fun acceptTerms(termsId: Int): Completable
    fun checkLegalCapacity(): Single<Boolean>
}

/** What the aggregation keeps on the device during a session: its id and the bank being logged in to. */
interface AggregationLocalSource {
    var sessionId: String?
    var connectionId: Int?
    val updatedRealmUsers: MutableSet<Int>
}

/** The aggregation service of the bank API. */
interface AggregationRemoteSource {
    fun getBanks(): Single<List<AggregationBank>>
    fun openSession(): Single<String>
    fun getPublicKey(): Single<String>
    fun getConnectionForm(connectionId: Int): Single<ConnectionResponse>
    fun login(connectionId: Int, parameters: List<AuthenticateParameterMeniga>): Single<AggregationStatusDto>
    fun updateCredentials(realmUserId: Int, parameters: List<AuthenticateParameterMeniga>): Single<AggregationStatusDto>
    fun getStatus(realmUserId: Int): Single<AggregationStatusDto>
    fun getProducts(realmUserId: Int): Single<List<AggregationProduct>>
    fun saveProducts(realmUserId: Int, products: List<AggregationProduct>): Completable
    fun synchronize(realmUserId: Int): Completable
    fun getTerms(): Single<List<TermsAcceptance>>
    fun acceptTerms(termsId: Int): Completable
    fun getLegalCapacity(): Single<Boolean>
}

/** The session data kept in memory. */
class AggregationMemorySource : AggregationLocalSource {
    override var sessionId: String? = null
    override var connectionId: Int? = null
    override val updatedRealmUsers: MutableSet<Int> = mutableSetOf()
}

/** The aggregation: the session kept on the device over the bank API's service. */
class AggregationStore(private val local: AggregationLocalSource, private val remote: AggregationRemoteSource) : AggregationRepository {

    override fun getBanks(): Single<List<AggregationBank>> = remote.getBanks()

    override fun getSessionId(): Single<String> =
        local.sessionId?.let { Single.just(it) } ?: remote.openSession().doOnSuccess { local.sessionId = it }

    override fun getPublicKey(): Single<String> = remote.getPublicKey()

    override fun requestConnection(connectionId: Int): Single<ConnectionResponse> =
        remote.getConnectionForm(connectionId).doOnSuccess { local.connectionId = connectionId }

    override fun authenticate(parameters: List<AuthenticateParameterMeniga>): Single<AggregationStatusDto> =
        local.connectionId?.let { remote.login(it, parameters) } ?: Single.error(IllegalStateException("No bank connection requested"))

    override fun updateCredentials(realmUserId: Int, parameters: List<AuthenticateParameterMeniga>): Single<AggregationStatusDto> =
        remote.updateCredentials(realmUserId, parameters)

    override fun onCredentialsUpdated(realmUserId: Int) {
        local.updatedRealmUsers += realmUserId
    }

    override fun getStatus(realmUserId: Int): Single<AggregationStatusDto> = remote.getStatus(realmUserId)

    override fun getProducts(realmUserId: Int): Single<List<AggregationProduct>> = remote.getProducts(realmUserId)

    override fun saveSelectedProducts(realmUserId: Int, products: List<AggregationProduct>): Completable =
        remote.saveProducts(realmUserId, products)

    override fun synchronize(realmUserId: Int): Completable = remote.synchronize(realmUserId)

    override fun getTerms(): Single<List<TermsAcceptance>> = remote.getTerms()

    override fun acceptTerms(termsId: Int): Completable = remote.acceptTerms(termsId)

    override fun checkLegalCapacity(): Single<Boolean> = remote.getLegalCapacity()
}

/** The aggregation service of the bank API (under aggregation/). */
class AggregationApi(private val api: AccountsApi) : AggregationRemoteSource {

    override fun getBanks(): Single<List<AggregationBank>> =
        api.get("aggregation/banks").map { root ->
            root.path("items").map { AggregationBank(it.path("id").asInt(), it.path("code").asText(), it.path("name").asText(), it.path("connectionId").asInt()) }
        }

    override fun openSession(): Single<String> = api.post("aggregation/sessions", emptyMap<String, String>()).map { it.path("sessionId").asText() }

    override fun getPublicKey(): Single<String> = api.get("aggregation/public-key").map { it.path("key").toString() }

    override fun getConnectionForm(connectionId: Int): Single<ConnectionResponse> =
        api.post("aggregation/connections/$connectionId", emptyMap<String, String>()).map { node ->
            ConnectionResponse(
                AccountsJson.text(node, "errorCode")?.let { ErrorCode.fromCode(it) },
                node.path("fields").takeIf { it.isArray }?.map(::field)
            )
        }

    override fun login(connectionId: Int, parameters: List<AuthenticateParameterMeniga>): Single<AggregationStatusDto> =
        api.post("aggregation/connections/$connectionId/login", mapOf("parameters" to parameters)).map(::status)

    override fun updateCredentials(realmUserId: Int, parameters: List<AuthenticateParameterMeniga>): Single<AggregationStatusDto> =
        api.put("aggregation/realm-users/$realmUserId/credentials", mapOf("parameters" to parameters)).map(::status)

    override fun getStatus(realmUserId: Int): Single<AggregationStatusDto> =
        api.get("aggregation/realm-users/$realmUserId/status").map(::status)

    override fun getProducts(realmUserId: Int): Single<List<AggregationProduct>> =
        api.get("aggregation/realm-users/$realmUserId/products").map { root ->
            root.path("items").map { node ->
                val identifier = node.path("identifier").asText()
                val name = node.path("name").asText()
                val balance = AccountsJson.amount(node.path("balance"))
                val aggregated = node.path("aggregated").asBoolean(false)
                if (node.path("kind").asText() == "CARD") {
                    AggregationProduct.Card(identifier, name, balance, aggregated, AccountsJson.text(node, "linkedAccount"))
                } else {
                    AggregationProduct.Account(identifier, name, balance, aggregated, AccountsJson.text(node, "family")?.let { code ->
                        AccountFamilyType.values().firstOrNull { it.code == code }
                    })
                }
            }
        }

    override fun saveProducts(realmUserId: Int, products: List<AggregationProduct>): Completable =
        api.send(HttpMethod.PUT, "aggregation/realm-users/$realmUserId/products", mapOf("items" to products.map { product ->
            when (product) {
                is AggregationProduct.Account -> mapOf("identifier" to product.identifier, "family" to product.familyType?.code)
                is AggregationProduct.Card -> mapOf("identifier" to product.identifier, "linkedAccount" to product.linkedAccountIdentifier)
            }
        }))

    override fun synchronize(realmUserId: Int): Completable =
        api.send(HttpMethod.POST, "aggregation/realm-users/$realmUserId/synchronization")

    override fun getTerms(): Single<List<TermsAcceptance>> =
        api.get("aggregation/terms").map { root ->
            root.path("items").map { TermsAcceptance(Terms(it.path("id").asInt(), it.path("type").asText()), AccountsJson.text(it, "status")) }
        }

    override fun acceptTerms(termsId: Int): Completable = api.send(HttpMethod.PUT, "aggregation/terms/$termsId/acceptance")

    override fun getLegalCapacity(): Single<Boolean> = api.get("aggregation/legal-capacity").map { it.path("capable").asBoolean(false) }

    private fun status(node: JsonNode) = AggregationStatusDto(
        node.path("status").asText(),
        node.path("realmUserId").takeIf { it.isNumber }?.asInt(),
        AccountsJson.text(node, "errorCode"),
        node.path("fields").map(::field)
    )

    private fun field(node: JsonNode) = FormField(
        FormField.FieldType.values().firstOrNull { it.name == node.path("type").asText() } ?: FormField.FieldType.OTHER,
        AccountsJson.text(node, "name"),
        AccountsJson.text(node, "defaultValue"),
        node.path("options").map { it.path("value").asText() to it.path("label").asText() }
    )
}

/** Checks that the customer may link accounts of other banks (legal capacity). */
class CheckLegalCapacityUseCase(private val repository: AggregationRepository) {
    fun execute(): Single<Boolean> = repository.checkLegalCapacity()
}
