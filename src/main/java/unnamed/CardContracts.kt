package unnamed

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import fr.lantabex.pulsar.cards.ui.model.card.Card

/*
 * Contracts of the card screens as the card module binds them, and what they rest on.
 */

/** The cards screen's presenter (ScreenContract). */
interface CardsPresenter : PresenterBase<ScreenContract>

/** The menu of a card: its sections. */
data class CardMenu(val card: Card, val sections: List<CardMenuSection>)

/** The presenter of a screen made of a content and its loader (CardSectionView). */
interface CardSectionPresenter : PresenterBase<CardSectionView>

/** The presenter of the change of a card's limits (ModificationLimitView). */
interface ModificationLimitPresenter

/** The presenter of the limit details (DetailsView2; DetailsView is its own contract). */
interface DetailsPresenter

/** The presenter of a screen that loads and may be cancelled (ProgressView). */
interface ProgressPresenter : PresenterBase<ProgressView>

/** The card limits screen's presenter, as the Koin definition binds it. */
interface Balance

/** The card limit changes screen's presenter, as the Koin definition binds it. */
interface Details

/** The card limit raise screen's presenter, as the Koin definition binds it. */
interface Increase

/** The parent-child limit change screen's presenter, as the Koin definition binds it. */
interface ParentChildModification

/** The limit profile choice's presenter, as the Koin definition binds it. */
interface Selection

/** The card's secret code screen's presenter, as the Koin definition binds it. */
interface SecretCode

/** The card questions screen's presenter, as the Koin definition binds it. */
interface Faq

/** The card services screen's presenter (insurance, benefits), as the Koin definition binds it. */
interface Insurance

/** The services of a card as its screen lists them (PaymentListView). */
interface PaymentListItem : Insurance, PresenterBase<PaymentListView> {
    /** Loads the services of this kind (CardExtra value) of the card product. */
    fun load(cardCode: String, extraType: String)
}

/** The mobile-payment terms screen's presenter, as the Koin definition binds it. */
interface MobPayEula

/** The secure phone confirmation's presenter, as the Koin definition binds it. */
interface PhoneConfirmation

/** The secure phone change's presenter, as the Koin definition binds it (ListPresenter). */
interface PhoneSettings : PresenterBase<ShowableView> {
    /** Shows how to change the secure phone: the number to call. */
    fun changePhoneNumber()
}

interface ListPresenterContract : PhoneSettings

/** The Samsung Pay confirmation screen's presenter, as the Koin definition binds it. */
interface SamsungConfirmation

/** The Samsung Pay verification screen's presenter, as the Koin definition binds it. */
interface SamsungVerification

/** A picture to load: from a URL, or a drawable; placeholder shows until it is loaded. */
sealed class ImageSource {
    data class Url(val url: String, @DrawableRes val placeholder: Int = 0) : ImageSource()
    data class Resource(@DrawableRes val drawable: Int) : ImageSource()
}

/** Loads pictures (Glide). */
class GlideImageLoader : ImageLoader {
    override fun load(context: Context, imageView: ImageView, imageSource: ImageSource) {
        when (imageSource) {
            is ImageSource.Url -> Glide.with(context).load(imageSource.url).placeholder(imageSource.placeholder).into(imageView)
            is ImageSource.Resource -> imageView.setImageResource(imageSource.drawable)
        }
    }
}

/** The device's key-value preferences. */
interface Preferences {
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun putBoolean(key: String, value: Boolean)
}

/** The user's choices kept on the device. */
interface UserPreferencesWrapper : Preferences

/** Whether the card feature's first-connection interstitial was shown. */
class CardInterstitialFlag(private val preferences: Preferences) {
    var isShown: Boolean
        get() = preferences.getBoolean(KEY, false)
        set(value) = preferences.putBoolean(KEY, value)

    private companion object {
        const val KEY = "CARD_INTERSTITIAL_FIRST_CONNECTION"
    }
}

/** What a cached mobile-payment item holds (MobPayItemKey). */
data class CardContent(val id: String)

/** Key of a mobile-payment item in the cache: its content, when it was made, and the key of a value. */
interface MobPayItemKeyContract : CacheKey {
    val cardContent: CardContent
    val timestamp: Long
    fun findMatch(value: Any?): CacheKey?

    object DefaultImpls {
        @JvmStatic
        fun getCardContent(key: MobPayItemKeyContract): CardContent = CardContent(key.toString())

        @JvmStatic
        fun getTimestamp(key: MobPayItemKeyContract): Long = 0L

        @JvmStatic
        fun findMatch(key: MobPayItemKeyContract, value: Any?): CacheKey? = key.keyOf(value)
    }
}

/**
 * All the card operations in progress, those of the cards (lock, options) and those of mobile
 * payment, as one stream; each is logged.
 */
class CardOperations(
    private val cardUseCase: fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase,
    private val mobPayCardManager: MobPayCardManager,
    private val appConfig: AppConfig,
    private val logger: Logger
) {
    val events: io.reactivex.Observable<CardOperationEvent>
        get() = io.reactivex.Observable.merge(cardUseCase.operationEvents, mobPayCardManager.operationEvents)
            .doOnNext { logger.log("Card operation ${it.javaClass.simpleName}: ${it.state}") }
}
