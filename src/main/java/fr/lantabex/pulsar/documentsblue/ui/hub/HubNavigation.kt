package fr.lantabex.pulsar.documentsblue.ui.hub

import org.koin.android.ext.android.get
import unnamed.AppConfig
import unnamed.DeepLinkNavigator

/** The app's navigation, which the hub uses for the screens it does not open itself. */
internal val DocumentHubActivity.navigator: DeepLinkNavigator get() = get<AppConfig>()
