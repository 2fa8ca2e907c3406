package app.internal.coroutines;

import e2.g_2;

import w2.n_2;

public final class SlotArray {
    public final Object[] elements;

    public final n_2[] continuations;

    /**
     * Both arrays have the same size, so index i pairs an element with its continuation.
     */
    public SlotArray(g_2 context, int size) {
        this.elements = new Object[size];
        this.continuations = new n_2[size];
    }
}
