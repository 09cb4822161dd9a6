package unnamed

/** A one-off effect an [fr.lantabex.pulsar.sdk.ui.mvi.MviViewModel] sends to its screen (navigation, dialog). */
interface ViewEffect
