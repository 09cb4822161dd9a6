package unnamed

import android.content.Intent

/**
 * What a fragment answers to during authentication flows: a phone or token check to launch, a
 * message to show, the result of a flow, progress, and the session to finish afterwards. The
 * result and progress events do nothing unless overridden.
 */
interface AuthFlowHost {

    fun launchPhoneRequest(phoneRequestId: String)

    fun launchTokenFlow(token: String)

    fun showGenericMessage(title: TextResource, message: TextResource, iconRes: Int?)

    fun handleActivityResult(resultCode: Int, data: Intent?) {
    }

    fun showProgress() {
    }

    fun hideProgress() {
    }

    fun finishSession()
}
