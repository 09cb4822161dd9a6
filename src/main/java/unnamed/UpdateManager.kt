package unnamed

import android.content.Context

/** App parameters of the update check (app module), set by the bank's digital parameters. */
enum class UpdateParam : TechnicalParam {
    /** Versions below it may no longer be used: the update is required. */
    MIN_APP_VERSION,

    /** The version in the store: older ones are offered the update. */
    LATEST_APP_VERSION
}

/**
 * The update gate: compares the installed version with the versions the app parameters give. An
 * installed version below the minimum must be updated; one below the latest is offered the
 * update; otherwise the app goes on. An unset version checks nothing.
 */
class UpdateManager(private val context: Context, private val config: AppConfig) {

    /**
     * Calls onUpToDate, or onUpdate with the prompt's title, message, detail (the versions) and
     * whether the update is required.
     */
    fun checkForUpdate(
        onUpToDate: () -> Unit,
        onUpdate: (TextResource, TextResource, TextResource?, Boolean) -> Unit
    ) {
        val installed = AppSettingsHelper.getVersionName(context, context.packageName)
        val minimum = ConfigValues.getValue(config.appModule, UpdateParam.MIN_APP_VERSION)
        val latest = ConfigValues.getValue(config.appModule, UpdateParam.LATEST_APP_VERSION)
        when {
            isOlder(installed, minimum) -> onUpdate(
                LabelFactory.fromResource(R.string.update_required_title),
                LabelFactory.fromResource(R.string.update_required_message),
                LabelFactory.fromResource(R.string.update_required_detail, installed, minimum),
                true
            )
            isOlder(installed, latest) -> onUpdate(
                LabelFactory.fromResource(R.string.update_available_title),
                LabelFactory.fromResource(R.string.update_available_message),
                LabelFactory.fromResource(R.string.update_available_detail, installed, latest),
                false
            )
            else -> onUpToDate()
        }
    }

    /**
     * Whether version comes before other, comparing their dotted numbers one by one ("1.9" <
     * "1.10" = "1.10.0"). A blank other is no version: nothing is older than it.
     */
    private fun isOlder(version: String, other: String): Boolean {
        if (other.isBlank()) return false
        val a = numbers(version)
        val b = numbers(other)
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }
            val y = b.getOrElse(i) { 0 }
            if (x != y) return x < y
        }
        return false
    }

    private fun numbers(version: String): List<Int> =
        version.trim().split('.').map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }
}
