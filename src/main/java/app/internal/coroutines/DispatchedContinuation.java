package app.internal.coroutines;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import w2.l_2;

public final class DispatchedContinuation extends w2.h implements g2.c_2, e2.b_2 {

  /**
   * The updater finds the field by name. Renaming _reusableCancellableContinuation$volatile
   * without changing this string makes class initialisation fail. The field must also stay
   * volatile and of type Object.
   */
  public static final AtomicReferenceFieldUpdater continuationUpdater =
      AtomicReferenceFieldUpdater.newUpdater(DispatchedContinuation.class, Object.class, "_reusableCancellableContinuation$volatile");
  private volatile Object _reusableCancellableContinuation$volatile;

  public Object state;

  @Override
  public final g2.c_2 e() {
    return null;
  }

  @Override
  public final e2.g_2 g() {
    throw null;
  }

  @Override
  public final void a(Object obj) {
    Throwable failure = a2.e_2.a(obj);
    if (failure != null) {
      new w2.b_2(failure);
    }
    throw null;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("DispatchedContinuation[");
    sb.append((Object) null);
    sb.append(", ");
    Object obj;
    try {
      obj = null + "@" + l_2.a(null);
    } catch (Throwable th) {
      obj = new a2.d(th);
    }
    Throwable failure = a2.e_2.a(obj);
    Object text = obj;
    if (failure != null) {
      text = ((Object) null).getClass().getName() + "@" + l_2.a(null);
    }
    sb.append((String) text);
    sb.append(']');
    return sb.toString();
  }
}
