// LOCAL SCRATCH (never committed)
package fr.lantabex.pulsar.accounts.navigation

import android.app.Activity
import unnamed.TransactionSource

object Navigator {
    fun openTransactionDetails(activity: Activity, transactionId: Int, count: Int, total: Int, source: TransactionSource) {}
}
