/*
 * Checks pure formatting and lookup helpers, with no server and no Koin: amount formatting,
 * finding a bank from its BIC, and masking an account number.
 */
package fr.lantabex.pulsar.base

import fr.lantabex.pulsar.sdk.domain.model.BankEnum
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount
import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.MaskUtilsKt

/** Formatting amounts, finding a bank from its BIC and masking an account number. */
class AmountAndBankTest {

    @Test
    fun formatsAnAmountTheFrenchWay() {
        // Thousands are grouped by a space, a comma is the decimal mark, and the symbol comes
        // last. Only positive amounts gain a plus sign.
        assertEquals("1 234,50 €", Amount(1234.5, "EUR").formatted())
        assertEquals("+12,30 €", Amount(12.3, "EUR").formatted(addPositiveSign = true))
        assertEquals("-0,75 €", Amount(-0.75, "EUR").formatted(addPositiveSign = true))
        // Six decimals are kept, followed by the ISO currency code instead of the symbol.
        assertEquals("1 234,567891 EUR", Amount(1234.567891, "EUR").formattedWithExtraPrecisionInternationalCurrencyFormat())
    }

    @Test
    fun findsABankFromItsBic() {
        // Both the 8- and 11-character forms of a BIC are recognised. An unknown one falls back to
        // DEFAULT_OTHER_BANK.
        assertEquals(BankEnum.BOURSORAMA, BankEnum.getBankFromBic("BOUSFRPP"))
        assertEquals(BankEnum.BANQUE_1818, BankEnum.getBankFromBic("COBPFRPPXXX"))
        assertEquals(BankEnum.DEFAULT_OTHER_BANK, BankEnum.getBankFromBic("ZZZZZZZZ"))
    }

    @Test
    fun masksAnAccountNumber() {
        // A long number keeps its first two and last two characters, four characters keep one at
        // each end, and two characters are left unchanged.
        assertEquals("FR•••46", MaskUtilsKt.maskAccountNumber("FR7699999000010001234560146"))
        assertEquals("1•••4", MaskUtilsKt.maskAccountNumber("1234"))
        assertEquals("12", MaskUtilsKt.maskAccountNumber("12"))
    }
}
