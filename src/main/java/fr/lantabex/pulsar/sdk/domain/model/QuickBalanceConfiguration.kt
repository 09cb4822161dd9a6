package fr.lantabex.pulsar.sdk.domain.model

/** Whether the home screen shows the balance of the saved user before login. */
data class QuickBalanceConfiguration(
    val isDisplayed: Boolean = false,
    val accountId: String? = null
)
