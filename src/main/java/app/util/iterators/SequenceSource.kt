/*
 * Stores the first-item and next-item functions; each iterator() call creates a new
 * SequenceIterator over this source, which keeps no walk state itself.
 */
package app.util.iterators

/**
 * A sequence whose first item comes from supplier and each further item from function applied to
 * the item before, ending at the first null; SequenceIterator walks it.
 */
internal class SequenceSource(val supplier: () -> Any?, val function: (Any) -> Any?) : Sequence<Any> {
    override fun iterator(): Iterator<Any> = SequenceIterator(this)
}
