package fr.lantabex.pulsar.login.ui.startup

/**
 * The app's settings as the start-up screen is given them. The screen injects it but reads none
 * of them, so it has no members.
 */
class SettingsProvider
