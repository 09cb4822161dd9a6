package unnamed

import android.app.Activity
import com.fasterxml.jackson.core.type.TypeReference
import io.reactivex.disposables.Disposable

/**
 * Runs the screens' asynchronous commands and hands each its result on the main thread. The one
 * command of this build loads the account a card debits (LoadAccountInfoCommand).
 */
class CommandDispatcher(
    private val apiService: ApiService,
    private val cardApi: CardApi,
    private val scheduler: Scheduler,
    private val navigator: AppConfig
) {

    fun dispatch(command: LoadAccountInfoCommand): Disposable =
        apiService.get(cardApi.account(command.cardId), object : TypeReference<CardAccountDto>() {})
            .map { account ->
                LoadAccountInfoCommand.AccountInfo(account.name, account.number, account.balance.formatted()) { activity: Activity ->
                    navigator.navigate(activity, PageTarget.ACCOUNTS_SYNTHESIS)
                }
            }
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.mainThread())
            .subscribe(
                { command.callback(AsyncResult.Success(it)) },
                { command.callback(AsyncResult.Failure(it)) }
            )
}

/** The user's choices kept on the device (the card feature's interstitials seen, for instance). */
class AndroidUserPreferencesWrapper(context: android.content.Context) : UserPreferencesWrapper {

    private val preferences = context.getSharedPreferences("user_preferences", android.content.Context.MODE_PRIVATE)

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    override fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    companion object {
        /** Kotlin's default-argument form for Java callers: bit 2 of mask reads a missing key as false. */
        @JvmStatic
        fun `getBoolean$default`(wrapper: AndroidUserPreferencesWrapper, key: String, defaultValue: Boolean, mask: Int, marker: Any?): Boolean =
            wrapper.getBoolean(key, if (mask and 2 != 0) false else defaultValue)
    }
}
