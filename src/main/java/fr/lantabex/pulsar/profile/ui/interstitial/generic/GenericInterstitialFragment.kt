/*
 * Builds a plain interstitial page in code from its arguments bundle. newInstance packs into the
 * bundle the title and message resources, the acknowledgement id, the tracking flag and the action
 * name. onCreateView lays out the two texts and the button, and onViewCreated tags the page load
 * when tracking is on. The button either pops the back stack or calls InterstitialManager.dismiss,
 * depending on the stored action.
 */
package fr.lantabex.pulsar.profile.ui.interstitial.generic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import unnamed.GenericArgs
import unnamed.InterstitialManager
import unnamed.R
import unnamed.TagManager

/** What the button of a generic interstitial page does: go back to the interstitial, or end it. */
enum class InterstitialUiAction {
    BACK,
    DISMISS
}

/**
 * A page of an interstitial with a title, a message and one button (see [InterstitialUiAction]).
 * With event tracking, showing the page is tagged with its acknowledgement id.
 */
class GenericInterstitialFragment : Fragment() {

    private val interstitialManager: InterstitialManager by inject()
    private val tagManager: TagManager by inject()

    /**
     * Arguments are required: a fragment created without newInstance throws IllegalStateException
     * here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        // Converts 16 dp to pixels: at density 2.0 the padding is 32 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                id = R.id.generic_interstitial_title
                setText(args.getInt(KEY_TITLE))
                textSize = 20f
            })
            addView(TextView(context).apply { setText(args.getInt(KEY_MESSAGE)) })
            addView(Button(context).apply {
                id = R.id.generic_interstitial_button
                // The label stays the same whichever action the button performs.
                setText(R.string.E_R_CONTINUER)
                setOnClickListener { onButtonClicked() }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (requireArguments().getBoolean(KEY_TRACKING)) {
            // A missing ackId is sent as an empty value rather than left out.
            tagManager.trackPage("profil_application_Pageload_interstitiel", "ackId" to requireArguments().getString(KEY_ACK_ID).orEmpty())
        }
    }

    private fun onButtonClicked() {
        // Arguments without an action default to BACK. A name matching no constant makes valueOf
        // throw IllegalArgumentException.
        when (InterstitialUiAction.valueOf(requireArguments().getString(KEY_ACTION, InterstitialUiAction.BACK.name))) {
            InterstitialUiAction.BACK -> parentFragmentManager.popBackStack()
            InterstitialUiAction.DISMISS -> interstitialManager.dismiss()
        }
    }

    companion object {
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_MESSAGE = "KEY_MESSAGE"
        private const val KEY_ACK_ID = "KEY_ACK_ID"
        private const val KEY_TRACKING = "KEY_TRACKING"
        private const val KEY_ACTION = "KEY_ACTION"

        fun newInstance(@StringRes titleResId: Int, @StringRes messageResId: Int, args: GenericArgs) =
            GenericInterstitialFragment().apply {
                // The action is stored by name, since onButtonClicked reads it back with valueOf.
                arguments = bundleOf(
                    KEY_TITLE to titleResId,
                    KEY_MESSAGE to messageResId,
                    KEY_ACK_ID to args.ackId,
                    KEY_TRACKING to args.withEventTracking,
                    KEY_ACTION to args.action.name
                )
            }
    }
}
