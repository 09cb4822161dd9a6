/*
 * Turns a step factory into an Observable of onboarding steps. Subscribing stores the subscriber's
 * emitter in a shared field and, with autoStart, emits the first step at once. Later emitNextStep
 * calls pull one step from buildStep each time; a null step completes the stream. emitNextStep and
 * completeEmitter need a subscription to have stored the emitter first, and each new subscription
 * replaces it, so only the latest subscriber receives steps.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class OnBoardingStepImpl implements OnBoardingStepSource {
  /**
   * Set only by the subscribe callback in observe; it stays null until then.
   */
  private ObservableEmitter<OnboardingStep> emitter;

  @NotNull
  private final Function0<OnboardingStep> buildStep;

  /**
   * When true, subscribing immediately emits the first step.
   */
  private final boolean autoStart;

  @NotNull
  private final String id;

  public OnBoardingStepImpl(boolean autoStart, @NotNull String id,
      @NotNull Function0<? extends OnboardingStep> buildStep) {
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(buildStep, "buildStep");
    this.autoStart = autoStart;
    this.id = id;
    this.buildStep = (Function0<OnboardingStep>) buildStep;
  }

  @Override
  @NotNull
  public Observable<OnboardingStep> observe() {
    // Runs once per subscription and overwrites the shared emitter each time.
    Observable<OnboardingStep> observable = Observable.create(emitter -> {
      Intrinsics.checkNotNullParameter(emitter, "it");
      this.emitter = emitter;
      if (autoStart) {
        emitNextStep();
      }
    });
    Intrinsics.checkNotNullExpressionValue(observable, "create<OnBoardingStep> {\u2026)\n            }\n        }");
    return observable;
  }

  public void emitNextStep() {
    ObservableEmitter<OnboardingStep> emitter = this.emitter;
    // Before any subscription this throws an uninitialized-property error instead of failing
    // later.
    if (emitter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("emitter");
      emitter = null;
    }
    // A disposed subscriber gets nothing, and buildStep is not called at all.
    if (!emitter.isDisposed()) {
      OnboardingStep nextStep = this.buildStep.invoke();
      // A null step means no steps remain, so the stream completes.
      if (nextStep != null) {
        emitter = this.emitter;
        if (emitter == null) {
          Intrinsics.throwUninitializedPropertyAccessException("emitter");
          emitter = null;
        }
        emitter.onNext(nextStep);
      } else {
        emitter = this.emitter;
        if (emitter == null) {
          Intrinsics.throwUninitializedPropertyAccessException("emitter");
          emitter = null;
        }
        emitter.onComplete();
      }
    }
  }

  public void completeEmitter() {
    ObservableEmitter<OnboardingStep> emitter = this.emitter;
    if (emitter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("emitter");
      emitter = null;
    }
    // Completing twice is avoided once the subscriber is disposed; otherwise this ends the stream.
    if (!emitter.isDisposed()) {
      emitter = this.emitter;
      if (emitter == null) {
        Intrinsics.throwUninitializedPropertyAccessException("emitter");
        emitter = null;
      }
      emitter.onComplete();
    }
  }

  @Override
  @NotNull
  public String getId() {
    return this.id;
  }
}
