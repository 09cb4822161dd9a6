/*
 * Screen that edits one contact medium, configured by subclasses with a presenter kind, a title
 * and an input type. onCreateContent hands the kind to the injected presenter and sends the save
 * button's text to onSaveClicked. The presenter then drives the screen back through the
 * ProfileMediaView methods below. The validation TextView is shared by format errors and error
 * messages, and it is blanked on each click.
 */
package fr.lantabex.pulsar.profile.ui.media

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import fr.lantabex.pulsar.profile.ui.model.MediaValidation
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import fr.lantabex.pulsar.ui.widget.state.StateLayout
import org.koin.android.ext.android.inject
import unnamed.ProfileMediaModel
import unnamed.ProfileMediaView
import unnamed.R
import unnamed.TextResource

/** The change of one contact medium of the user (see ProfileMediaPresenter); a saved change closes it. */
abstract class MediaUpdateActivity(
    private val kind: ProfileMediaPresenter.Kind,
    @StringRes private val title: Int,
    private val inputType: Int
) : BaseActivity2<ProfileMediaView, ProfileMediaPresenter>(), ProfileMediaView {

    override val presenter: ProfileMediaPresenter by inject()

    override val contentLayoutRes: Int = R.layout.profile_media_update

    /**
     * Each access looks the view up again by id, and requireViewById throws if the id is absent
     * from the current content.
     */
    private val input: EditText get() = requireViewById(R.id.profile_media_input)
    private val validation: TextView get() = requireViewById(R.id.profile_media_validation)
    private val state: StateLayout get() = requireViewById(R.id.profile_media_state)

    override fun onCreateContent(savedInstanceState: Bundle?) {
        initNavigationBar()
        setTitle(title)
        // The presenter reads kind in start to pick or create the medium, so a kind set after
        // start has no effect.
        presenter.kind = kind
        input.inputType = inputType
        requireViewById<Button>(R.id.profile_media_save).setOnClickListener {
            // Clearing the old message first stops a stale error from staying under a new attempt;
            // the presenter writes a new one only when the save fails.
            validation.text = ""
            presenter.onSaveClicked(input.text.toString())
        }
    }

    override fun showItems(items: List<ProfileMediaModel>) {
        input.setText(items.firstOrNull()?.media?.reference)
    }

    override fun setEditable(editable: Boolean) {
        input.isEnabled = editable
        // Not editable means a save is in flight: the StateLayout loader covers the form until the
        // presenter enables it again or the screen finishes.
        if (editable) state.hide() else state.showLoader()
    }

    override fun setVisible(visible: Boolean) {
        input.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showMessage(message: TextResource) {
        validation.text = message.resolve(this)
    }

    override fun showMediaValidation(validation: MediaValidation) {
        // The parameter shadows the property, hence this.validation; message is a string resource
        // id.
        this.validation.setText(validation.message)
    }

    override fun showPlaceholder() {
        input.setText("")
        input.setHint(R.string.profile_media_placeholder)
    }

    override fun showSuccess() {
        // RESULT_OK tells the opening screen that the medium was saved before this screen closes.
        setResult(RESULT_OK)
        finish()
    }
}
