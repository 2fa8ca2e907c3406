package app.compat.insets;

import android.os.Build;
import android.view.View;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

/**
 * As a view tag: index is the tag key, type the expected value class, lastIndex the SDK level from
 * which readValue/writeValue are used, and classId is the content change type reported to the parent.
 */
public abstract class ViewTagProperty {
	// These fields are shared by the view tag, map iterator and buffer roles of this class
	public int index;
	public int lastIndex;
	public int classId;
	public Object type;

	public ViewTagProperty() {
		if (androidx.emoji2.text.flatbuffer.Utf8.getDefault() == null) {
			androidx.emoji2.text.flatbuffer.Utf8.setDefault(new androidx.emoji2.text.flatbuffer.Utf8Safe());
		}
	}

	public ViewTagProperty(int unused) {
	}

	/**
	 * This reads a short at byte offset lastIndex + offset, and an offset at or beyond classId yields 0.
	 * Example: lastIndex 4 and offset 2 read bytes 6 and 7.
	 */
	public int getShortAt(int offset) {
		if (offset < this.classId) {
			return ((ByteBuffer) this.type).getShort(this.lastIndex + offset);
		}
		return 0;
	}

	/**
	 * classId holds the last modification count seen, so a change made elsewhere throws.
	 */
	public void checkForComodification() {
		if (((MapEntries) this.type).modCount != this.classId) {
			throw new ConcurrentModificationException();
		}
	}

	public abstract Object readValue(View view);

	public abstract void writeValue(View view, Object value);

	/**
	 * This skips slots whose presenceArray entry is negative and stops at length.
	 */
	public void advanceToValid() {
		while (this.index < ((MapEntries) this.type).length && ((MapEntries) this.type).presenceArray[this.index] < 0) {
			this.index++;
		}
	}

	public void setTag(View view, Object value) {
		if (Build.VERSION.SDK_INT >= this.lastIndex) {
			writeValue(view, value);
			return;
		}
		Object current;
		if (Build.VERSION.SDK_INT >= this.lastIndex) {
			current = readValue(view);
		} else {
			// A tag value of the wrong class counts as null.
			current = view.getTag(this.index);
			if (!((Class) this.type).isInstance(current)) {
				current = null;
			}
		}
		// Only a real change installs a delegate, stores the tag and notifies the parent.
		if (valuesDiffer(current, value)) {
			View.AccessibilityDelegate delegate = view.getAccessibilityDelegate();
			AccessibilityDelegateCompat delegateCompat;
			if (delegate == null) {
				delegateCompat = null;
			} else if (ViewCompat.hasAccessibilityDelegate(view)) {
				delegateCompat = ViewCompat.getAccessibilityDelegate(view);
			} else {
				delegateCompat = new AccessibilityDelegateCompat(delegate);
			}
			ViewCompat.setAccessibilityDelegate(view, delegateCompat == null ? new AccessibilityDelegateCompat() : delegateCompat);
			view.setTag(this.index, value);
			if (view.getParent() != null) view.getParent().notifySubtreeAccessibilityStateChanged(view, view, this.classId);
		}
	}

	public abstract boolean valuesDiffer(Object oldValue, Object newValue);

	public boolean hasNext() {
		return this.index < ((MapEntries) this.type).length;
	}

	public void remove() {
		checkForComodification();
		// remove() needs a preceding next(). lastIndex goes back to -1, so a second remove throws.
		if (this.lastIndex == -1) {
			throw new IllegalStateException("Call next() before removing element from the iterator.".toString());
		}
		MapEntries map = (MapEntries) this.type;
		map.checkIsMutable();
		map.removeEntryAt(this.lastIndex);
		this.lastIndex = -1;
		// The count is re-read so that this iterator's own removal does not trip the
		// comodification check.
		this.classId = map.modCount;
	}
}
