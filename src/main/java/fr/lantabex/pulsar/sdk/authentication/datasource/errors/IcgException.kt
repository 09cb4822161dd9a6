package fr.lantabex.pulsar.sdk.authentication.datasource.errors

import fr.lantabex.pulsar.sdk.authentication.datasource.response.Step

/** The authentication server refused a factor and gave the step to retry (with the reason in its phase). */
class IcgException(val step: Step) : AuthenticationException(step.phase.previousResult)
