package app.compat.insets;

import android.text.TextUtils;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * id selects one of four view attributes. 1 and 2 hold a CharSequence, and 0 or any other id holds
 * a Boolean.
 */
public final class ViewTagPropertyImpl extends ViewTagProperty {
	public final int id;

	public ViewTagPropertyImpl(int index, Class type, int classId, int lastIndex, int i) {
		// super(0) skips the base constructor that creates q1.g_2.b.
		super(0);
		this.id = i;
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
	public final void writeValue(View view, Object obj) {
		switch (this.id) {
			case 0:
				ViewCompat.setScreenReaderFocusable(view, (Boolean) obj);
				return;
			case 1:
				ViewCompat.setAccessibilityPaneTitle(view, (CharSequence) obj);
				return;
			case 2:
				ViewCompat.setStateDescription(view, (CharSequence) obj);
				return;
			default:
				ViewCompat.setAccessibilityHeading(view, (Boolean) obj);
				return;
		}
	}

	/**
	 * A null Boolean counts as false, so null and false never differ. Text is compared by content,
	 * and null equals only null.
	 */
	@Override // app.compat.insets.ViewTagProperty
	public final boolean valuesDiffer(Object obj, Object obj2) {
		switch (this.id) {
			case 0: {
				Boolean bool = (Boolean) obj;
				Boolean bool2 = (Boolean) obj2;
				return (bool != null && bool.booleanValue()) != (bool2 != null && bool2.booleanValue());
			}
			case 1:
				return !TextUtils.equals((CharSequence) obj, (CharSequence) obj2);
			case 2:
				return !TextUtils.equals((CharSequence) obj, (CharSequence) obj2);
			default: {
				Boolean bool = (Boolean) obj;
				Boolean bool2 = (Boolean) obj2;
				return (bool != null && bool.booleanValue()) != (bool2 != null && bool2.booleanValue());
			}
		}
	}
}
