/*
 * Checks an email address through a REST call and turns the reply into a DeliveryStatus.
 * lookupEmail resolves the URL for ResourceType.DQE_EMAIL_LOOKUP and posts the email with a
 * Rectify value of "1". It parses the body as DqeEmailLookupRes and maps it through
 * toEmailLookupResult, which matches the reply's error code against the DeliveryStatus codes.
 */
package unnamed;

import fr.lantabex.pulsar.comm.ria.model.dqe.DqeEmailLookup;
import fr.lantabex.pulsar.comm.ria.model.dqe.DqeEmailLookupRes;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import io.reactivex.Single;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

public final class DqeEmailLookupRepository extends RestRepository<RestStatusHolder> {
    public DqeEmailLookupRepository(@NotNull ResourceStore cacheManager, @NotNull Router router, @NotNull DataSource dataSource) {
        super(cacheManager, router, dataSource);
        Intrinsics.checkNotNullParameter(cacheManager, "cacheManager");
        Intrinsics.checkNotNullParameter(router, "router");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
    }

    // Finds the status whose code matches the lookup's error code.
    private static final DeliveryStatus toEmailLookupResult(DqeEmailLookupRes it) {
        // Statuses are tried in declaration order, and the first whose code equals the error wins.
        // A missing lookup gives a null error, which matches only a status whose code is null.
        for (DeliveryStatus status : DeliveryStatus.values()) {
            DqeEmailLookup lookup = it.getLookup();
            Object error = lookup != null ? lookup.getError() : null;
            if (Intrinsics.areEqual(error, status.getCode())) {
                return status;
            }
        }
        // When no code matches, this throws, and the map in lookupEmail turns it into an
        // IllegalStateException error on the returned Single.
        throw new IllegalStateException("Unknown error code".toString());
    }

    @NotNull
    public final Single<DeliveryStatus> lookupEmail(@NotNull String email) {
        Intrinsics.checkNotNullParameter(email, "email");
        ResourceType type = ResourceType.DQE_EMAIL_LOOKUP;
        Object[] args = new Object[0];
       // The trailing 16 and null are the Kotlin default-argument mask and marker for
       // postResource. The empty args array means the resolved URL takes no arguments.
       final Single single = RestHelper.Companion.postResource$default(this.getRestClient(), this.getUrlProvider().resolve(type, Arrays.copyOf(args, args.length)), new DqeEmailLookupResTypeReference(), "", kotlin.collections.CollectionsKt.listOf(new Pair[] {TuplesKt.to("Email", email), TuplesKt.to("Rectify", "1")}), null, 16, null).map(res -> toEmailLookupResult((DqeEmailLookupRes) res));
       return  single;
    }

}
