package fr.lantabex.pulsar.profile.ui

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import fr.lantabex.pulsar.sdk.ui.AbstractActivity
import unnamed.R

/** A profile page that only explains something (a title and a message), maybe with one action. */
abstract class InfoActivity(@StringRes private val title: Int, @StringRes private val message: Int) : AbstractActivity() {

    /** The label of the action, or null for none. */
    @StringRes
    open val actionLabel: Int? = null

    open fun onAction() {}

    override fun setUpContent(savedInstanceState: Bundle?) {
        setContentView(R.layout.profile_info)
        initNavigationBar()
        setTitle(title)
        requireViewById<TextView>(R.id.profile_info_message).setText(message)
        requireViewById<Button>(R.id.profile_info_action).apply {
            isVisible = actionLabel != null
            actionLabel?.let { setText(it) }
            setOnClickListener { onAction() }
        }
    }
}
