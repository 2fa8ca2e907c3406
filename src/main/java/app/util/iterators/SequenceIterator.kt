/*
 * Lazily walks a chain in which the first item comes from the source's supplier and each later
 * item comes from its function applied to the previous item, ending at the first null. hasNext and
 * next share state and nextItem, so repeated hasNext calls compute only one item.
 */
package app.util.iterators

import app.nfc.ui.MultiCaseFunction
import app.settings.listeners.DefaultResultSupplier
import java.util.NoSuchElementException

internal class SequenceIterator<T : Any>(private val sequence: SequenceSource) : Iterator<T> {
    private var state = State.Initial
    private var nextItem: T? = null

    override fun hasNext(): Boolean {
        if (state == State.Initial || state == State.NotReady) {
            computeNext()
        }
        return state == State.Ready
    }

    override fun next(): T {
        if (state == State.Initial || state == State.NotReady) {
            computeNext()
        }
        if (state == State.Done) {
            throw NoSuchElementException()
        }
        val result = nextItem
        state = State.NotReady
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    private fun computeNext() {
        val next =
            if (state == State.Initial)
                @Suppress("UNCHECKED_CAST")
                (sequence.supplier as () -> T?)()
            else
                @Suppress("UNCHECKED_CAST")
                (sequence.function as (T) -> T?)(nextItem!!)

        nextItem = next
        // Done is never reset, so after a null result hasNext stays false and next throws.
        state = if (nextItem == null) State.Done else State.Ready
    }

    // Initial: the first item comes from the supplier; NotReady: the next one from the function
    private enum class State {
        Initial, Ready, NotReady, Done
    }
}
