package fr.lantabex.pulsar.comm.bapi.resources

/** A single resource read from the bank API (GET of one item). */
abstract class HalSingleResource : HalResource()
