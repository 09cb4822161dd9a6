/*
 * Resumes a coroutine task with its stored result in one of three ways: by handing it to the
 * task's dispatcher, by running it on the current thread's unconfined event loop, or by resuming
 * the delegate in place. dispatchResume chooses the path from the resume mode. The dispatched and
 * unconfined paths end in resumeWithResult, which turns the task state into a success or failure
 * result. For undispatched resumption it also installs the coroutine's thread context around the
 * call and restores it afterwards.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DebugKt;
import kotlinx.coroutines.DispatchedTask;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.ThreadLocalEventLoop;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.ThreadContextKt;

public final class DispatchedTaskKt {
   public static final <T> void dispatchResume(@NotNull DispatchedTask<? super T> task, int mode) {
      boolean assertionsEnabled = DebugKt.getASSERTIONS_ENABLED();
      boolean undispatched = true;
      // -1 is rejected only when debug assertions are on; otherwise it passes through as an
      // ordinary mode that is not undispatched.
      if (assertionsEnabled && mode == -1) {
         throw new AssertionError();
      }

      Continuation<? super T> delegate = task.getDelegate$kotlinx_coroutines_core();
      // mode 4 resumes in place without going through the dispatcher
      if (mode != 4) {
         undispatched = false;
      }

      // The dispatcher is used only when the cancellable kind of the requested mode matches the
      // task's own resumeMode; for example mode 1 with resumeMode 2 goes to the dispatcher, but
      // mode 0 with resumeMode 1 resumes the delegate directly.
      if (!undispatched && delegate instanceof DispatchedContinuation && isCancellableMode(mode) == isCancellableMode(task.resumeMode)) {
         CoroutineDispatcher dispatcher = ((DispatchedContinuation) delegate).dispatcher;
         CoroutineContext context = delegate.getContext();
         if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, task);
         } else {
            resumeUnconfined(task);
         }
      } else {
         // With mode 4 the delegate must be a DispatchedContinuation, because resumeWithResult
         // casts it when undispatched is true.
         resumeWithResult(task, delegate, undispatched);
      }
   }

   public static final boolean isAtomicMode(int mode) {
      return mode == 0;
   }

   public static final boolean isCancellableMode(int mode) {
      return mode == 1 || mode == 2;
   }

   private static final void resumeUnconfined(DispatchedTask<?> task) {
      // When this thread's event loop is already running unconfined work, the task is only queued
      // on it and runs when that loop drains.
      EventLoop eventLoop = ThreadLocalEventLoop.INSTANCE.getEventLoop$kotlinx_coroutines_core();
      if (eventLoop.isUnconfinedLoopActive()) {
         eventLoop.dispatchUnconfined(task);
      } else {
         // The matching decrementUseCount(true) runs on every exit: after the drain, after a
         // handled failure, or just before rethrowing a failure raised by the handler.
         eventLoop.incrementUseCount(true);

         try {
            resumeWithResult((DispatchedTask) task, task.getDelegate$kotlinx_coroutines_core(), true);
            // drain the unconfined tasks queued while resuming
            while (eventLoop.processUnconfinedEvent()) {
            }
         } catch (Throwable exception) {
            try {
               // A throwable from resuming or draining goes to the task's fatal-exception handler
               // instead of propagating from here.
               task.handleFatalException$kotlinx_coroutines_core(exception);
            } catch (Throwable fatal) {
               eventLoop.decrementUseCount(true);
               throw fatal;
            }
         }

         eventLoop.decrementUseCount(true);
      }
   }

   public static final <T> void resumeWithResult(@NotNull DispatchedTask<? super T> task, @NotNull Continuation<? super T> delegate, boolean undispatched) {
      // takeState reads the stored state; getExceptionalResult gives a non-null throwable for a
      // failed task, which becomes a failure Result, and otherwise the successful value is
      // extracted from the state.
      Object state = task.takeState$kotlinx_coroutines_core();
      Throwable exception = task.getExceptionalResult$kotlinx_coroutines_core(state);
      Object value;
      if (exception != null) {
         Result.Companion companion = Result.Companion;
         value = ResultKt.createFailure(exception);
      } else {
         Result.Companion companion = Result.Companion;
         value = task.getSuccessfulResult$kotlinx_coroutines_core(state);
      }

      Object result = ResultValue.box(value);
      if (undispatched) {
         DispatchedContinuation dispatched = (DispatchedContinuation) delegate;
         Continuation continuation = dispatched.continuation;
         Object countOrElement = dispatched.countOrElement;
         CoroutineContext context = continuation.getContext();
         Object oldValue = ThreadContextKt.updateThreadContext(context, countOrElement);
         UndispatchedCoroutine undispatchedCompletion;
         // The continuation is registered for undispatched completion only when
         // updateThreadContext actually changed thread elements, so that completion can take part
         // in restoring them.
         if (oldValue != ThreadContextKt.NO_THREAD_ELEMENTS) {
            undispatchedCompletion = CoroutineContextKt.updateUndispatchedCompletion(continuation, context, oldValue);
         } else {
            undispatchedCompletion = null;
         }

         try {
            dispatched.continuation.resumeWith(result);
            Unit unit = Unit.INSTANCE;
         } finally {
            // The context is restored here unless the registered completion's clearThreadContext
            // returns false; the finally block makes this run even when resumeWith throws.
            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
               ThreadContextKt.restoreThreadContext(context, oldValue);
            }
         }
      } else {
         delegate.resumeWith(result);
      }
   }
}
