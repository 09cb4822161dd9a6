@file:JvmName("LoginConfigReader")

package unnamed

/** The module of the login's features in the configuration (the "login" module). */
fun AppConfig.loginFeatures(): FeatureModuleConfig = loginConfiguration()
