package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.lantabex.pulsar.cards.R
import fr.lantabex.pulsar.cards.ui.mobpay.eula.EulaPresenter
import fr.lantabex.pulsar.cards.ui.model.card.MobPayCard

/*
 * The screens of the mobile-payment enrolment: their contracts and the presenters that have no
 * class of their own in the card feature.
 */

/** The terms screen. */
interface EulaView : ListView2<EulaPresenter>, ErrorView {
    fun showEula(eula: Eula)

    /** Asks the user to confirm they read and accept the terms. */
    fun showConfirmDialog()

    /** Tells the user the service cannot be used without the terms. */
    fun showDeclineDialog()
}

interface EulaContract : MobPayEula, PresenterBase<EulaView> {
    fun onAccept()
    fun onDecline()
    fun onEulaRead()
}

/** The parts of the terms, one under the other. */
class EulaAdapter(private val eula: Eula) : RecyclerView.Adapter<EulaAdapter.TopicHolder>() {

    class TopicHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.mobpay_eula_topic, parent, false)) {
        val title: TextView = itemView.findViewById(R.id.eulaTopicTitle)
        val content: TextView = itemView.findViewById(R.id.eulaTopicContent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TopicHolder(parent)

    override fun getItemCount(): Int = eula.topics.size

    override fun onBindViewHolder(holder: TopicHolder, position: Int) {
        holder.title.text = eula.topics[position].title
        holder.content.text = eula.topics[position].content
    }
}

/** The mobile-payment terms of the user's bank, empty until loaded (as the Koin definition binds them). */
class DefaultEula(private val scheduler: Scheduler, private val mobPayCardManager: MobPayCardManager) : Eula("", mutableListOf())

/** The secure phone confirmation screen. */
interface PhoneConfirmationView : ListView2<fr.lantabex.pulsar.cards.ui.mobpay.phone.confirmation.PhoneConfirmationPresenter>, ErrorView {
    fun showMessage(msg: TextResource)
    fun trackPage(tag: String)
}

interface PhoneConfirmationContract : PhoneConfirmation, PresenterBase<PhoneConfirmationView> {
    /** Loads the secure phone, to word the message. */
    fun loadReference()

    /** The phone is the user's: the cards chosen are enrolled. */
    fun submitEnrolment()

    /** The phone is not the user's (any more): the flow explains how to change it. */
    fun onDismiss()
}

/** The enrolment's presentation: the service is activated. */
class OnboardingPresenter(scheduler: Scheduler, private val useCase: MobPayUseCase) : BasePresenter<Any>(scheduler) {
    fun activate() = useCase.proceed()
}

/** The choice of the cards to enrol, as the Koin definition binds it (DefaultMobPayCardsState). */
interface MobPayCardsState : PresenterBase<MobPayCardsView> {
    fun onViewResumed()
    fun onCardEnrollementChanged(cardId: String, enrolled: Boolean)
    fun getEnrolledCardsCount(): Int
    fun onNextClicked()
}

/**
 * The cards the user may enrol, each ticked when chosen (the card the flow started from is); at
 * least one must be chosen to go on.
 */
class DefaultMobPayCardsState(scheduler: Scheduler, private val manager: MobPayCardManager) :
    BasePresenter<MobPayCardsView>(scheduler), MobPayCardsState {

    override fun onViewResumed() {
        val chosen = manager.waitingCards
        val cards: List<MobPayCard> = manager.mobPayCards.filter { it.cardEligibility }.onEach { it.enrolled = it.cardId in chosen }
        view.showMobPayCards(cards)
        view.setProgressVisible(chosen.isNotEmpty())
    }

    override fun onCardEnrollementChanged(cardId: String, enrolled: Boolean) {
        manager.enrollCard(cardId, enrolled, false)
        view.setProgressVisible(getEnrolledCardsCount() > 0)
    }

    override fun getEnrolledCardsCount(): Int = manager.waitingCards.size

    override fun onNextClicked() {
        if (getEnrolledCardsCount() > 0) manager.proceed()
    }
}

/** The end of the enrolment: the wallet app is opened (or installed), now or later. */
interface MobPaySuccessView : ListView2<MobPaySuccessPresenter> {
    val isMobPayInstalled: Boolean
    fun openMobPayApp()
    fun downloadMobPayApp()
    fun showActivationDialog()
}

/**
 * The cards are enrolled: the wallet app finishes their activation. An installed app is opened
 * once the user confirmed; else it is installed from the store. Later ends the flow.
 */
class MobPaySuccessPresenter(scheduler: Scheduler, private val useCase: MobPayUseCase) : BasePresenter<MobPaySuccessView>(scheduler) {

    fun onNextClicked() {
        if (view.isMobPayInstalled) view.showActivationDialog() else view.downloadMobPayApp()
    }

    fun onActivationConfirmed() {
        view.openMobPayApp()
        useCase.proceed()
    }

    fun onLaterClicked() = useCase.proceed()
}
