/*
 * Tracks a builder's entry slots, entry count, change counter and read-only flag; callers run
 * checkIsMutable before a change, and removeEntryAt marks a slot as removed.
 */
package app.compat.insets;

/**
 * The bookkeeping of a hash map builder that ViewTagProperty walks in its map-iterator role:
 * presenceArray holds an entry's hash slot, or a negative value for a removed entry.
 */
public final class MapEntries {
	public int[] presenceArray;
	public int length;
	public int modCount;
	public boolean readOnly;

	public MapEntries(int capacity) {
		this.presenceArray = new int[capacity];
	}

	public void checkIsMutable() {
		if (readOnly) {
			throw new UnsupportedOperationException();
		}
	}

	public void removeEntryAt(int index) {
		// -1 marks the slot removed without shifting the others; length is left as it is, and
		// modCount rises so that a change can be noticed by comparing counts.
		presenceArray[index] = -1;
		modCount++;
	}
}
