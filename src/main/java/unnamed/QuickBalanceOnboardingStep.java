/*
 * Onboarding source that offers the quick balance step only while the feature is off. Subscribing
 * to observe runs emitStep, which keeps that subscriber's emitter. If the feature is off, it emits
 * QuickBalanceStep and stays open; otherwise it completes at once. While the stream is open,
 * setQuickBalanceEnabled saves the choice and emits the matching enabled or disabled step, and
 * completeStep ends the stream; both need a prior subscription.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import kotlin.jvm.internal.Intrinsics;

public final class QuickBalanceOnboardingStep implements OnBoardingStepSource {
   @NotNull
   private final QuickBalanceUseCase quickBalanceUseCase;
   @NotNull
   private final Observable<OnboardingStep> stepObservable;
   @NotNull
   private final String stepId;
   /**
    * Set only once observe has been subscribed. Before that, setQuickBalanceEnabled and
    * completeStep throw.
    */
   private ObservableEmitter<OnboardingStep> emitter;

   public QuickBalanceOnboardingStep(@NotNull QuickBalanceUseCase quickBalanceUseCase) {
      super();
      Intrinsics.checkNotNullParameter(quickBalanceUseCase, "quickBalanceUseCase");
      final QuickBalanceOnboardingStep self = this;
      this.quickBalanceUseCase = quickBalanceUseCase;
      this.stepId = "ONBOARDING_QUICK_BALANCE";
      // Observable.create runs the lambda once per subscription, so each new subscriber replaces
      // the stored emitter and later calls reach only the latest one.
      Observable<OnboardingStep> observable = Observable.create(it -> emitStep(self, it));
      String message = "create<OnBoardingStep> {\u2026mitter.onComplete()\n    }";
      // The message is only the text reported if create returned null.
      Intrinsics.checkNotNullExpressionValue(observable, message);
      this.stepObservable = observable;
   }

   /**
    * Returns null when the quick balance is already on, which makes emitStep complete at once with
    * no items.
    */
   private final QuickBalanceStep resolveStep() {
      return this.quickBalanceUseCase.isEnabled() ? null : QuickBalanceStep.instance;
   }

   /**
    * If off, emits QuickBalanceStep and leaves the stream open for completeStep. If on, completes
    * immediately.
    */
   private static final void emitStep(QuickBalanceOnboardingStep self, ObservableEmitter it) {
      Intrinsics.checkNotNullParameter(self, "this$0");
      Intrinsics.checkNotNullParameter(it, "it");
      // Stored before any emission, so an onNext handler that calls back into
      // setQuickBalanceEnabled or completeStep finds it set.
      self.emitter = it;
      QuickBalanceStep step = self.resolveStep();
      Emitter emitter;
      if (step != null) {
         emitter = self.emitter;
         if (emitter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emitter");
            emitter = null;
         }

         emitter.onNext(step);
      }

      // Exactly one of the two branches runs, since both test the same step value.
      if (step == null) {
         emitter = self.emitter;
         if (emitter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emitter");
            emitter = null;
         }

         emitter.onComplete();
      }

   }

   @NotNull
   public Observable<OnboardingStep> observe() {
      return this.stepObservable;
   }

   public final void setQuickBalanceEnabled(boolean enabled) {
      // The use case is updated before emitting, so a subscription made after enabling finds the
      // feature on and completes with no step.
      this.quickBalanceUseCase.setEnabled(enabled);
      // true gives QuickBalanceEnabledStep and false QuickBalanceDisabledStep.
      FragmentStep step = enabled ? QuickBalanceEnabledStep.instance : null;
      if (step == null) {
         step = QuickBalanceDisabledStep.instance;
      }

      Emitter emitter = this.emitter;
      if (emitter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("emitter");
         emitter = null;
      }

      emitter.onNext(step);
   }

   public final void completeStep() {
      ObservableEmitter<OnboardingStep> current = this.emitter;
      Emitter emitter = null;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("emitter");
         current = null;
      }

      // onComplete is skipped when the current subscriber has already disposed.
      if (!current.isDisposed()) {
         emitter = this.emitter;
         if (emitter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emitter");
            emitter = null;
         }

         emitter.onComplete();
      }

   }

   @NotNull
   public String getId() {
      return this.stepId;
   }
}
