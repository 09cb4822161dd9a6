package fr.lantabex.pulsar.accounts.widget.selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet listing choices under a title; tapping one reports its code and closes the sheet. */
class SelectorBottomSheet : BottomSheetDialogFragment() {

    private var title: String = ""
    private var choices: Map<String, String> = emptyMap()
    private var onSelected: (String) -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title, choices and callback are held only in memory, so a recreated sheet closes itself.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { text = title })
            choices.forEach { (code, label) ->
                addView(TextView(context).apply {
                    text = label
                    tag = code
                    setPadding(0, padding / 2, 0, padding / 2)
                    setOnClickListener {
                        onSelected(code)
                        dismiss()
                    }
                })
            }
        }

    companion object Companion {
        const val TAG = "SelectorBottomSheet"

        /** Shows the choices (code to label) under the title. */
        fun show(activity: FragmentActivity, title: String, choices: Map<String, String>, onSelected: (String) -> Unit) {
            SelectorBottomSheet().apply {
                this.title = title
                this.choices = choices
                this.onSelected = onSelected
            }.show(activity.supportFragmentManager, TAG)
        }
    }
}
