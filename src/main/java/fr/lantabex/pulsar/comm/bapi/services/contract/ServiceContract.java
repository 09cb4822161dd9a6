package fr.lantabex.pulsar.comm.bapi.services.contract;

/** The contract of a bank API service (which service a client calls). */
public interface ServiceContract {
}
