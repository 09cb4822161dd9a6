package fr.lantabex.pulsar.sdk.ui

import android.graphics.Color
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import unnamed.DrawableResources
import unnamed.ResourceIds

/**
 * Sets up the activity's toolbar (the view [toolbarId], when the layout has one) as its action
 * bar. The up button shows when [automaticBackButton] is set and the screen is not a root one
 * ([isRoot]) nor one whose close button is hidden ([closeVisible] false); [showCloseIcon] draws it
 * as a close cross. Its icon is tinted dark on light toolbars ([isDarkIcons],
 * [hasWhiteBackground]) and light otherwise, unless [tintDrawables] is off. The base toolbar has
 * no search item, so [showSearch] has nothing to show.
 */
fun AppCompatActivity.initNavigationBar(
    automaticBackButton: Boolean = true,
    isRoot: Boolean = false,
    showCloseIcon: Boolean = false,
    closeVisible: Boolean = true,
    showSearch: Boolean = false,
    isDarkIcons: Boolean = true,
    tintDrawables: Boolean = true,
    hasWhiteBackground: Boolean = false,
    showTitle: Boolean = true,
    @IdRes toolbarId: Int = ResourceIds.toolbar
) {
    findViewById<Toolbar>(toolbarId)?.let { setSupportActionBar(it) }
    val actionBar = supportActionBar ?: return
    val upShown = automaticBackButton && !isRoot && closeVisible
    actionBar.setDisplayHomeAsUpEnabled(upShown)
    actionBar.setDisplayShowTitleEnabled(showTitle)
    if (upShown) {
        val icon = if (showCloseIcon) androidx.appcompat.R.drawable.abc_ic_clear_material else DrawableResources.homeIndicator
        val drawable = ContextCompat.getDrawable(this, icon)?.mutate()
        if (drawable != null && tintDrawables) {
            DrawableCompat.setTint(drawable, if (isDarkIcons || hasWhiteBackground) Color.BLACK else Color.WHITE)
        }
        actionBar.setHomeAsUpIndicator(drawable)
    }
}
