package fr.lantabex.pulsar.ui.widget.country

import java.util.Locale

/**
 * Countries offered for a phone number prefix, with their international dialling code and their
 * name in French.
 */
enum class Country(val isoCode: String, val dialCode: String) {
    FRANCE("FR", "33"),
    GUADELOUPE("GP", "590"),
    MARTINIQUE("MQ", "596"),
    GUYANE("GF", "594"),
    REUNION("RE", "262"),
    MONACO("MC", "377"),
    BELGIUM("BE", "32"),
    LUXEMBOURG("LU", "352"),
    SWITZERLAND("CH", "41"),
    GERMANY("DE", "49"),
    SPAIN("ES", "34"),
    ITALY("IT", "39"),
    PORTUGAL("PT", "351"),
    UNITED_KINGDOM("GB", "44"),
    NETHERLANDS("NL", "31"),
    UNITED_STATES("US", "1"),
    CANADA("CA", "1"),
    MOROCCO("MA", "212"),
    ALGERIA("DZ", "213"),
    TUNISIA("TN", "216");

    /** The country's name in French. */
    val label: String
        get() = Locale("", isoCode).getDisplayCountry(Locale.FRENCH)
}
