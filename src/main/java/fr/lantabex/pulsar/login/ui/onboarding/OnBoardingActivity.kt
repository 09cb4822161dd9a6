package fr.lantabex.pulsar.login.ui.onboarding

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.koin.android.ext.android.inject
import unnamed.Ids
import unnamed.PulsarOnBoardingStepManager
import unnamed.R

/**
 * The onboarding after a first login (a new password): its steps one after the other, then the
 * login's caller gets RESULT_OK (the result is forwarded to it).
 */
class OnBoardingActivity : AppCompatActivity() {

    private val stepManager: PulsarOnBoardingStepManager by inject()
    private var subscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_onboarding_activity)
        if (savedInstanceState == null) stepManager.start()
        subscription = stepManager.observeSteps()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { steps ->
                val step = steps.firstOrNull()
                if (step == null) {
                    setResult(RESULT_OK)
                    finish()
                } else {
                    supportFragmentManager.beginTransaction().replace(Ids.fragment_container, step.createFragment()).commit()
                }
            }
    }

    override fun onDestroy() {
        subscription?.dispose()
        super.onDestroy()
    }
}
