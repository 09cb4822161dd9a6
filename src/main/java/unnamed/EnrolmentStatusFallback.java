/*
 * Maps any Throwable to SecurPassEnrolmentStatus.Unknown; its single INSTANCE is the error
 * fallback that SecurPassStatusRepository hands to the enrolment-status cache.
 */
package unnamed;

import fr.lantabex.pulsar.sdk.domain.model.securpass.SecurPassEnrolmentStatus;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

final class EnrolmentStatusFallback extends Lambda<SecurPassEnrolmentStatus> implements Function1<Throwable, SecurPassEnrolmentStatus> {
	public static final EnrolmentStatusFallback INSTANCE = new EnrolmentStatusFallback();

	EnrolmentStatusFallback() {
		super(1);
	}

	@Override
	@NotNull
	public final SecurPassEnrolmentStatus invoke(@NotNull Throwable th) {
		// The argument is only null-checked; every error gives the same result.
		Intrinsics.checkNotNullParameter(th, "it");
		return SecurPassEnrolmentStatus.Unknown.INSTANCE;
	}
}
