/*
 * Handles a deep link from a third party and lets the user confirm it, log in, and then return to
 * the third party. The link's query values and bank code are read, and the connection parameters
 * are saved through the view model. The confirm panel is then shown, and its button starts
 * LoginActivity for a result. When that result carries a redirect, the return panel's button opens
 * it and closes the task. A missing link or redirect ends the whole task with a cancelled result.
 */
package fr.lantabex.pulsar.login.ui.tpp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import fr.lantabex.pulsar.login.R
import fr.lantabex.pulsar.login.ui.login.LoginActivity
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.extension.android.launchActivityForResult
import org.koin.android.ext.android.getKoinScope
import timber.log.Timber
import unnamed.LoginTppBinding
import unnamed.LoginTppViewModel
import unnamed.TppConnectionParams

internal class LoginTppActivity : BaseActivity2<Any, LoginTppViewModel>() {

    companion object {

        /**
         * Shared by the launch in openLoginScreen and the check in onActivityResult, so the two
         * must stay equal.
         */
        private const val REQUEST_CODE_AUTHENTICATION = 799
    }

    /**
     * Value reported by isTppAllowed; it starts false.
     */
    private var tppAllowed = false

    /** A third party's user is not logged in yet: this screen leads to the login. */
    override val requiresAuthentication = false

    override fun setupLayout(savedInstanceState: Bundle?) {
        setContentView(binding.root)
    }

    override val viewModel: LoginTppViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get() }
    /**
     * Inflated on first use, which setupLayout triggers when it sets the content view.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { LoginTppBinding.inflate(layoutInflater) }

    override fun isTppAllowed(): Boolean = tppAllowed

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The panels are switched before the request code is checked, so the return panel shows
        // whenever a result arrives.
        binding.confirmTpp.visibility = View.GONE
        binding.returnTpp.visibility = View.VISIBLE
        // This is null when the login came back with no intent, for example when it was cancelled
        // without data.
        val redirectUri = data?.getStringExtra("EXTRA_REDIRECT")
        if (requestCode == REQUEST_CODE_AUTHENTICATION && redirectUri != null) {
            Timber.d("Redirect uri is $redirectUri")

            // The closure keeps this redirect, so a later result replaces the earlier listener.
            binding.redirectButton.setOnClickListener { openRedirectUri(redirectUri, this, it) }
        } else {
            finishAffinity()
        }
    }

    private fun openRedirectUri(redirectUri: String, activity: LoginTppActivity, it: View?) {
        val uri = Uri.parse(redirectUri)
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            // The new-task flag puts the target outside this task, which finishAffinity then
            // closes.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        activity.startActivity(intent)
        activity.finishAffinity()
    }

    override fun handleIncomingIntent(savedInstanceState: Bundle?) {
        super.handleIncomingIntent(savedInstanceState)

        val uri = intent.data
        // Both the link and the view model's availability check are needed; otherwise the screen
        // cancels straight away.
        if (uri != null && viewModel.isTppAvailable()) {
            try {
                handleTppIntent(uri)
            } catch (e: Throwable) {
                finishWithError()
            } // forme de l'uri incorrecte
        } else {
            finishWithError()
        }
    }

    private fun handleTppIntent(uri: Uri) {
        try {
            val clientId = uri.getQueryParameter("client_id")
                ?: throw IllegalStateException("Client ID manquant")
            val redirectUri = uri.getQueryParameter("redirect_uri")
                ?: throw IllegalStateException("URI de redirection manquante")

            val userLogin = uri.getQueryParameter("login_hint")
            val state = uri.getQueryParameter("state")
            // This takes host characters 4 to 8, end exclusive: host "abcd12345.example" gives
            // "12345". A host under nine characters throws, which the catch below turns into an
            // on-screen error.
            val bankCodeElement = uri.host?.substring(4, 9) // code établissement contenu dans l'hôte
                ?: throw IllegalStateException("Code établissement manquant")
            // This keeps the scheme, host and path but drops the port, query and fragment.
            val baseUrl = "${uri.scheme}://${uri.host}${uri.path}"

            val tppParameters = TppConnectionParams(baseUrl, clientId, redirectUri, state)
            Timber.d("TPP connection: login=$userLogin, bank code=$bankCodeElement,parameters=$tppParameters")

            viewModel.saveTppParameters(tppParameters)

            binding.confirmTpp.visibility = View.VISIBLE
            binding.returnTpp.visibility = View.GONE

            binding.confirmButton.setOnClickListener {
                openLoginScreen(this, userLogin, bankCodeElement, it)
            }

        } catch (e: Throwable) {
            // On any failure the confirm button is disabled and the exception's own message is
            // shown, or the generic string if the message is null.
            binding.confirmButton.isEnabled = false
            binding.errorText.text = e.message ?: getString(R.string.tpp_generic_error)
        }
    }

    /**
     * Proceder à l'authentification
     */
    private fun openLoginScreen(activity: LoginTppActivity, userLogin: String?, bankCodeElement: String, it: View?) {
        val intent = Intent(activity, LoginActivity::class.java)
            .apply {
                // The login hint is optional and is only passed when present; the bank code is
                // always sent.
                if (userLogin != null) putExtra("EXTRA_USER_LOGIN", userLogin)
                putExtra("EXTRA_BANK_CODE", bankCodeElement)
            }
        activity.launchActivityForResult(intent, REQUEST_CODE_AUTHENTICATION)
    }

    private fun finishWithError() {
        // The caller gets RESULT_CANCELED before every activity of this task's affinity is closed.
        setResult(RESULT_CANCELED)
        finishAffinity()
    }
}
