/*
 * Serves SecurPass inband, enrolment and re-enrolment status as RxJava Singles. The constructor
 * builds a cache for each kind from the shared factory, the background scheduler, a source from
 * SecurPassStateProvider, an error fallback and the same j; clearCaches empties all three. Inband
 * status is the exception: when the user is not connected, it skips the cache and runs the inband
 * algorithm directly.
 */
package unnamed;

import fr.lantabex.pulsar.sdk.domain.model.securpass.SecurPassEnrolmentStatus;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class SecurPassStatusRepository {
	@NotNull
	private final SecurPassCache<InbandStatus> inbandErrorCache;

	@NotNull
	private final SecurPassCache<SecurPassEnrolmentStatus> enrolmentStatusCache;

	@NotNull
	private final SecurPassCache<EnrolmentAvailability> reEnrolmentStatusCache;

	@NotNull
	private final OAuthManager oAuthManager;

	@NotNull
	private final AppConfig config;

	@NotNull
	private final SecurPassInbandAlgorithm inbandAlgorithm;

	public SecurPassStatusRepository(@NotNull Scheduler schedulerProvider, @NotNull SecurPassStateProvider securPassProvider, @NotNull SecurPassCacheFactory securPassCacheFactory, @NotNull OAuthManager oAuthManager, @NotNull AppConfig config, @NotNull SecurPassInbandAlgorithm securPassIsInbandAlgorithm, long j) {
		Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
		Intrinsics.checkNotNullParameter(securPassProvider, "securPassStateProvider");
		Intrinsics.checkNotNullParameter(securPassCacheFactory, "securPassCacheFactory");
		Intrinsics.checkNotNullParameter(oAuthManager, "oAuthManager");
		Intrinsics.checkNotNullParameter(config, "config");
		Intrinsics.checkNotNullParameter(securPassIsInbandAlgorithm, "securPassIsInbandAlgorithm");
		this.oAuthManager = oAuthManager;
		this.config = config;
		this.inbandAlgorithm = securPassIsInbandAlgorithm;
		// Each cache gets its own fallback: inband errors map to OTHER, full-status errors to
		// Unknown, and re-enrolment errors to NOT_AVAILABLE.
		this.inbandErrorCache = securPassCacheFactory.create(schedulerProvider.getBackgroundScheduler(), securPassProvider.getInbandState(), InbandErrorFallback.INSTANCE, "SecurPass is Inband Error", j);
		this.enrolmentStatusCache = securPassCacheFactory.create(schedulerProvider.getBackgroundScheduler(), securPassProvider.getEnrolmentStatus(), EnrolmentStatusFallback.INSTANCE, "SecurPass Full StatusError", j);
		this.reEnrolmentStatusCache = securPassCacheFactory.create(schedulerProvider.getBackgroundScheduler(), securPassProvider.getReEnrolmentStatus(), ReEnrolmentErrorFallback.INSTANCE, "SecurPass ReEnrolment StatusError", j);
	}

	public SecurPassStatusRepository(Scheduler schedulerProvider, SecurPassStateProvider securPassStateProvider, SecurPassCacheFactory securPassCacheFactory, OAuthManager oAuthManager, AppConfig appConfig, SecurPassInbandAlgorithm securPassInbandAlgorithm, long j, int mask, DefaultConstructorMarker defaultConstructorMarker) {
		// j is the seventh parameter, so bit 64 (1 << 6) marks it as omitted. Mask 64 builds the
		// repository with 120, while mask 0 keeps the given j.
		this(schedulerProvider, securPassStateProvider, securPassCacheFactory, oAuthManager, appConfig, securPassInbandAlgorithm, (mask & 64) != 0 ? 120 : j);
	}

	private static final SingleSource resolveStatus(SecurPassStatusRepository repository) {
		Intrinsics.checkNotNullParameter(repository, "this$0");
		SingleSource single;
		// Connected users get the cached inband status. Otherwise fetchInbandStatus runs the
		// algorithm on every subscription and bypasses the cache.
		if (repository.oAuthManager.isConnected()) {
			single = repository.inbandErrorCache.get();
		} else {
			single = repository.fetchInbandStatus();
		}
		return single;
	}

	/**
	 * The three caches are emptied one after another. The inband path for users who are not
	 * connected never reads its cache anyway.
	 */
	public final void clearCaches() {
		inbandErrorCache.clear();
		enrolmentStatusCache.clear();
		reEnrolmentStatusCache.clear();
	}

	@NotNull
	public final Single<EnrolmentAvailability> getReEnrolmentStatus() {
		return reEnrolmentStatusCache.get();
	}

	@NotNull
	public final Single<SecurPassEnrolmentStatus> getFullStatus() {
		return enrolmentStatusCache.get();
	}

	@NotNull
	public final Single<InbandStatus> getStatusStream() {
		SecurPassStatusRepository repository = this;
		// defer moves the connection check to subscription time. A Single obtained before a login
		// or logout therefore still takes the right path when subscribed, and each new
		// subscription checks again.
		Single g = Single.defer(() -> SecurPassStatusRepository.resolveStatus(repository));
		Intrinsics.checkNotNullExpressionValue(g, "defer {\n        if (oAut\u2026nnected()\n        }\n    }");
		return g;
	}

	@NotNull
	public final Single<InbandStatus> fetchInbandStatus() {
		return inbandAlgorithm.execute();
	}
}
