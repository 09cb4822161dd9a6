package unnamed

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

/** The Android context of a Koin scope (the application context given to startKoin). */
object ScopeContexts {
    @JvmStatic
    fun contextOf(scope: Scope): Context = scope.androidContext()
}
