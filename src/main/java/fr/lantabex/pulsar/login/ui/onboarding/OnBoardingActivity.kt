package fr.lantabex.pulsar.login.ui.onboarding

import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import unnamed.AppConfig
import unnamed.Ids
import unnamed.PageTarget
import unnamed.PulsarOnBoardingStepManager
import unnamed.R

/**
 * The onboarding after a login (a new password, or SecurPass): its steps one after the other (only
 * those of the source EXTRA_ONBOARDING_STEP names, when given), then the login's caller gets
 * RESULT_OK (the result is forwarded to it); a login opened on its own goes on to the accounts.
 * Back leaves the current step for later.
 */
class OnBoardingActivity : AppCompatActivity() {

    private val stepManager: PulsarOnBoardingStepManager by inject()
    private var subscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_onboarding_activity)
        if (savedInstanceState == null) stepManager.start(intent.getStringExtra("EXTRA_ONBOARDING_STEP"))
        onBackPressedDispatcher.addCallback(this) { stepManager.skipStep() }
        subscription = stepManager.observeSteps()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { steps ->
                val step = steps.firstOrNull()
                if (step == null) {
                    if (callingActivity == null) get<AppConfig>().navigate(this, PageTarget.ACCOUNTS_SYNTHESIS)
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
