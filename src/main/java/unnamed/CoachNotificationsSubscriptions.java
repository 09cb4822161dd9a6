/*
 * Immutable value holding a channel name and two flags: one for the subscription state and one for
 * whether that state may be changed. The constructor rejects a null channel. equals, hashCode and
 * toString all use the three fields, so two instances with the same channel and flags behave as
 * one in sets or as map keys.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Représente un canal [channel] auquel l'utilisateur peut s'abonner et l'état de l'abonnement [isSubscribed]. Si [canUpdateSubscription] alors on peut modifier l'état de l'abonnement.
 * */
public final class CoachNotificationsSubscriptions {
	@NotNull
	private final String channel;
	private final boolean isSubscribed;
	private final boolean canUpdateSubscription;

	public CoachNotificationsSubscriptions(@NotNull String channel, boolean isSubscribed, boolean canUpdateSubscription) {
		// Throws at construction on a null channel, so hashCode can call channel.hashCode()
		// without a null check.
		Intrinsics.checkNotNullParameter(channel, "channel");
		this.channel = channel;
		this.isSubscribed = isSubscribed;
		this.canUpdateSubscription = canUpdateSubscription;
	}

	public final boolean getCanUpdateSubscription() {
		return this.canUpdateSubscription;
	}

	@NotNull
	public final String getChannel() {
		return this.channel;
	}

	public final boolean isSubscribedState() {
		return this.isSubscribed;
	}

	public boolean equals(@Nullable Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof CoachNotificationsSubscriptions)) {
			return false;
		}
		CoachNotificationsSubscriptions coachNotificationsSubscriptions = (CoachNotificationsSubscriptions) obj;
		if (!Intrinsics.areEqual(this.channel, coachNotificationsSubscriptions.channel) || this.isSubscribed != coachNotificationsSubscriptions.isSubscribed || this.canUpdateSubscription != coachNotificationsSubscriptions.canUpdateSubscription) {
			return false;
		}
		return true;
	}

	public int hashCode() {
		int hashCode = this.channel.hashCode() * 31;
		int subscribedBit = this.isSubscribed ? 1 : 0;
		// Each flag adds 1 when true and 0 when false. For example, a channel with hash 10 that is
		// subscribed but not updatable gives (10*31 + 1)*31 + 0 = 9641.
		int result = (hashCode + (subscribedBit != 0 ? 1 : subscribedBit)) * 31;
		int updateBit = this.canUpdateSubscription ? 1 : 0;
		return result + (updateBit == 0 ? updateBit : 1);
	}

	@NotNull
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("CoachNotificationsSubscriptions(channel=");
		stringBuilder.append(this.channel);
		stringBuilder.append(", isSubscribed=");
		stringBuilder.append(this.isSubscribed);
		stringBuilder.append(", canUpdateSubscription=");
		stringBuilder.append(this.canUpdateSubscription);
		stringBuilder.append(')');
		return stringBuilder.toString();
	}
}
