/*
 * Enumerates interstitial screens, each pairing a parameter key, returned through ParamKeyHolder,
 * with a type string. The companion's findByType maps an incoming type string back to its
 * constant.
 */
package unnamed;

import java.util.NoSuchElementException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public enum InterstitialType implements ParamKeyHolder {
    INTERSTITIALS("Interstitial/Interstitials", "interstitials"),
    CREATE_EMAIL_INTERSTITIAL("Interstitial/InquireEmail", "renseignerEmail"),
    UPDATE_EMAIL_INTERSTITIAL("Interstitial/ConfirmEmail", "confirmerEmail"),
    CREATE_MOBILE_INTERSTITIAL("Interstitial/InquireMobile", "renseignerMobile"),
    UPDATE_MOBILE_INTERSTITIAL("Interstitial/ConfirmMobile", "confirmerMobile"),
    RESIDENCY_TAX_INTERSTITIAL("Interstitial/ConfirmTaxResidence", "confirmerResidenceFiscale"),
    NOTICE_TAX_INTERSTITIAL("Interstitial/CollectTaxNotice", "collecterAvisImposition"),
    RESIDENCY_TAX_INTERSTITIAL_MINOR("Interstitial/ConfirmChildTaxResidence", "confirmerResidenceFiscaleMineur"),
    LEP_INTERSTITIAL("Interstitial/Lep", "justifierLEP"),
    CONSENT_RGPD_INTERSTITIAL("Interstitial/ConsentementRgpd", "RGPDPaiement"),
    REVIEW_INTERSTITIAL("Interstitial/RevueCC", "revueCC");

    @NotNull
    private final String paramKey;

    @NotNull
    @Override public String getParamKey() {
        return paramKey;
    }

    @NotNull
    private final String type;

    @NotNull
    public final String getType() {
        return type;
    }

    /**
     * The first argument is the key, such as "Interstitial/Lep", and the second is the type that
     * findByType searches, so swapping them breaks lookups.
     */
    InterstitialType(String paramKey, String type) {
        this.paramKey = paramKey;
        this.type = type;
    }

    @NotNull
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        @NotNull
        public final InterstitialType findByType(@NotNull String type) {
            Intrinsics.checkNotNullParameter(type, "type");
            // Scans the constants in declaration order and returns the first whose type matches
            // exactly, case included, since ignoreCase is false. For example, "revueCC" yields
            // REVIEW_INTERSTITIAL, but "RevueCC" matches nothing.
            for (InterstitialType it : values()) {
                if (kotlin.text.StringsKt.equals(it.getType(), type, false)) {
                    return it;
                }
            }
            // An unknown type reaches this line, so callers must expect NoSuchElementException
            // rather than null.
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
