package unnamed

import android.content.ComponentCallbacks
import android.widget.TextView
import fr.lantabex.pulsar.profile.domain.model.PrivacyCenterCategories
import org.koin.android.ext.android.getKoinScope
import org.koin.core.scope.Scope

/** The privacy centre, as its presenter drives it. */
interface PrivacyCenterView {
    fun openUrl(url: String)
    fun showCategories(entries: List<PrivacyCenterCategories>)
}

/** The privacy centre: the categories of the user's personal data choices, and the bank's policy. */
class PrivacyCenterPresenter(private val config: AppConfig) : PresenterBase<PrivacyCenterView> {

    private var view: PrivacyCenterView? = null

    override fun attachView(view: PrivacyCenterView) {
        this.view = view
    }

    override fun start() {
        view?.showCategories(PrivacyCenterCategories.values().toList())
    }

    override fun stop() {
        view = null
    }

    /** Opens the bank's personal data protection policy. */
    fun onPrivacyClicked() {
        view?.openUrl(ConfigValues.getValue(FeatureFlagsFactory.create(config), ProfileUrlKey.PRIVACY_POLICY_URL_KEY))
    }
}

/** A category of the privacy centre; a tap runs onClickListener. */
class PrivacyCenterCategoryItem(category: PrivacyCenterCategories, private val onClickListener: () -> Unit) :
    BaseItem<PrivacyCenterCategories>(category, R.layout.privacy_center_category_item) {

    override fun bind(holder: ViewHolder) {
        holder.itemView.requireViewById<TextView>(R.id.privacy_category_title).setText(model.title)
        holder.itemView.requireViewById<TextView>(R.id.privacy_category_description).setText(model.description)
        holder.itemView.setOnClickListener { onClickListener() }
    }
}

/** The Koin scope of an Android component (an activity's own scope, where it has one, comes first). */
val ComponentCallbacks.scope: Scope
    get() = getKoinScope()
