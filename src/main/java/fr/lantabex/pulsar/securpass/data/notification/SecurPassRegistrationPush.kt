/*
 * A WorkManager job that runs SecurPass enrolment through the repository injected by Koin. enqueue
 * schedules one run that waits for a connected network, and createWork turns the repository's
 * completion into a single Result.
 */
package fr.lantabex.pulsar.securpass.data.notification

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import io.reactivex.Single
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SecurPassEnrolmentRepository

class SecurPassRegistrationPush (
    context: Context,
    workerParams: WorkerParameters
) : RxWorker(context, workerParams), KoinComponent {

    private val repository: SecurPassEnrolmentRepository by inject()

    /**
     * Success when enrol completes; any error becomes Result.failure, which WorkManager treats as
     * final and does not retry.
     */
    override fun createWork(): Single<Result> =
        repository.enrol()
            .toSingleDefault(Result.success())
            .onErrorReturnItem(Result.failure())

    companion object {

        fun enqueue(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED).build()
            // Plain enqueue, not unique work, so each call to enqueue adds another independent
            // enrolment run.
            val enrollmentRequest = OneTimeWorkRequest.Builder(SecurPassRegistrationPush::class.java)
                .setConstraints(constraints).build()
            WorkManager.getInstance(context).enqueue(enrollmentRequest)
        }
    }
}
