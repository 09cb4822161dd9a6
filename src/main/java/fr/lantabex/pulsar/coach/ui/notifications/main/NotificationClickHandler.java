/*
 * Adapts a click on a notification row, which delivers a CoachNotificationIdEnum, into a call to
 * onSimpleNotificationClicked on the presenter given to the constructor.
 * CoachNotificationsPresenter creates one per row.
 */
package fr.lantabex.pulsar.coach.ui.notifications.main;

import org.jetbrains.annotations.NotNull;

import unnamed.CoachNotificationIdEnum;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

final class NotificationClickHandler extends FunctionReference implements Function1 {
    public final void onClick(@NotNull CoachNotificationIdEnum notification) {
        Intrinsics.checkNotNullParameter(notification, "p0");

        ((CoachNotificationsPresenter) receiver).onSimpleNotificationClicked(notification);
    }

    @Override
    public Object invoke(Object p1) {
        // Generic entry point; an argument that is not a CoachNotificationIdEnum fails at this
        // cast.
        onClick((CoachNotificationIdEnum) p1);
        return Unit.INSTANCE;
    }

    public NotificationClickHandler(CoachNotificationsPresenter receiver) {
        super(1, receiver, CoachNotificationsPresenter.class, "onSimpleNotificationClicked", "onSimpleNotificationClicked(Lfr/lantabex/pulsar/coach/domain/model/enums/CoachNotificationIdEnum;)V", 0);
    }
}
