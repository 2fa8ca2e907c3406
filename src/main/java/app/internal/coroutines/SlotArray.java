/*
 * Pairs two parallel arrays of the same length, one for values and one for thread context
 * elements, both sized when the object is built.
 */
package app.internal.coroutines;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ThreadContextElement;

public final class SlotArray {
    public final Object[] elements;

    public final ThreadContextElement[] continuations;

    public SlotArray(CoroutineContext context, int size) {
        this.elements = new Object[size];
        this.continuations = new ThreadContextElement[size];
    }
}
