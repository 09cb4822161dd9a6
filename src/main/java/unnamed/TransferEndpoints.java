/*
 * Lookup table from endpoint keys to transfer API paths across versions 1 to 3. Paths containing
 * %s are templates that need one value filled in, for example with String.format, before use.
 */
package unnamed;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class TransferEndpoints {
    /**
     * mapOf keeps the insertion order of these pairs, and a repeated key would keep only its last
     * path. The keys are EndpointType values held as EndpointKey.
     */
    @NotNull
    private static final Map<EndpointKey, String> endpoints = MapsKt.mapOf(
            TuplesKt.to(EndpointType.TRANSFERS, "/transfer/v1/transfers"),
            TuplesKt.to(EndpointType.TRANSFER, "/transfer/v1/transfers/%s"),
            TuplesKt.to(EndpointType.ELIGIBILITY, "/transfer/v1/transfers/eligibility"),
            TuplesKt.to(EndpointType.DEBTOR_SETTINGS, "/transfer/v1/transferDebtorSettings"),
            TuplesKt.to(EndpointType.TRANSFER_REQUEST, "/transfer/v1/transfers/request"),
            TuplesKt.to(EndpointType.RECALL_SYNTHESIS_VIEWS, "/transfer/v1/recallSynthesisViews"),
            TuplesKt.to(EndpointType.DEBTORS, "/transfer/v2/transferDebtors"),
            TuplesKt.to(EndpointType.DEBTORS_SEARCH_BYCRITERIA, "/transfer/v2/transferDebtors/search/byCriteria"),
            TuplesKt.to(EndpointType.CREDITORS, "/transfer/v2/transferCreditors"),
            TuplesKt.to(EndpointType.CREDITORS_SEARCH_BYCRITERIA, "/transfer/v2/transferCreditors/search/byCriteria"),
            TuplesKt.to(EndpointType.CREDITOR, "/transfer/v2/transferCreditors/%s"),
            TuplesKt.to(EndpointType.FULL_ELIGIBILITY, "/transfer/v2/transfers/eligibility"),
            TuplesKt.to(EndpointType.TRANSFER_REQUEST_V2, "/transfer/v2/transfers/request"),
            TuplesKt.to(EndpointType.ELIGIBILITY_V3, "/transfer/v3/transfers/eligibility"),
            TuplesKt.to(EndpointType.TRANSFER_WISE_QUOTE, "/transfer/v1/transfers/transferWiseSimulator")
    );

    /**
     * Returns the same map on each call; the Map type that mapOf returns offers no methods to
     * change it.
     */
    @NotNull
    public static final Map<EndpointKey, String> getEndpoints() {
        return endpoints;
    }
}
