/*
 * Runs the SecurPass flows end to end under Robolectric against a BankServer shared by the class.
 * The flows are home routing, eligibility, enrolment and transfer, code change and blocking, the
 * forgotten code, out-of-band and in-app validation, biometrics, fraud follow-ups, mock settings,
 * the onboarding schedule and identity documents. Most tests seed the server's securPass JSON
 * through device, keyring and operation, drive screens or use cases taken from Koin, then read the
 * JSON back with find to check what the server recorded. waitFor idles the main looper between
 * polls, and shown returns the fragment in the container. Koin is stopped after each test, while
 * the server lives for the whole class.
 */
package fr.lantabex.pulsar.securpass

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import fr.lantabex.pulsar.securpass.ui.enrolment.EnrolmentActivity
import fr.lantabex.pulsar.securpass.ui.pin.PinFragment
import fr.lantabex.pulsar.securpass.ui.widget.CodeInputView
import fr.lantabex.pulsar.securpass.ui.biometric.enrolment.BiometricEnrolmentFragment
import fr.lantabex.pulsar.securpass.ui.changepin.ChangePinActivity
import fr.lantabex.pulsar.securpass.ui.biometric.activatebiometric.ActivateBiometricActivity
import fr.lantabex.pulsar.securpass.ui.ineligible.IneligibilityReason
import fr.lantabex.pulsar.securpass.ui.pin.PinDialog
import fr.lantabex.pulsar.securpass.ui.validation.inband.InbandValidationActivity
import fr.lantabex.pulsar.securpass.ui.validation.outband.result.OperationResultActivity
import org.robolectric.shadows.ShadowDialog
import unnamed.ConfirmationState
import unnamed.SecurPassLoggedUserController
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import fr.lantabex.pulsar.comm.bapi.error.BAPIException
import fr.lantabex.pulsar.sdk.domain.model.securpass.EnrolmentOriginType
import fr.lantabex.pulsar.sdk.domain.model.securpass.ProcessContextType
import fr.lantabex.pulsar.securpass.domain.exceptions.SecurPassPanLockedException
import fr.lantabex.pulsar.securpass.domain.exceptions.SecurPassWrongPanException
import fr.lantabex.pulsar.securpass.ui.forgot.ForgotActivity
import fr.lantabex.pulsar.securpass.ui.home.ActivatedFragment
import fr.lantabex.pulsar.securpass.ui.transfer.TransferFragment
import fr.lantabex.pulsar.securpass.ui.home.SecurPassHomeActivity
import fr.lantabex.pulsar.securpass.ui.ineligible.SecurPassIneligibleActivity
import fr.lantabex.pulsar.securpass.ui.mocksettings.MockSettingsActivity
import morpho.ccmid.android.sdk.network.NetworkParameter
import morpho.ccmid.android.sdk.network.logical_operations.edoc.LogicRequestInitApproveRegistrationEdoc
import morpho.ccmid.android.sdk.network.logical_operations.edoc.LogicRequestInitCreateEdoc
import morpho.ccmid.android.sdk.network.logical_operations.edoc.LogicRequestUpdateEdocStatus
import morpho.ccmid.android.sdk.network.logical_operations.edoc.LogicRequestVerifyApproveRegistrationEdoc
import morpho.ccmid.android.sdk.network.logical_operations.edoc.LogicRequestVerifyAuthenticationEdoc
import morpho.ccmid.api.error.exceptions.CcmidException
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.BankServer
import unnamed.ChangePinUseCase
import unnamed.EnrolmentState
import unnamed.EnrolmentStatus
import unnamed.EnrolmentUseCase
import unnamed.IneligibleCause
import unnamed.PinArguments
import unnamed.PinFlowStep
import unnamed.PinMode
import unnamed.PinState
import unnamed.SecurPassRepository
import unnamed.SessionStore
import unnamed.ValidationRepository
import unnamed.ValidationUseCase
import unnamed.ViewIds

/** The SecurPass jobs, from the app's start, against the bank's server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SecurPassTest {

    companion object {
        private val server = BankServer()

        @JvmStatic
        @BeforeClass
        fun startServer() = server.start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.shutdown()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private val koin get() = GlobalContext.get()
    private val context get() = org.robolectric.RuntimeEnvironment.getApplication()
    /**
     * This is the server's own JSON node, so entries added here change what the server answers,
     * and later reads show what it stored.
     */
    private val securPass get() = server.data.get("securPass") as ObjectNode

    /** This device, as the SecurPass server knows it; a session of the customer, if given. */
    private fun device(id: String, customerId: String? = null) {
        // The id is written to ANDROID_ID, the value the device helper's KDoc ties to the server's
        // view of this device.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, id)
        // Without a customer, no token is set and the session keeps whatever token it already has.
        customerId?.let { koin.get<SessionStore>().accessToken = server.openSession(it) }
        koin.get<unnamed.AppConfig>().session.authenticated = true
    }

    /**
     * Adds a keyring with code 482751 and no code errors, owned by C001 unless another customer is
     * given. The returned node is the stored one, so later reads of it reflect the server's
     * changes, such as the new code in the code-change test.
     */
    private fun keyring(id: String, deviceId: String, customerId: String = "C001"): ObjectNode =
        securPass.withArray("keyrings").addObject()
            .put("id", id).put("customerId", customerId).put("deviceId", deviceId).put("pin", "482751").put("pinErrors", 0)

    /**
     * Returns the first element of the named array whose field, read as text, equals value, or
     * null when none matches.
     */
    private fun find(array: String, field: String, value: String): JsonNode? = securPass.get(array).firstOrNull { it.path(field).asText() == value }

    /**
     * Up to 400 rounds, each idling the looper, checking and then sleeping 25 ms, for about ten
     * seconds. The looper is idled before the first check, so posted tasks run before condition is
     * read. On timeout the test fails with the message.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        assertTrue("condition not met in time", condition())
    }

    /**
     * Runs block and returns what it threw; the !! fails the test if the block completed normally.
     */
    private fun <T> error(block: () -> T): Throwable = runCatching { block() }.exceptionOrNull()!!

    /**
     * The app's start-up provider, which the system creates with the app and Robolectric only on first use: it starts
     * WorkManager. Then a validated network, which the background step waits for.
     */
    private fun backgroundWork() {
        // The client is only needed to make the provider be created for this authority, so it is
        // closed at once.
        context.contentResolver.acquireContentProviderClient("fr.lantabex.pulsar.androidx-startup")!!.close()
        val connectivity = context.getSystemService(android.net.ConnectivityManager::class.java)!!
        val capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // The active network now reports internet and validated capabilities.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @Test
    fun homeRoutesByTheDeviceStatus() {
        // The keyring is on this device, so the home routes to ActivatedFragment.
        device("home-1")
        keyring("K-HOME", "home-1")
        val home = Robolectric.buildActivity(SecurPassHomeActivity::class.java).setup().get()
        waitFor { home.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is ActivatedFragment }

        // The same customer on another device is offered to move SecurPass there.
        device("home-3", "C001")
        val transfer = Robolectric.buildActivity(SecurPassHomeActivity::class.java).setup().get()
        waitFor { transfer.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is TransferFragment }

        // C002 has no keyring, and the reason expected below is the missing card.
        device("home-2", "C002")
        val ineligible = Robolectric.buildActivity(SecurPassHomeActivity::class.java).setup().get()
        // C002's session first shows its waiting interstitials (profile); the routing comes next.
        var explanation: android.content.Intent? = null
        // Drains the recorded intents, skipping interstitials, until another activity is started.
        waitFor {
            explanation = generateSequence { shadowOf(ineligible).nextStartedActivity }
                .firstOrNull { it.component?.className != fr.lantabex.pulsar.profile.ui.interstitial.InterstitialActivity::class.java.name }
            explanation != null
        }
        assertEquals(SecurPassIneligibleActivity::class.java.name, explanation!!.component?.className)
        val screen = Robolectric.buildActivity(SecurPassIneligibleActivity::class.java, explanation).setup().get()
        // The reason loads asynchronously, and the title must become the missing-card title.
        waitFor { screen.requireViewById<TextView>(R.id.title).text == context.getString(IneligibilityReason.CARD_IS_MISSING.title) }
    }

    @Test
    fun aMissingCardLeadsFromTheIneligibilityToTheCardsManagement() {
        device("ineligible-1", "C002")
        val screen = Robolectric.buildActivity(SecurPassIneligibleActivity::class.java).setup().get()
        // The wait lasts until the first button carries the missing-card action before it is
        // clicked.
        waitFor { screen.requireViewById<TextView>(R.id.firstButton).text == context.getString(IneligibilityReason.CARD_IS_MISSING.firstActionName) }
        screen.requireViewById<View>(R.id.firstButton).performClick()

        waitFor { screen.isFinishing }
        // The click finishes the screen and starts the card management activity.
        assertEquals("fr.lantabex.pulsar.cards.ui.manage.CardManageActivity", shadowOf(screen).nextStartedActivity?.component?.className)
    }

    @Test
    fun theStatusIsKeptUntilClearedAndEnrolmentOnAnotherDeviceIsTransferable() {
        device("status-1", "C001")
        val repository = koin.get<SecurPassRepository>()
        // The keyring is on status-0, another device of C001, hence ENROLLED_ON_OTHER_DEVICE.
        keyring("K-STATUS", "status-0")
        val status = repository.getStatus().blockingGet()
        assertEquals(EnrolmentStatus.ENROLLED_ON_OTHER_DEVICE, status.enrolmentStatus)
        assertTrue(status.isTransferable)

        // A keyring for this device is added after the first read, but the status stays cached
        // until clearCache; only then does the local keyring give ENROLLED_LOCALLY.
        keyring("K-STATUS-2", "status-1")
        assertEquals(EnrolmentStatus.ENROLLED_ON_OTHER_DEVICE, repository.getStatus().blockingGet().enrolmentStatus)
        repository.clearCache()
        assertEquals(EnrolmentStatus.ENROLLED_LOCALLY, repository.getStatus().blockingGet().enrolmentStatus)
    }

    @Test
    fun enrolsTheDeviceAndCreatesTheSecurPassCode() {
        // backgroundWork is set up before anything else, and the end of the test waits for
        // pushRegistered on the server.
        backgroundWork()
        device("enrol-1", "C001")
        val enrolment = koin.get<EnrolmentUseCase>()
        // test() subscribes at once and records every state, so the waits below read the latest
        // one.
        val states = enrolment.startEnrolment(EnrolmentOriginType.DEFAULT, false, EnrolmentState.Loading).test()
        enrolment.load().blockingAwait()
        // The last four digits, 4321, are what checkCard accepts.
        assertEquals("Visa Classic **** 4321", enrolment.getCard().blockingGet().label)

        // A wrong number leaves 2 attempts, and the lock test shows that the third wrong number
        // locks.
        assertEquals(2, (enrolment.checkCard("0000").blockingGet() as SecurPassWrongPanException).remainingAttempts)
        enrolment.checkCard("4321").blockingAwait()
        // A wrong activation code brings a Warning state without ending the flow; the second code
        // activates.
        enrolment.submitCode("111111")
        waitFor { states.values().last() is EnrolmentState.Warning }
        enrolment.submitCode("482916")
        waitFor { states.values().last() == EnrolmentState.Activated }

        val pin = koin.get<ChangePinUseCase>()
        // 123456 breaks the code rules and is returned as a PinRulesException; then the same valid
        // code is submitted twice.
        assertTrue(pin.submit("123456").blockingGet() is fr.lantabex.pulsar.securpass.domain.exceptions.PinRulesException)
        pin.submit("135792").blockingAwait()
        pin.submit("135792").blockingAwait()
        waitFor { states.values().last() == EnrolmentState.Succeeded }
        // The server stores the new code on this device's keyring, and push registration is
        // awaited because it completes later.
        val keyring = find("keyrings", "deviceId", "enrol-1")!!
        assertEquals("135792", keyring.path("pin").asText())
        waitFor { keyring.path("pushRegistered").asBoolean() }
        // clearCache, so that getStatus asks the server again.
        koin.get<SecurPassRepository>().clearCache()
        assertTrue(koin.get<SecurPassRepository>().getStatus().blockingGet().isActivated)
    }

    @Test
    fun enrolsTheDeviceFromItsScreen() {
        backgroundWork()
        device("enrol-ui", "C001")
        val intent = EnrolmentActivity.intent(context, EnrolmentOriginType.DEFAULT, ProcessContextType.UNKNOWN)
        val activity = Robolectric.buildActivity(EnrolmentActivity::class.java, intent).setup().get()
        // The card step is matched by its fragment's simple name and is usable only once its
        // content is shown.
        waitFor { shown(activity)?.takeIf { it.javaClass.simpleName == "VerifyCardFragment" }?.view?.findViewById<View>(R.id.verifyCardContent)?.isShown == true }
        val card = shown(activity)!!.requireView()
        card.requireViewById<CodeInputView>(R.id.cardCodeInput).setNumber("4321")
        card.requireViewById<View>(R.id.submitButton).performClick()

        // After the card, the activation code step is part of the activity layout, not a fragment.
        waitFor { activity.requireViewById<View>(R.id.codeStep).isShown }
        activity.requireViewById<EditText>(R.id.activationCodeInput).setText("482916")
        activity.requireViewById<View>(R.id.submitCodeButton).performClick()
        waitFor { (shown(activity) as? PinFragment)?.view != null }
        val pin = shown(activity)!!.requireView()
        // The same code twice. After each click the input is emptied, and that is the signal that
        // the step took the code.
        for (code in listOf("135792", "135792")) {
            pin.requireViewById<EditText>(R.id.pinInput).setText(code)
            pin.requireViewById<View>(R.id.validatePinButton).performClick()
            waitFor { pin.requireViewById<EditText>(R.id.pinInput).text.isEmpty() }
        }
        // Once the code is set, the flow moves on to biometric enrolment.
        waitFor { shown(activity) is BiometricEnrolmentFragment }
        assertEquals("135792", find("keyrings", "deviceId", "enrol-ui")!!.path("pin").asText())
    }

    @Test
    fun securPassMovesFromTheOtherDeviceOfItsCustomer() {
        backgroundWork()
        // The keyring is on transfer-1 while the C001 session is on transfer-2, so the home offers
        // the transfer.
        keyring("K-MOVED", "transfer-1")
        device("transfer-2", "C001")
        val home = Robolectric.buildActivity(SecurPassHomeActivity::class.java).setup().get()
        waitFor { (shown(home) as? TransferFragment)?.view != null }
        // The first message button starts enrolment, and its recorded intent is used to build
        // EnrolmentActivity.
        shown(home)!!.requireView().requireViewById<View>(R.id.messageFirstButton).performClick()
        waitFor { shadowOf(home).peekNextStartedActivity() != null }

        val activity = Robolectric.buildActivity(EnrolmentActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitFor { shown(activity)?.view?.findViewById<View>(R.id.verifyCardContent)?.isShown == true }
        shown(activity)!!.requireView().requireViewById<CodeInputView>(R.id.cardCodeInput).setNumber("4321")
        shown(activity)!!.requireView().requireViewById<View>(R.id.submitButton).performClick()
        waitFor { activity.requireViewById<View>(R.id.codeStep).isShown }
        activity.requireViewById<EditText>(R.id.activationCodeInput).setText("482916")
        activity.requireViewById<View>(R.id.submitCodeButton).performClick()

        // Activation creates a keyring on the new device and removes K-MOVED from the server.
        waitFor { find("keyrings", "deviceId", "transfer-2") != null }
        assertEquals(null, find("keyrings", "id", "K-MOVED"))
    }

    @Test
    fun aCardWrongThreeTimesLocksTheEnrolment() {
        device("enrol-2", "C001")
        val enrolment = koin.get<EnrolmentUseCase>()
        enrolment.startEnrolment(EnrolmentOriginType.DEFAULT, false, EnrolmentState.Loading)
        enrolment.load().blockingAwait()
        // Two wrong numbers give WrongPan and the third locks; after that even the right number,
        // 4321, is refused as locked.
        repeat(2) { assertTrue(enrolment.checkCard("0000").blockingGet() is SecurPassWrongPanException) }
        assertTrue(enrolment.checkCard("0000").blockingGet() is SecurPassPanLockedException)
        assertTrue(enrolment.checkCard("4321").blockingGet() is SecurPassPanLockedException)
    }

    @Test
    fun changesTheCodeAndBlocksItAfterThreeWrongCodes() {
        device("pin-1")
        val keyring = keyring("K-PIN", "pin-1")
        val activity = Robolectric.buildActivity(ChangePinActivity::class.java).setup().get()
        // The current code, then the new code twice. Each step waits until another fragment
        // replaces it or the activity finishes.
        for (code in listOf("482751", "246813", "246813")) {
            waitFor { shown(activity)?.view != null }
            val step = shown(activity)!!
            step.requireView().requireViewById<EditText>(R.id.pinInput).setText(code)
            step.requireView().requireViewById<View>(R.id.validatePinButton).performClick()
            waitFor { shown(activity) !== step || activity.isFinishing }
        }
        assertTrue(activity.isFinishing)
        // keyring is the server's node, so it shows the stored new code.
        assertEquals("246813", keyring.path("pin").asText())

        val pin = koin.get<ChangePinUseCase>()

        // A verification in modification mode; its states are recorded from Initial onwards.
        pin.begin(PinArguments(PinFlowStep.MODIFICATION_VERIFY, PinMode.MODIFICATION))
        val states = pin.observePinState(PinState.Initial).test()
        // Three wrong codes against 246813. The first gives WRONG_PIN, the second's error is
        // ignored, and the third gives PIN_BLOCKED, with the last state Blocked for K-PIN.
        assertEquals("WRONG_PIN", (error { pin.submit("000001").blockingAwait() } as BAPIException).code)
        error { pin.submit("000001").blockingAwait() }
        assertEquals(ChangePinUseCase.PIN_BLOCKED, (error { pin.submit("000001").blockingAwait() } as BAPIException).code)
        assertEquals(PinState.Blocked("K-PIN"), states.values().last())
    }

    @Test
    fun aForgottenCodeCancelsTheWaitingOperationsAndResetsSecurPass() {
        device("forgot-1", "C001")
        keyring("K-FORGOT", "forgot-1")
        // A pending operation on the keyring, to check that forgetting the code cancels it.
        securPass.withArray("operations").addObject()
            .put("id", "OP-F").put("keyringId", "K-FORGOT").put("status", "PENDING")
        val intent = ForgotActivity.intent(context, "K-FORGOT", ProcessContextType.USAGE_OUTBAND)
        val activity = Robolectric.buildActivity(ForgotActivity::class.java, intent).setup().get()
        activity.requireViewById<android.view.View>(R.id.messageFirstButton).performClick()

        // The keyring is deleted on the server. The operation is then CANCELLED and, after
        // clearCache, the status is reinstallable.
        waitFor { find("keyrings", "id", "K-FORGOT") == null }
        assertEquals("CANCELLED", find("operations", "id", "OP-F")!!.path("status").asText())
        koin.get<SecurPassRepository>().clearCache()
        assertTrue(koin.get<SecurPassRepository>().getStatus().blockingGet().isReinstallable)
    }

    @Test
    fun theHomeOfAnActivatedDeviceResetsItsForgottenCode() {
        device("forgot-2", "C001")
        keyring("K-FORGOT-2", "forgot-2")
        val home = Robolectric.buildActivity(SecurPassHomeActivity::class.java).setup().get()
        waitFor { (shown(home) as? ActivatedFragment)?.view != null }
        // The third message button of the activated home leads to ForgotActivity.
        shown(home)!!.requireView().requireViewById<View>(R.id.messageThirdButton).performClick()
        waitFor { shadowOf(home).peekNextStartedActivity() != null }

        val forgot = Robolectric.buildActivity(ForgotActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        forgot.requireViewById<View>(R.id.messageFirstButton).performClick()
        waitFor { find("keyrings", "id", "K-FORGOT-2") == null }
    }

    /** An operation waiting on the keyring, described as the ICG sends it. */
    private fun operation(id: String, notificationId: String, keyringId: String) {
        // The description is copied from operation OP-1, which must already be in the server data,
        // or find's !! fails. transactionId is TR- followed by the id, the form the in-app test
        // passes.
        securPass.withArray("operations").addObject().put("id", id).put("transactionId", "TR-$id").put("notificationId", notificationId)
            .put("keyringId", keyringId).put("status", "PENDING").put("description", find("operations", "id", "OP-1")!!.path("description").asText())
    }

    private fun outband(notificationId: String): AppCompatActivity {
        // The class is loaded by name and cast, and the notification id goes in the
        // SECURPASS_TRANSACTION_ID extra. The screen counts as ready once
        // TransactionContextFragment shows.
        val type = Class.forName("fr.lantabex.pulsar.securpass.ui.validation.outband.ConfirmOperationOutbandActivity")
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(type as Class<AppCompatActivity>, Intent(context, type).putExtra("SECURPASS_TRANSACTION_ID", notificationId)).setup().get()
        waitFor { shown(activity)?.javaClass?.simpleName == "TransactionContextFragment" }
        return activity
    }

    /**
     * The fragment in the container, or null before one is added.
     */
    private fun shown(activity: AppCompatActivity) = activity.supportFragmentManager.findFragmentById(ViewIds.fragmentContainer)

    /** Types the SecurPass code in the code dialog on screen. */
    private fun typePin(activity: AppCompatActivity, pin: String) {
        // Waits for the PinDialog, types the code and validates, then returns without waiting for
        // the result.
        waitFor { shown(activity) is PinDialog }
        val dialog = shown(activity)!!.requireView()
        dialog.requireViewById<EditText>(R.id.pinInput).setText(pin)
        dialog.requireViewById<View>(R.id.validatePinButton).performClick()
    }

    @Test
    fun approvesTheOperationOfANotificationWithTheSecurPassCode() {
        device("outband-1")
        keyring("K-OUT", "outband-1")
        operation("OP-O", "N-O", "K-OUT")
        val activity = outband("N-O")
        shown(activity)!!.requireView().requireViewById<View>(R.id.validateTransactionButton).performClick()

        // A wrong code first, so the dialog shows its error and stays; then the right code,
        // 482751, confirms.
        typePin(activity, "000000")
        waitFor { shown(activity)!!.requireView().requireViewById<View>(R.id.pinError).isShown }
        typePin(activity, "482751")
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val success = shadowOf(activity).nextStartedActivity
        // Only the simple class name is compared.
        assertEquals("OutbandSuccessActivity", success.component?.shortClassName?.substringAfterLast('.'))
        // The state is passed as the enum ordinal, and -1 is read when the extra is absent.
        assertEquals(ConfirmationState.CONFIRMED.ordinal, success.getIntExtra("SECURPASS_OPERATION_STATE", -1))
        assertEquals("CONFIRMED", find("operations", "id", "OP-O")!!.path("status").asText())

        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(success.component!!.className) as Class<AppCompatActivity>, success).setup().get()
        // The success screen, built from its recorded intent, must show the transaction details.
        waitFor { screen.requireViewById<View>(R.id.transactionDetails).isShown }
    }

    @Test
    fun refusesTheOperationOfANotification() {
        device("outband-2")
        keyring("K-REF", "outband-2")
        operation("OP-R", "N-R", "K-REF")
        val activity = outband("N-R")
        // Refusing asks for confirmation in an AlertDialog, and its positive button confirms.
        shown(activity)!!.requireView().requireViewById<View>(R.id.refuseTransactionButton).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // DENIED on the screen's result, CANCELLED on the server.
        assertEquals(ConfirmationState.DENIED.ordinal, shadowOf(activity).nextStartedActivity.getIntExtra("SECURPASS_OPERATION_STATE", -1))
        assertEquals("CANCELLED", find("operations", "id", "OP-R")!!.path("status").asText())
    }

    @Test
    fun approvesAnOperationInTheApp() {
        device("inband-1", "C001")
        keyring("K-IN", "inband-1")
        operation("OP-I", "N-I", "K-IN")
        // TR-OP-I is the transaction id that operation built from OP-I.
        val activity = Robolectric.buildActivity(InbandValidationActivity::class.java, InbandValidationActivity.intent(context, "TR-OP-I")).setup().get()
        waitFor { activity.requireViewById<View>(R.id.messageFirstButton).isEnabled }
        activity.requireViewById<View>(R.id.messageFirstButton).performClick()

        typePin(activity, "482751")
        waitFor { activity.isFinishing }
        // Approval ends with RESULT_OK for the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("CONFIRMED", find("operations", "id", "OP-I")!!.path("status").asText())
    }

    @Test
    fun anOperationIsApprovedWithTheBiometricKeyOfItsKeyring() {
        device("bio-1")
        keyring("K-BIO", "bio-1")
        operation("OP-B", "N-B", "K-BIO")
        // A fresh 2048-bit RSA pair signs the operation id OP-B with SHA256withRSA, encoded in
        // Base64 without line breaks.
        val keys = java.security.KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
        val signature = java.security.Signature.getInstance("SHA256withRSA").run {
            initSign(keys.private)
            update("OP-B".toByteArray())
            android.util.Base64.encodeToString(sign(), android.util.Base64.NO_WRAP)
        }
        val validation = koin.get<ValidationUseCase>()
        // Before the key is registered, the signature fails as INVALID_SIGNATURE. After
        // registerBiometricKey with the encoded public key, the same signature confirms.
        assertEquals("INVALID_SIGNATURE", (error { validation.validateWithSignature("OP-B", signature).blockingAwait() } as BAPIException).code)

        koin.get<SecurPassRepository>().registerBiometricKey("K-BIO", keys.public.encoded).blockingAwait()
        validation.validateWithSignature("OP-B", signature).blockingAwait()
        assertEquals("CONFIRMED", find("operations", "id", "OP-B")!!.path("status").asText())
    }

    @Test
    fun biometricsAskTheSecurPassCodeThenTellWhenTheDeviceCannotHoldAKey() {
        device("bio-2", "C001")
        keyring("K-BIO2", "bio-2")
        // The permission is granted, but the keyguard is not set secure here, unlike in the next
        // test.
        shadowOf(context).grantPermissions(android.Manifest.permission.USE_FINGERPRINT)
        val activity = Robolectric.buildActivity(ActivateBiometricActivity::class.java).setup().get()
        waitFor { (shown(activity) as? PinFragment)?.view != null }
        val pin = shown(activity)!!.requireView()
        pin.requireViewById<EditText>(R.id.pinInput).setText("482751")
        pin.requireViewById<View>(R.id.validatePinButton).performClick()

        // No secure lock screen here: no biometric key can be made, and the screen says so.
        waitFor { activity.requireViewById<View>(R.id.toaster).isShown }
        // The screen stays open and the keyring gets no biometricKey.
        assertFalse(activity.isFinishing)
        assertFalse(find("keyrings", "id", "K-BIO2")!!.has("biometricKey"))
    }

    @Test
    fun theHomeOfAnActivatedDeviceActivatesBiometrics() {
        device("bio-3", "C001")
        keyring("K-BIO3", "bio-3")
        shadowOf(context).grantPermissions(android.Manifest.permission.USE_FINGERPRINT)
        // A secure keyguard and available biometrics, the two settings absent from the previous
        // test.
        shadowOf(context.getSystemService(android.app.KeyguardManager::class.java)!!).setIsKeyguardSecure(true)
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowBiometricManager>(
            context.getSystemService(android.hardware.biometrics.BiometricManager::class.java)).setCanAuthenticate(true)
        // A security provider is added for the key store, and finally removes AndroidKeyStore
        // again whatever the outcome.
        java.security.Security.addProvider(fr.lantabex.pulsar.login.BiometricLoginTest.InMemoryAndroidKeyStore())
        try {
            val home = Robolectric.buildActivity(SecurPassHomeActivity::class.java).setup().get()
            waitFor { (shown(home) as? ActivatedFragment)?.view != null }
            shown(home)!!.requireView().requireViewById<View>(R.id.messageSecondButton).performClick()
            val activity = Robolectric.buildActivity(ActivateBiometricActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
            waitFor { (shown(activity) as? PinFragment)?.view != null }
            shown(activity)!!.requireView().requireViewById<EditText>(R.id.pinInput).setText("482751")
            shown(activity)!!.requireView().requireViewById<View>(R.id.validatePinButton).performClick()
            // The fingerprint recognised once the prompt shows.
            waitFor { androidx.biometric.AuthenticationResults.recogniseShown(activity) }

            waitFor { activity.isFinishing }
            // The keyring now holds a biometricKey.
            assertTrue(find("keyrings", "id", "K-BIO3")!!.has("biometricKey"))
        } finally {
            java.security.Security.removeProvider("AndroidKeyStore")
        }
    }

    @Test
    fun aSuspiciousOperationLeadsToThePasswordChangeOfItsOwner() {
        device("fraud-1")
        keyring("K-FRAUD", "fraud-1")
        // Only the keyring id is passed to the result screen.
        val intent = Intent(context, OperationResultActivity::class.java).putExtra(OperationResultActivity.EXTRA_KEYRING_ID, "K-FRAUD")
        val activity = Robolectric.buildActivity(OperationResultActivity::class.java, intent).setup().get()
        activity.requireViewById<View>(R.id.messageFirstButton).performClick()

        waitFor { activity.isFinishing }
        // After the first button, the controller's logged user identifier is expected to be
        // 12345678.
        assertEquals("12345678", koin.get<SecurPassLoggedUserController>().loggedUserIdentifier)
    }

    @Test
    fun aSuspiciousOperationLeadsToTheBanksNumbers() {
        device("fraud-2")
        keyring("K-FRAUD-2", "fraud-2")
        val intent = Intent(context, OperationResultActivity::class.java).putExtra(OperationResultActivity.EXTRA_KEYRING_ID, "K-FRAUD-2")
        val activity = Robolectric.buildActivity(OperationResultActivity::class.java, intent).setup().get()
        activity.requireViewById<View>(R.id.messageSecondButton).performClick()

        waitFor { activity.isFinishing }
        // The second button finishes the screen and starts the useful numbers screen.
        assertEquals("fr.lantabex.pulsar.contact.ui.usefulnumbers.UsefulNumbersWebViewActivity", shadowOf(activity).nextStartedActivity?.component?.className)
    }

    @Test
    fun aBlockedCodeLeadsToANewEnrolment() {
        device("blocked-1", "C001")
        val type = Class.forName("fr.lantabex.pulsar.securpass.ui.blocked.BlockedPinActivity")
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(type as Class<AppCompatActivity>, Intent(context, type).putExtra("LOCKED_FROM_SECURPASS_ONLY", true)).setup().get()
        // With LOCKED_FROM_SECURPASS_ONLY set, continuing leads to EnrolmentActivity.
        activity.requireViewById<View>(R.id.continueButton).performClick()

        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(EnrolmentActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun theMockSettingsSetTheStatusOfTheDevice() {
        device("mock-1")
        val activity = Robolectric.buildActivity(MockSettingsActivity::class.java).setup().get()
        // Opening the mock settings registers the device on the server, and the test waits for
        // that before changing the mock.
        waitFor { find("devices", "deviceId", "mock-1") != null }
        activity.requireViewById<android.view.View>(R.id.blockedRadio).performClick()
        // Selecting blocked writes mock.status BLOCKED on the server's device entry, and getStatus
        // then reports BLOCKED.
        waitFor { find("devices", "deviceId", "mock-1")!!.path("mock").path("status").asText() == "BLOCKED" }

        val repository = koin.get<SecurPassRepository>()
        assertEquals(EnrolmentStatus.BLOCKED, repository.getStatus().blockingGet().enrolmentStatus)
        // The second button removes the mock. After clearCache, the device is not enrolled and its
        // eligibility is UNDEFINED.
        activity.requireViewById<android.view.View>(R.id.secondButton).performClick()
        waitFor { !find("devices", "deviceId", "mock-1")!!.has("mock") }
        repository.clearCache()
        assertEquals(EnrolmentStatus.NOT_ENROLLED, repository.getStatus().blockingGet().enrolmentStatus)
        assertEquals(IneligibleCause.UNDEFINED, repository.getStatus().blockingGet().eligibilityStatus)
    }

    @Test
    fun theNotificationOnboardingComesBackOnItsSchedule() {
        // The ActivationHandler bound in Koin is cast to the onboarding prompt.
        val prompt = koin.get<unnamed.ActivationHandler>() as unnamed.PulsarNotificationOnboardingPrompt
        val now = java.time.LocalDateTime.now()
        // The dates it was asked for at SecurPass logins, in days before now (the current login last).
        fun due(vararg daysAgo: Long) = prompt.checkDateRange(daysAgo.map { now.minusDays(it) }, 1, 3, 6)
        // A single date, the current login, is due.
        assertTrue(due(0))
        // First asked 20 days ago, which is under a month, so not due.
        assertFalse(due(20, 0))
        // A month after its first showing, counted from that showing, not from the logins between.
        assertTrue(due(45, 30, 0))
        // Three months after the second showing.
        assertFalse(due(100, 60, 0))
        assertTrue(due(200, 160, 0))
    }

    @Test
    fun registersAndVerifiesAnIdentityDocument() {
        // Each pair becomes a string entry of the Bundle that NetworkParameter wraps.
        fun parameters(vararg values: Pair<String, String>) =
            NetworkParameter(context, Bundle().apply { values.forEach { putString(it.first, it.second) } })

        keyring("K-EDOC", "edoc-1")
        // Creation returns a server URL ending in /api/ccmid/remoteid and init data, which is
        // passed as authentication data to start the registration.
        val created = LogicRequestInitCreateEdoc().execute(parameters("APP_INSTANCE_SESSION_ID" to "S1"))
        assertTrue(created.getString("EDOC_SERVER_URL")!!.endsWith("/api/ccmid/remoteid"))
        val init = LogicRequestInitApproveRegistrationEdoc().execute(parameters("APP_INSTANCE_SESSION_ID" to "S1", "AUTHENTICATION_DATA" to created.getString("EDOC_INIT_DATA")!!))
        // Verifying with "x" fails with a CcmidException, while verifying with the challenge
        // succeeds; the status update then ties the document to K-EDOC.
        val challenge = init.getString("EDOC_INIT_DATA")!!
        assertTrue(error { LogicRequestVerifyApproveRegistrationEdoc().execute(parameters("APP_INSTANCE_SESSION_ID" to "S1", "AUTHENTICATION_DATA" to "x")) } is CcmidException)
        LogicRequestVerifyApproveRegistrationEdoc().execute(parameters("APP_INSTANCE_SESSION_ID" to "S1", "AUTHENTICATION_DATA" to challenge))
        LogicRequestUpdateEdocStatus().execute(parameters("APP_INSTANCE_SESSION_ID" to "S1", "KEYRING_ID" to "K-EDOC"))

        val edoc = find("edocs", "sessionId", "S1")!!
        assertEquals("REGISTERED", edoc.path("status").asText())
        assertEquals("K-EDOC", edoc.path("keyringId").asText())
        // Once the document is registered, authentication with the registration challenge is
        // refused, and leaving out the authentication data fails with an IllegalArgumentException.
        assertTrue(error { LogicRequestVerifyAuthenticationEdoc().execute(parameters("APP_INSTANCE_SESSION_ID" to "S1", "AUTHENTICATION_DATA" to challenge)) } is CcmidException)
        assertTrue(error { LogicRequestVerifyAuthenticationEdoc().execute(parameters("APP_INSTANCE_SESSION_ID" to "S1")) } is IllegalArgumentException)
    }
}
