/*
 * Converts a marketing profile into six key/value pairs in a fixed order, replacing each missing
 * or empty field with "NA".
 */
package unnamed;

import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class MarketingParamsKt {
    /**
     * Returns the value unchanged unless it is null or empty, in which case it returns "NA"; a
     * blank string such as " " is kept as is.
     */
    private static final String orNotAvailable(String value) {
        String string = null;
        if (!(value == null || value.length() == 0)) {
            string = value;
        }
        String string2 = string;
        return string2 == null ? "NA" : string2;
    }

    @NotNull
    public static final List<Pair<String, String>> toMarketingParams(@NotNull MarketingProfile profile) {
        Intrinsics.checkNotNullParameter(profile, "<this>");
        return CollectionsKt.listOf(new Pair[]{TuplesKt.to("marche-marketing", MarketingParamsKt.orNotAvailable(profile.getMarketingMarket())), TuplesKt.to("spart", MarketingParamsKt.orNotAvailable(profile.getSpart())), TuplesKt.to("spro", MarketingParamsKt.orNotAvailable(profile.getSpro())), TuplesKt.to("spart2", MarketingParamsKt.orNotAvailable(profile.getSpart2())), TuplesKt.to("spro2", MarketingParamsKt.orNotAvailable(profile.getSpro2())), TuplesKt.to("marche-marketing-interne", MarketingParamsKt.orNotAvailable(profile.getInternalMarketingMarket()))});
    }
}
