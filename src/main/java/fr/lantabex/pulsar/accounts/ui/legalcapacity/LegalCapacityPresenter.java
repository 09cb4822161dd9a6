/*
 * Checks whether the user may go on to an aggregation flow. checkLegalCapacity first sets the
 * button label for the destination, then runs the use case. A true result lets the view proceed,
 * false shows a dialog with a title and message for that destination, and a failure shows a check
 * error. The tutorial and bank list destinations share texts, while add account also has its own
 * button label.
 */
package fr.lantabex.pulsar.accounts.ui.legalcapacity;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

import unnamed.BasePresenter;
import unnamed.CheckLegalCapacityUseCase;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.LabelFactory;
import unnamed.LegalCapacityPresenterContract;
import unnamed.LegalCapacityView;
import unnamed.ResourceIds2;
import unnamed.Scheduler;
import unnamed.TextResource;
import kotlin.Unit;

/**
 * Presenter to manage the legal capacity use case.
 */
public final class LegalCapacityPresenter
  extends BasePresenter<LegalCapacityView>
  implements LegalCapacityPresenterContract {

  @NotNull
  private final CheckLegalCapacityUseCase checkLegalCapacityUseCase;

  public LegalCapacityPresenter(
    @NotNull Scheduler scheduler,
    @NotNull CheckLegalCapacityUseCase checkLegalCapacityUseCase
  ) {
    super(scheduler);
    Intrinsics.checkNotNullParameter(scheduler, "scheduler");
    Intrinsics.checkNotNullParameter(checkLegalCapacityUseCase, "checkLegalCapacityUseCase");
    this.checkLegalCapacityUseCase = checkLegalCapacityUseCase;
  }

  /**
   * Tutorial and bank list share the aggregation title; the default branch is not reached by the
   * four current constants and throws if it ever is.
   */
  private TextResource resolveTitle(AggregationDestination destination) {
    int messageRes;
    switch (destination) {
      case AGGREGATION_TUTORIAL, AGGREGATION_BANK_LIST -> {
        messageRes = ResourceIds2.legalCapacityAggregationTitle;
      }
      case AGGREGATION_ADD_ACCOUNT -> {
        messageRes = ResourceIds2.legalCapacityAddAccountTitle;
      }
      case AGGREGATION_UPDATE_IDENTIFIERS -> {
        messageRes = ResourceIds2.legalCapacityUpdateIdentifiersTitle;
      }
      default -> {
        throw new NoWhenBranchMatchedException();
      }
    }
    return LabelFactory.text(messageRes);
  }

  /**
   * Same mapping as resolveTitle, applied to the message resources.
   */
  private TextResource resolveMessage(AggregationDestination destination) {
    int messageRes;
    switch (destination) {
      case AGGREGATION_TUTORIAL, AGGREGATION_BANK_LIST -> {
        messageRes = ResourceIds2.legalCapacityAggregationMessage;
      }
      case AGGREGATION_ADD_ACCOUNT -> {
        messageRes = ResourceIds2.legalCapacityAddAccountMessage;
      }
      case AGGREGATION_UPDATE_IDENTIFIERS -> {
        messageRes = ResourceIds2.legalCapacityUpdateIdentifiersMessage;
      }
      default -> {
        throw new NoWhenBranchMatchedException();
      }
    }
    return LabelFactory.text(messageRes);
  }

  /**
   * Only add account gets its own label; the three other destinations use the default one.
   */
  private int resolveButtonLabel(AggregationDestination destination) {
    return (destination == AggregationDestination.AGGREGATION_ADD_ACCOUNT
      ? ResourceIds2.legalCapacityAddAccountButton
      : ResourceIds2.legalCapacityDefaultButton
    );
  }

  /**
   * Checks the legal capacity before going to the given destination.
   *
   * @param destination navigation after validation
   */
  @Override
  public void checkLegalCapacity(@NotNull AggregationDestination destination) {
    Intrinsics.checkNotNullParameter(destination, "destination");
    // The label is set before the check starts, so it is in place whatever the result.
    getView().setButtonLabel(resolveButtonLabel(destination));
    final class LegalCapacityCheckedCallback extends Lambda implements Function1 {
      /**
       * Each call creates its own callback holding that call's destination, so the dialog texts
       * match the destination of the check that produced the result.
       */
      final AggregationDestination destination;

      LegalCapacityCheckedCallback(AggregationDestination destination) {
        super(1);
        this.destination = destination;
      }

      /**
       * @param checked [kotlin.Boolean]
       */
      public final void onChecked(boolean checked) {
        if (checked) {
          getView().proceed();
        } else {
          // The message is passed before the title.
          getView().showIncapacityDialog(
            resolveMessage(destination),
            resolveTitle(destination)
          );
        }
      }

      @Override
      public Object invoke(Object checked) {
        // The boxed result is unboxed here to pick the branch.
        onChecked((Boolean) checked);
        return Unit.INSTANCE;
      }
    }
    final class LegalCapacityErrorCallback extends Lambda implements Function1 {
      LegalCapacityErrorCallback() {
        super(1);
      }

      @Override
      public Object invoke(Object it) {
        invoke((Throwable) it);
        return Unit.INSTANCE;
      }

      /**
       * @param it [Throwable].
       */
      public final void invoke(@NotNull Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Only signals the failure; the throwable itself is not passed to the view.
        getView().showCheckError();
      }
    }
    BasePresenter.subscribe(
      this,
      this.checkLegalCapacityUseCase.execute(),
      new LegalCapacityCheckedCallback(destination),
      new LegalCapacityErrorCallback(),
      null,
      4,
      null
    );
  }
}
