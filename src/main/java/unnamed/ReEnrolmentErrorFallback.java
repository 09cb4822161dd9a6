/*
 * Maps any Throwable to EnrolmentAvailability.NOT_AVAILABLE; the shared INSTANCE is the fallback
 * that SecurPassStatusRepository passes to its re-enrolment cache.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

final class ReEnrolmentErrorFallback extends Lambda<EnrolmentAvailability> implements Function1<Throwable, EnrolmentAvailability> {
	public static final ReEnrolmentErrorFallback INSTANCE = new ReEnrolmentErrorFallback();

	ReEnrolmentErrorFallback() {
		super(1);
	}

	@Override
	@NotNull
	public final EnrolmentAvailability invoke(@NotNull Throwable th) {
		// Only null-checks the error; its type and message never change the result.
		Intrinsics.checkNotNullParameter(th, "it");
		return EnrolmentAvailability.NOT_AVAILABLE;
	}
}
