package unnamed

/** A payee of the customer: an account outside the customer's, known by its IBAN. */
data class Payee(
    val id: String = "",
    val name: String = "",
    val nickname: String? = null,
    val iban: String = "",
    val bic: String = "",
    val bankName: String = "",
    val isOwner: Boolean = false
)

/** What the deletion success of a payee shows: the payee (its name and IBAN). */
typealias PayeeSummary = Payee

/**
 * A payee as the payee screens show it: its name and nickname, IBAN, bank, whether the customer
 * holds the account, and whether that is shown (not to professionals).
 */
data class PayeeUiModel(
    val reference: String,
    val name: String,
    val iban: String,
    val account: String,
    val isOwner: Boolean,
    val showTitular: Boolean
) {
    /** Whether the payee matches a search: its name or IBAN holds the query, accents and case aside. */
    fun matches(query: String?): Boolean {
        val q = query?.trim().orEmpty()
        if (q.isEmpty()) return true
        return fold(name).contains(fold(q)) ||
            iban.replace(" ", "").contains(q.replace(" ", ""), ignoreCase = true)
    }

    private fun fold(text: String): String =
        java.text.Normalizer.normalize(text, java.text.Normalizer.Form.NFD).replace(Regex("\\p{M}"), "").lowercase()

    companion object {
        @JvmStatic
        fun fromPayee(payee: Payee, showTitular: Boolean): PayeeUiModel = PayeeUiModel(
            reference = payee.id,
            name = payee.nickname?.takeIf { it.isNotEmpty() } ?: payee.name,
            iban = payee.iban,
            account = payee.bankName.ifEmpty { payee.bic },
            isOwner = payee.isOwner,
            showTitular = showTitular
        )

        /** Default-argument form for Java: mask bit 2 shows the holder row. */
        fun `fromPayee$default`(companion: Companion, payee: Payee, showTitular: Boolean?, mask: Int, marker: Any?): PayeeUiModel =
            companion.fromPayee(payee, if (mask and 2 != 0) true else showTitular ?: true)
    }
}

/** The payee list screen's name of a payee row. */
typealias PayeeUIModel = PayeeUiModel

/** The payee detail screen's name of a payee. */
typealias PayeeInfo = PayeeUiModel

/** An account of the customer that may send instant payments. */
data class Debtor(
    val id: String,
    val label: String,
    val iban: String,
    val isSelected: Boolean
)

/** A debtor as the instant payment settings list shows it. */
data class DebtorUiModel(
    val id: String,
    val label: String,
    val iban: String,
    val isSelected: Boolean
) {
    companion object {
        @JvmStatic
        fun fromDebtor(debtor: Debtor): DebtorUiModel = DebtorUiModel(debtor.id, debtor.label, debtor.iban, debtor.isSelected)

        @JvmStatic
        fun toDebtor(model: DebtorUiModel): Debtor = Debtor(model.id, model.label, model.iban, model.isSelected)
    }
}
