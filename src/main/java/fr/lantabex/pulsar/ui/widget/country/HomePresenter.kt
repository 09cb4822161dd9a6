package fr.lantabex.pulsar.ui.widget.country

import java.util.Locale

/** Looks countries up by their ISO 3166 code. */
object HomePresenter {

    /** The country of this code, whose display name is its name in the user's language. */
    @JvmStatic
    fun getCountry(isoCode: String): Locale = Locale("", isoCode.uppercase(Locale.ROOT))
}
