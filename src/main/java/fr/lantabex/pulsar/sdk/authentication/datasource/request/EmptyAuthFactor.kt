package fr.lantabex.pulsar.sdk.authentication.datasource.request

import fr.lantabex.pulsar.sdk.authentication.datasource.response.AuthenticationFactor

/** No value: confirms a factor (a push validated elsewhere, a password just enrolled). */
class EmptyAuthFactor(factor: AuthenticationFactor) : AuthFactor(factor)
