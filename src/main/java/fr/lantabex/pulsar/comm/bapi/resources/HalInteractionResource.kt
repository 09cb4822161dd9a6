package fr.lantabex.pulsar.comm.bapi.resources

/** The answer of an interaction with the bank API (POST/PUT of an operation). */
abstract class HalInteractionResource : HalResource()
