package fr.lantabex.pulsar.accounts.ui.legalcapacity;

/**
 * Aggregation destination.
 */
public enum AggregationDestination {

  /** Tutorial flow. */
  AGGREGATION_TUTORIAL,

  /** Bank list flow. */
  AGGREGATION_BANK_LIST,

  /** Add account flow. */
  AGGREGATION_ADD_ACCOUNT,

  /** Update aggregation identifiers flow. */
  AGGREGATION_UPDATE_IDENTIFIERS
}
