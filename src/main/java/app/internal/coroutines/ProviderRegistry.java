package app.internal.coroutines;

import b2.q_2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class ProviderRegistry {

  public static final List providers;

  // Fixed provider list used in place of a service lookup.
  static {
    Iterator iterator;
    try {
      iterator = Arrays.asList(new x2.a_2[]{new x2.a_2()}).iterator();
    } catch (Throwable th) {
      // Any failure while building the list is rethrown as ServiceConfigurationError, the same
      // error type a ServiceLoader lookup reports.
      throw new ServiceConfigurationError(th.getMessage(), th);
    }
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iterator, "<this>");
    providers = u2.g_2.K(new u2.a_2(new q_2(1, iterator)));
  }
}
