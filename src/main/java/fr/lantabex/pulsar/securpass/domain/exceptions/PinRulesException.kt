/*
 * Exception whose message comes from a given PIN validation type.
 */
package fr.lantabex.pulsar.securpass.domain.exceptions

import unnamed.PinValidationType

class PinRulesException(val pinValidationType: PinValidationType) :
    SecurPassException(pinValidationType.description)
