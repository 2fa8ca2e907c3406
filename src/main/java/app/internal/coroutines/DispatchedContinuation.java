/*
 * Acts as a Kotlin continuation and coroutine stack frame that carries a public state slot and one
 * volatile reference changed atomically through a static field updater. It returns null for both
 * the caller frame and the stack trace element. toString builds a bracketed debug string and, if
 * formatting its inner part throws, switches to a class-name-and-address form.
 */
package app.internal.coroutines;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.DebugStringsKt;

public final class DispatchedContinuation implements kotlin.coroutines.jvm.internal.CoroutineStackFrame, kotlin.coroutines.Continuation<Object> {

  /**
   * Gives atomic get, set and compareAndSet on the volatile field below; the name string must
   * match that field exactly, or class initialization fails.
   */
  public static final AtomicReferenceFieldUpdater continuationUpdater =
      AtomicReferenceFieldUpdater.newUpdater(DispatchedContinuation.class, Object.class, "_reusableCancellableContinuation$volatile");
  private volatile Object _reusableCancellableContinuation$volatile;

  public Object state;

  @Override
  public final kotlin.coroutines.jvm.internal.CoroutineStackFrame getCallerFrame() {
    return null;
  }

  @Override
  public final kotlin.coroutines.CoroutineContext getContext() {
    throw null;
  }

  @Override
  public final void resumeWith(Object result) {
    // A failed kotlin.Result arrives boxed as Result.Failure; any other object is a success value,
    // which leaves failure null.
    Throwable failure = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    if (failure != null) {
      new kotlinx.coroutines.CompletedExceptionally(failure, false);
    }
    throw null;
  }

  @Override
  public final StackTraceElement getStackTraceElement() {
    return null;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("DispatchedContinuation[");
    sb.append((Object) null);
    sb.append(", ");
    Object delegateText;
    // Works like runCatching: any Throwable raised while formatting is kept as a Result.Failure,
    // then unwrapped below to pick the fallback text.
    try {
      delegateText = null + "@" + DebugStringsKt.getHexAddress(null);
    } catch (Throwable error) {
      delegateText = new kotlin.Result.Failure(error);
    }
    Throwable failure = delegateText instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) delegateText).exception : null;
    Object text = delegateText;
    if (failure != null) {
      text = ((Object) null).getClass().getName() + "@" + DebugStringsKt.getHexAddress(null);
    }
    sb.append((String) text);
    sb.append(']');
    return sb.toString();
  }
}
