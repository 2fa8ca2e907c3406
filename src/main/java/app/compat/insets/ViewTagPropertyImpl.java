/*
 * Binds one accessibility property of a view, chosen by id, to the base class's setTag path: 0 is
 * screen-reader focusable, 1 the pane title, 2 the state description, and any other id the heading
 * flag. readValue and writeValue go through ViewCompat, and valuesDiffer decides whether setTag
 * stores a value and notifies the parent.
 */
package app.compat.insets;

import android.text.TextUtils;
import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewTagPropertyImpl extends ViewTagProperty {
	public final int id;

	/**
	 * The arguments come in a different order from the fields; lastIndex is the SDK level from
	 * which setTag calls writeValue.
	 */
	public ViewTagPropertyImpl(int index, Class type, int classId, int lastIndex, int id) {
		// super(0) skips the base constructor that sets the default Utf8.
		super(0);
		this.id = id;
		this.index = index;
		this.type = type;
		this.classId = classId;
		this.lastIndex = lastIndex;
	}

	@Override // app.compat.insets.ViewTagProperty
	public final Object readValue(View view) {
		switch (this.id) {
			case 0:
				return ViewCompat.isScreenReaderFocusable(view);
			case 1:
				return ViewCompat.getAccessibilityPaneTitle(view);
			case 2:
				return ViewCompat.getStateDescription(view);
			default:
				return ViewCompat.isAccessibilityHeading(view);
		}
	}

	@Override // app.compat.insets.ViewTagProperty
	public final void writeValue(View view, Object value) {
		switch (this.id) {
			case 0:
				ViewCompat.setScreenReaderFocusable(view, (Boolean) value);
				return;
			case 1:
				ViewCompat.setAccessibilityPaneTitle(view, (CharSequence) value);
				return;
			case 2:
				ViewCompat.setStateDescription(view, (CharSequence) value);
				return;
			default:
				ViewCompat.setAccessibilityHeading(view, (Boolean) value);
				return;
		}
	}

	@Override // app.compat.insets.ViewTagProperty
	public final boolean valuesDiffer(Object oldValue, Object newValue) {
		switch (this.id) {
			case 0: {
				Boolean oldFlag = (Boolean) oldValue;
				Boolean newFlag = (Boolean) newValue;
				// Null counts as false, so old null and new FALSE give false != false, which is no
				// change.
				return (oldFlag != null && oldFlag.booleanValue()) != (newFlag != null && newFlag.booleanValue());
			}
			case 1:
				// TextUtils.equals compares characters, so distinct objects with the same text
				// count as unchanged; null equals only null.
				return !TextUtils.equals((CharSequence) oldValue, (CharSequence) newValue);
			case 2:
				return !TextUtils.equals((CharSequence) oldValue, (CharSequence) newValue);
			default: {
				Boolean oldFlag = (Boolean) oldValue;
				Boolean newFlag = (Boolean) newValue;
				return (oldFlag != null && oldFlag.booleanValue()) != (newFlag != null && newFlag.booleanValue());
			}
		}
	}
}
