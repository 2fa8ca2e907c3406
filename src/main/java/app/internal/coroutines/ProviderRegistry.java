/*
 * Builds, once at class initialization, a fixed one-element list holding an
 * AndroidExceptionPreHandler. Any error while creating it is rethrown as
 * ServiceConfigurationError, with its message and cause kept.
 */
package app.internal.coroutines;

import kotlinx.coroutines.android.AndroidExceptionPreHandler;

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
      iterator = Arrays.asList(new AndroidExceptionPreHandler[]{new AndroidExceptionPreHandler()}).iterator();
    } catch (Throwable error) {
      throw new ServiceConfigurationError(error.getMessage(), error);
    }
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iterator, "<this>");
    // constrainOnce makes a second pass over the sequence throw, and toList consumes it exactly
    // once, so the resulting list is the value readers see.
    providers = kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.constrainOnce(kotlin.sequences.SequencesKt.asSequence(iterator)));
  }
}
