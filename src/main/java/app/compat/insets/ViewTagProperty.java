package app.compat.insets;

import android.os.Build;
import android.view.View;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

import P.P_2;
import P.a_2;
import P.b_2;
import c2.f_2;

/**
 * As a view tag: index is the tag key, type the expected value class, lastIndex the SDK level from
 * which readValue/writeValue are used, and classId is passed to P_2.h.
 */
public abstract class ViewTagProperty {
	// These fields are shared by the view tag, map iterator and buffer roles of this class
	public int index;
	public int lastIndex;
	public int classId;
	public Object type;

	public ViewTagProperty() {
		if (q1.g_2.b == null) {
			q1.g_2.b = new q1.g_2(9);
		}
	}

	public ViewTagProperty(int i) {
	}

	/**
	 * This reads a short at byte offset lastIndex + i, and an i at or beyond classId yields 0.
	 * Example: lastIndex 4 and i 2 read bytes 6 and 7.
	 */
	public int getShortAt(int i) {
		if (i < this.classId) {
			return ((ByteBuffer) this.type).getShort(this.lastIndex + i);
		}
		return 0;
	}

	/**
	 * classId holds the last modification count seen, so a change made elsewhere throws.
	 */
	public void checkForComodification() {
		if (((f_2) this.type).h != this.classId) {
			throw new ConcurrentModificationException();
		}
	}

	public abstract Object readValue(View view);

	public abstract void writeValue(View view, Object obj);

	/**
	 * This skips slots whose c entry is negative and stops at f.
	 */
	public void advanceToValid() {
		while (this.index < ((f_2) this.type).f && ((f_2) this.type).c[this.index] < 0) {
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
		// Only a real change installs a delegate, stores the tag and calls P_2.h.
		if (valuesDiffer(current, value)) {
			View.AccessibilityDelegate delegate = P_2.d(view);
			b_2 delegateCompat;
			if (delegate == null) {
				delegateCompat = null;
			} else if (delegate instanceof a_2) {
				delegateCompat = ((a_2) delegate).a;
			} else {
				delegateCompat = new b_2(delegate);
			}
			P_2.m(view, delegateCompat == null ? new b_2() : delegateCompat);
			view.setTag(this.index, value);
			P_2.h(view, this.classId);
		}
	}

	public abstract boolean valuesDiffer(Object obj, Object obj2);

	public boolean hasNext() {
		return this.index < ((f_2) this.type).f;
	}

	public void remove() {
		checkForComodification();
		// remove() needs a preceding next(). lastIndex goes back to -1, so a second remove throws.
		if (this.lastIndex == -1) {
			throw new IllegalStateException("Call next() before removing element from the iterator.".toString());
		}
		f_2 map = (f_2) this.type;
		map.b();
		map.k(this.lastIndex);
		this.lastIndex = -1;
		// The count is re-read so that this iterator's own removal does not trip the
		// comodification check.
		this.classId = map.h;
	}
}
