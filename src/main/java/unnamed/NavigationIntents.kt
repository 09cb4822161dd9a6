package unnamed

import android.content.Intent

/** Navigation markers carried by intents. */
object NavigationIntents {

    /** Extra set on a screen's intent when back must return to the home screen. */
    const val EXTRA_RETURN_HOME = "EXTRA_RETURN_HOME"

    @JvmStatic
    fun shouldReturnHome(intent: Intent): Boolean = intent.getBooleanExtra(EXTRA_RETURN_HOME, false)
}
