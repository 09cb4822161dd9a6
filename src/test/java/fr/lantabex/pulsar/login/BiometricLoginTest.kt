/*
 * Checks biometric login end to end: after a first login and the onboarding's activation, a later
 * login uses biometry, and a stored password the server refuses leads back to the password step.
 * setUp makes the device report a secure lock screen and usable biometrics, installs the in-memory
 * keystore and BouncyCastle as providers, builds a Koin graph for this test alone and subscribes
 * to the login use case's states before any step runs. Tests call the use case directly and take
 * states in order through a cursor over what the observer has seen. Biometric prompts are
 * completed by calling their callback with a recognised result, and tearDown undoes everything
 * setUp installed.
 */
package fr.lantabex.pulsar.login

import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.provider.Settings
import android.security.keystore.KeyGenParameterSpec
import androidx.biometric.AuthenticationResults
import fr.lantabex.pulsar.login.domain.biometric.BiometricAuthManager
import fr.lantabex.pulsar.login.domain.login.LoginState
import fr.lantabex.pulsar.sdk.configuration.baseDataModule
import com.fasterxml.jackson.databind.node.ObjectNode
import io.reactivex.observers.TestObserver
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import stubs.BankServer
import android.os.Looper
import unnamed.AppConfig
import unnamed.BiometricPromptModel
import unnamed.BiometryStep
import unnamed.BiometryOnboardingContract
import unnamed.BiometryOnboardingView
import unnamed.PulsarOnBoardingStepManager
import unnamed.LoginUseCase
import unnamed.LoginUserManager
import unnamed.loginModule
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Biometric login: the identifier remembered at a login, the password saved behind biometry (the
 * onboarding's activation), then a login with the biometric check instead of the password. The
 * device's keystore and biometric sensor are stood in for (a keystore in memory, a sensor that
 * recognises the user).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BiometricLoginTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own server and
     * its own data, and the password changed in one test doesn't reach the other.
     */
    private val server = BankServer()
    private lateinit var koin: Koin
    /**
     * Subscribed in setUp before any login call, so it holds every state the use case emits during
     * the test, in order; await reads from it.
     */
    private lateinit var states: TestObserver<LoginState>

    @Before
    fun setUp() {
        server.start()
        val context = RuntimeEnvironment.getApplication()
        // A fixed Android id, so every run sees the same device id.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // The shadowed device reports a secure lock screen and biometrics that can authenticate.
        shadowOf(context.getSystemService(KeyguardManager::class.java)!!).setIsKeyguardSecure(true)
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        // Registered under the provider name "AndroidKeyStore", so lookups that name that provider
        // reach the in-memory maps. addProvider places it last and ignores a provider whose name
        // is already installed.
        Security.addProvider(InMemoryAndroidKeyStore())
        Security.addProvider(BouncyCastleProvider())
        // koinApplication builds a Koin that isn't registered globally, so this graph doesn't
        // touch the GlobalContext that the other test classes start and stop.
        koin = koinApplication {
            androidContext(context)
            modules(baseDataModule, loginModule, fr.lantabex.pulsar.securpass.securPassModule)
        }.koin
        // test() subscribes at once, before startLogin emits anything, so no early state is
        // missed.
        states = koin.get<LoginUseCase>().getStateObservable().test()
    }

    @After
    fun tearDown() {
        koin.close()
        server.shutdown()
        // Removing the providers by name lets the next test's setUp install fresh ones. Otherwise
        // addProvider would skip them, since the names are still taken.
        Security.removeProvider("AndroidKeyStore")
        Security.removeProvider(BouncyCastleProvider.PROVIDER_NAME)
    }

    /**
     * Index of the first observed state that await has not yet consumed.
     */
    private var seen = 0

    /**
     * Polls every 20 ms for up to 10 s for the first value of type T at or after seen. It then
     * moves seen past that value, so earlier states are skipped and no state matches twice.
     * Example: with values [RegionChoice, IdentifierEntered] and seen 0,
     * await<IdentifierEntered>() returns index 1 and sets seen to 2. On timeout the message lists
     * the states not yet consumed.
     */
    private inline fun <reified T : LoginState> await(): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            val values = states.values()
            val index = (seen until values.size).firstOrNull { values[it] is T }
            if (index != null) {
                seen = index + 1
                return values[index] as T
            }
            Thread.sleep(20)
        }
        throw AssertionError("No ${T::class.simpleName}, states: ${states.values().drop(seen)}")
    }

    /**
     * Runs the lambda on the BiometricAuthManager, so a test can either return a model it captured
     * or have the manager create one. It then completes that model by passing a recognised result,
     * wrapping the model's own CryptoObject, to its callback. A null model fails the test at the
     * !!.
     */
    private fun recognised(prompt: BiometricAuthManager.() -> BiometricPromptModel?) {
        val model = koin.get<BiometricAuthManager>().prompt()!!
        model.callback.onAuthenticationSucceeded(AuthenticationResults.recognised(model.cryptoObject))
    }

    /** A first login remembering the identifier, then the onboarding's activation of biometry. */
    private fun activateBiometry(useCase: LoginUseCase) {
        // First login, remembering the identifier; the onboarding saves the password behind biometry.
        useCase.startLogin(null, null)
        await<LoginState.RegionChoice>()
        useCase.selectBank("99999")
        await<LoginState.IdentifierEntered>()
        // true asks for the identifier to be remembered; the checks at the end of this method read
        // it back.
        useCase.submitIdentifier("99990000", true)
        await<LoginState.PasswordRequired>()
        useCase.submitPassword("999000")
        // Init after the password marks the login as done, so the onboarding can start.
        await<LoginState.Init>()
        // The onboarding's biometry step: activated, the prompt shows; recognised, the onboarding moves on.
        val steps = koin.get<PulsarOnBoardingStepManager>().also { it.start() }
        // single() fails unless the onboarding holds exactly one step, and that step must be the
        // biometry one.
        assertTrue(steps.observeSteps().blockingFirst().single() is BiometryStep)
        // Set by the view below when the presenter shows its prompt, then handed to recognised.
        var prompt: BiometricPromptModel? = null
        val onboarding = koin.get<BiometryOnboardingContract>()
        // Only showBiometricPrompt is used; the other view callbacks do nothing.
        onboarding.attachView(object : BiometryOnboardingView {
            override fun showBiometricPrompt(biometricPromptModel: BiometricPromptModel) { prompt = biometricPromptModel }
            override fun dismissDialog() = Unit
            override fun restartActivation() = Unit
            override fun showErrorDialog(retry: () -> Unit, skip: () -> Unit) = Unit
        })
        // start comes before onActivateClicked, so the view is attached and the presenter started
        // when activation asks for the prompt.
        onboarding.start()
        onboarding.onActivateClicked()
        recognised { prompt }
        val end = System.currentTimeMillis() + 10_000
        // Idles the main looper until the biometry step leaves the head of the step list or 10 s
        // pass. The assertion that follows fails if the step is still there.
        while (steps.observeSteps().blockingFirst().firstOrNull() is BiometryStep && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
        assertTrue(steps.observeSteps().blockingFirst().firstOrNull() !is BiometryStep)
        val users = koin.get<LoginUserManager>()
        assertEquals("99990000", users.rememberedIdentifier())
        // The !! fails the test if no parameters were saved for the identifier.
        assertTrue(users.userParameters("99990000")!!.shouldUseBiometryToLogin)
    }

    @Test
    fun logsInWithBiometryAfterTheActivation() {
        val useCase = koin.get<LoginUseCase>()
        activateBiometry(useCase)
        val users = koin.get<LoginUserManager>()

        // Next login: the identifier is remembered, the password comes from the biometric check.
        useCase.startLogin(users.rememberedIdentifier(), null)
        // Given a remembered identifier, startLogin goes to BiometricRequired with no bank,
        // identifier or password step.
        await<LoginState.BiometricRequired>()
        // The manager's decrypt prompt is recognised, and the login goes on without a typed
        // password.
        recognised { createDecryptPrompt() }
        await<LoginState.Init>()
        assertTrue(koin.get<AppConfig>().session.authenticated)
    }

    @Test
    fun aRefusedStoredPasswordAsksThePasswordInsteadOfBiometry() {
        val useCase = koin.get<LoginUseCase>()
        activateBiometry(useCase)
        // The password was changed elsewhere: the one saved behind biometry is now wrong.
        val customer = server.data.path("customers").first { it.path("identifier").asText() == "99990000" } as ObjectNode
        // put edits the server's data in place, so the next login attempt is checked against the
        // new password.
        customer.put("password", "123789")

        useCase.startLogin("99990000", null)
        await<LoginState.BiometricRequired>()
        recognised { createDecryptPrompt() }
        // The failure names the password challenge as its next step. The password step then shows
        // with its error flag set.
        assertEquals(LoginState.PasswordChallenge, await<LoginState.Failed>().next)
        assertTrue(await<LoginState.PasswordRequired>().hasError)
        // The refused stored password counts as exactly one failed attempt on the server.
        assertEquals(1, customer.path("failedAttempts").asInt())
    }

    /**
     * The device's keystore, in memory: AES keys made by its key generator, and RSA key pairs made
     * by its key pair generator (the private key, and a certificate of the public one), by alias.
     */
    class InMemoryAndroidKeyStore : Provider("AndroidKeyStore", 1.0, "Keystore stand-in") {
        /**
         * Maps each JCA service name to an SPI class name. The framework creates these classes by
         * reflection, with a new instance on each getInstance.
         */
        init {
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyGenerator.AES", Generator::class.java.name)
            put("KeyPairGenerator.RSA", PairGenerator::class.java.name)
        }

        /**
         * Shared by every Store, Generator and PairGenerator instance: a key generated under an
         * alias is what a separately obtained KeyStore finds later. Being in a companion, the maps
         * live for the whole process.
         */
        companion object {
            val keys = mutableMapOf<String, Key>()
            val certificates = mutableMapOf<String, Certificate>()
        }

        /**
         * Holds key entries only. Certificate chains and creation dates return null, byte-array
         * and certificate-only entries throw, and load and store do nothing, so loading with a
         * null stream succeeds. Aliases and size count keys only.
         */
        class Store : KeyStoreSpi() {
            override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
            override fun engineGetCertificateChain(alias: String?): Array<Certificate>? = null
            override fun engineGetCertificate(alias: String?): Certificate? = certificates[alias]
            override fun engineGetCreationDate(alias: String?): Date? = null
            override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
                keys[alias] = key
            }
            override fun engineSetKeyEntry(alias: String?, key: ByteArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
            override fun engineSetCertificateEntry(alias: String?, cert: Certificate?) = throw UnsupportedOperationException()
            /**
             * Deleting an alias drops both its key and its certificate.
             */
            override fun engineDeleteEntry(alias: String) {
                keys.remove(alias)
                certificates.remove(alias)
            }
            override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys)
            override fun engineContainsAlias(alias: String) = alias in keys
            override fun engineSize() = keys.size
            override fun engineIsKeyEntry(alias: String) = alias in keys
            override fun engineIsCertificateEntry(alias: String?) = false
            override fun engineGetCertificateAlias(cert: Certificate?): String? = null
            override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
            override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
        }

        /**
         * Takes the alias only from a KeyGenParameterSpec passed to init. Each generation stores a
         * new random 16-byte AES key under that alias, replacing any key already there.
         */
        class Generator : KeyGeneratorSpi() {
            private var alias = ""
            override fun engineInit(random: SecureRandom?) = Unit
            /**
             * Any spec other than KeyGenParameterSpec fails the cast with a ClassCastException.
             */
            override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
                alias = (params as KeyGenParameterSpec).keystoreAlias
            }
            override fun engineInit(keysize: Int, random: SecureRandom?) = Unit
            override fun engineGenerateKey(): SecretKey =
                SecretKeySpec(ByteArray(16).also { SecureRandom().nextBytes(it) }, "AES").also { keys[alias] = it }
        }
    
        /**
         * Makes a real 2048-bit RSA pair with the JDK's SunRsaSign provider. It stores the private
         * key under the alias and a minimal certificate holding the public key, so
         * getCertificate(alias).publicKey returns it.
         */
        class PairGenerator : java.security.KeyPairGeneratorSpi() {
            private var alias = ""
            override fun initialize(keysize: Int, random: SecureRandom?) = Unit
            override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
                alias = (params as KeyGenParameterSpec).keystoreAlias
            }
            override fun generateKeyPair(): java.security.KeyPair =
                java.security.KeyPairGenerator.getInstance("RSA", "SunRsaSign").apply { initialize(2048) }.genKeyPair().also { pair ->
                    keys[alias] = pair.private
                    // A minimal X.509 certificate: its encoding is the public key's own, and
                    // verify accepts any key.
                    certificates[alias] = object : Certificate("X.509") {
                        override fun getPublicKey() = pair.public
                        override fun getEncoded() = pair.public.encoded
                        override fun verify(key: java.security.PublicKey?) = Unit
                        override fun verify(key: java.security.PublicKey?, sigProvider: String?) = Unit
                        override fun toString() = "certificate of $alias"
                    }
                }
        }
    }
}
