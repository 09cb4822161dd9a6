package fr.lantabex.pulsar.accounts.ui.aggregation.bank.list

import androidx.annotation.DrawableRes
import unnamed.R

/** The banks whose accounts the app can link, by bank code, with their logo. */
enum class BankConfig(val bankCode: Int, @DrawableRes val logo: Int) {
    BNP_PARIBAS(30004, R.drawable.accounts_bank_logo),
    SOCIETE_GENERALE(30003, R.drawable.accounts_bank_logo),
    CREDIT_AGRICOLE(30006, R.drawable.accounts_bank_logo),
    LCL(30002, R.drawable.accounts_bank_logo),
    LA_BANQUE_POSTALE(20041, R.drawable.accounts_bank_logo),
    BOURSORAMA(40618, R.drawable.accounts_bank_logo)
}
