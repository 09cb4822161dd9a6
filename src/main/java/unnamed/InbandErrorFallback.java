package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

/**
 * Maps any error to InbandStatus.OTHER. It serves as the inband cache fallback.
 */
final class InbandErrorFallback extends Lambda<InbandStatus> implements Function1<Throwable, InbandStatus> {
	public static final InbandErrorFallback INSTANCE = new InbandErrorFallback();

	InbandErrorFallback() {
		super(1);
	}

	@Override
	@NotNull
	public final InbandStatus invoke(@NotNull Throwable th) {
		Intrinsics.checkNotNullParameter(th, "it");
		return InbandStatus.OTHER;
	}
}
