/*
 * Abstract base for a set of layout and gesture helpers, plus static utilities. These map ints to
 * image scale types, find child views, and set tint and click state on CheckableImageButton icons
 * inside a TextInputLayout. Others refresh the elevation overlay and read a blocking status
 * exposed by other apps through content providers. resolveStatus sends each AppEntry through
 * queryStatus, which checks that the package is installed and owns the provider before readStatus
 * parses the first row of its /status table; statusToCode ranks the outcomes. getIgnoredUsageApps
 * reads a separate table, and buildSummary turns a BlockingStatus into display text.
 */
package material.shape;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import at.solmerel.switchlylauncher.R;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;
import java.util.Date;
import java.util.Set;
import java.util.regex.Pattern;

public abstract class ViewHelper {

    public abstract int getCount();

    public abstract float getAngle(int position);

    public abstract int getMinSize();

    public abstract int getViewTop(View view);

    public abstract void setMarginPosition(ViewGroup.MarginLayoutParams layout, int primaryMargin, int secondaryMargin);

    public abstract int getMarginHeight(ViewGroup.MarginLayoutParams layout);

    public abstract int getEndOffset();

    public abstract int getStartOffset();

    public abstract boolean isExpanded(float position);

    public abstract int getSwipeDirection();

    public abstract int getLayoutHeight(CoordinatorLayout coordinator);

    public abstract boolean isValidPosition(View view, float position);

    public abstract boolean acceptsView(View view);

    public abstract void dispatchThread(Object factory, Thread thread);

    public abstract boolean swapListeners(Object future, Object listener);

    public abstract boolean handleTouch(Object swipeLayout, Object queue, Object timerQueue);

    public abstract boolean swapWaiters(Object future, Object expected, Object update);

    public abstract boolean isOverThreshold(float distance, float threshold);

    public abstract void addEdge(EdgePath path, float progress, float amplitude);

    public abstract void setAnchor(Object factory, Object anchor);

    /**
     * Type 1 gives a ViewHelperImpl. Any other value, including 0 and negatives, gives a
     * DefaultViewHelper. Each call makes a new instance.
     */
    public static ViewHelper create(int type) {
        if (type == 1) {
            return new ViewHelperImpl();
        }
        return new DefaultViewHelper();
    }

    /**
     * There is no case 4, so 4 maps to CENTER, like any other unlisted value such as 7 or -1.
     */
    public static ImageView.ScaleType toScaleType(int type) {
        switch (type) {
            case 0:
                return ImageView.ScaleType.FIT_XY;
            case 1:
                return ImageView.ScaleType.FIT_START;
            case 2:
                return ImageView.ScaleType.FIT_CENTER;
            case 3:
                return ImageView.ScaleType.FIT_END;
            case 5:
                return ImageView.ScaleType.CENTER_CROP;
            case 6:
                return ImageView.ScaleType.CENTER_INSIDE;
            default:
                return ImageView.ScaleType.CENTER;
        }
    }

    /** Looks up the id in the direct children of the given view, skipping the view itself. */
    public static View findViewByIdInChildren(View view, int id) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int index = 0; index < childCount; index++) {
                // findViewById on a child also matches the child itself and all of its
                // descendants, so the first child subtree in child order that holds the id wins.
                View found = group.getChildAt(index).findViewById(id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void applyIconTint(TextInputLayout layout, CheckableImageButton btn, ColorStateList tintList, PorterDuff.Mode mode) {
        Drawable drawable = btn.getDrawable();
        if (drawable != null) {
            // mutate gives this drawable its own state, so the tint does not spread to other
            // drawables that share the same constant state.
            drawable = drawable.mutate();
            if (tintList == null || !tintList.isStateful()) {
                drawable.setTintList(tintList);
            } else {
                // A stateful tint is resolved once against the layout's drawable state followed by
                // the button's, and then frozen into a single-colour list. Example: a layout state
                // [focused] and a button state [checked] give [focused, checked]. A later state
                // change needs another call to update the colour.
                int[] layoutState = layout.getDrawableState();
                int[] btnState = btn.getDrawableState();
                int[] combined = Arrays.copyOf(layoutState, layoutState.length + btnState.length);
                System.arraycopy(btnState, 0, combined, layoutState.length, btnState.length);
                drawable.setTintList(ColorStateList.valueOf(tintList.getColorForState(combined, tintList.getDefaultColor())));
            }
            if (mode != null) {
                drawable.setTintMode(mode);
            }
        }
        // mutate can return a different object, and only then does the button need the new
        // drawable set.
        if (btn.getDrawable() != drawable) {
            btn.setImageDrawable(drawable);
        }
    }

    public static void applyIconTintStates(TextInputLayout layout, CheckableImageButton btn,
            ColorStateList tintList) {
        Drawable drawable = btn.getDrawable();
        // Does nothing for a missing drawable or for a null or stateless tint. It only re-resolves
        // a stateful tint against the current combined state.
        if (btn.getDrawable() == null || tintList == null || !tintList.isStateful()) {
            return;
        }
        int[] layoutState = layout.getDrawableState();
        int[] btnState = btn.getDrawableState();
        int[] combined = Arrays.copyOf(layoutState, layoutState.length + btnState.length);
        System.arraycopy(btnState, 0, combined, layoutState.length, btnState.length);
        int tint = tintList.getColorForState(combined, tintList.getDefaultColor());
        Drawable wrappedDrawable = drawable.mutate();
        wrappedDrawable.setTintList(ColorStateList.valueOf(tint));
        btn.setImageDrawable(wrappedDrawable);
    }

    public static void updateClickState(CheckableImageButton btn,
            View.OnLongClickListener longClickListener) {
        boolean hasOnClick = btn.hasOnClickListeners();
        boolean hasLongClick = longClickListener != null;
        // Focusability follows either listener. Example: a long-click listener with no click
        // listener makes the button focusable and long-clickable, but neither clickable nor
        // pressable.
        boolean clickable = hasOnClick || hasLongClick;
        btn.setFocusable(clickable);
        btn.setClickable(hasOnClick);
        btn.setPressable(hasOnClick);
        btn.setLongClickable(hasLongClick);
        btn.setImportantForAccessibility(clickable ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    public static void setTooltip(CheckableImageButton btn, CharSequence tooltip) {
        // Reads the focusable flag as last set, for example by updateClickState, so it should run
        // after that. A non-focusable button has its tooltip cleared.
        btn.setTooltipText(btn.isFocusable() ? tooltip : null);
    }

    /** Returns the first source that is available, or else the one with the highest status code. */
    public static bridge.SettingState resolveStatus(Context context) {
        bridge.SettingState best = null;
        java.util.Iterator it = bridge.AppEntry.getEntries().iterator();
        while (it.hasNext()) {
            bridge.AppEntry appEntry = (bridge.AppEntry) it.next();
            bridge.AccessState accessState = ViewHelper.queryStatus(context, appEntry);
            bridge.SettingState settingState = new bridge.SettingState(appEntry, accessState);
            // A granted entry wins at once, and later entries are not queried.
            if (accessState instanceof bridge.GrantedState) {
                return settingState;
            }
            // The strict comparison keeps the earlier entry on a tie. Example: the states None
            // (0), Request (2), Denied (1) in that order select the Request entry.
            if (best == null || statusToCode(accessState) > statusToCode(best.access)) {
                best = settingState;
            }
        }
        // This is reached only when there are no entries at all.
        if (best == null) {
            throw new IllegalStateException("Required value was null.");
        }
        return best;
    }

    public static void updateElevation(View view, SortOrder sortOrder) {
        com.google.android.material.elevation.ElevationOverlayProvider elevationOverlay = sortOrder.drawableState.elevationOverlay;
        if (elevationOverlay != null && elevationOverlay.isThemeElevationOverlayEnabled()) {
            float elevation = 0.0f;
            // Adds up the elevation of every View ancestor, stopping at the first parent that is
            // not a View.
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                elevation += ((View) parent).getElevation();
            }
            ShapeState state = sortOrder.drawableState;
            // The listener is notified only when the summed elevation differs from the stored
            // value, so repeated calls on an unchanged hierarchy do no extra work.
            if (state.parentElevation != elevation) {
                state.parentElevation = elevation;
                sortOrder.onElevationChanged();
            }
        }
    }

    public static boolean hasInputType(EditText editText) {
        // Any nonzero input type counts as true.
        return editText.getInputType() != 0;
    }

    public static int coerceIn(int value, int min, int max) {
        // Example: coerceIn(15, 0, 10) gives 10 and coerceIn(-3, 0, 10) gives 0, while min 5 with
        // max 2 throws.
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + '.');
        }
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    public static int statusToCode(bridge.AccessState accessState) {
        if (kotlin.jvm.internal.Intrinsics.areEqual(accessState, bridge.NoneState.INSTANCE)) {
            return 0;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(accessState, bridge.DeniedState.INSTANCE)) {
            return 1;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(accessState, bridge.RequestState.INSTANCE)) {
            return 2;
        }
        // Granted is matched by type because it carries a BlockingStatus. The other three are
        // singletons compared by equality, and any other state type throws.
        if (!(accessState instanceof bridge.GrantedState)) {
            throw new kotlin.NoWhenBranchMatchedException();
        }
        return 3;
    }

    public static bridge.AccessState queryStatus(Context context, bridge.AppEntry source) {
        // Any throwable not handled below ends up returning this DeniedState.
        bridge.AccessState fallback = bridge.DeniedState.INSTANCE;
        Object result;
        try {
            Object packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(source.packageName, 0);
            } catch (Throwable e) {
                packageInfo = new kotlin.Result.Failure(e);
            }
            // A package that cannot be looked up, for example because it is not installed, gives
            // NoneState.
            if (packageInfo instanceof kotlin.Result.Failure) {
                result = bridge.NoneState.INSTANCE;
            } else {
                ProviderInfo info = context.getPackageManager().resolveContentProvider(source.authority, 0);
                // The authority must resolve to a provider owned by the entry's own package. A
                // missing provider, or one from a different package, gives DeniedState without
                // querying.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(info != null ? info.packageName : null, source.packageName)) {
                    result = fallback;
                } else {
                    ContentResolver contentResolver = context.getContentResolver();
                    Cursor cursor = null;
                    try {
                        cursor = contentResolver.query(Uri.parse("content://" + source.authority + "/status"), null, null,
                                null, null);
                    } catch (SecurityException e) {
                        // A refused query is treated like a missing cursor.
                    }
                    // Both a null cursor and a query refused with SecurityException give
                    // RequestState.
                    if (cursor == null) {
                        result = bridge.RequestState.INSTANCE;
                    } else {
                        try {
                            // readStatus throws when a required column is missing. The outer catch
                            // turns that into the DeniedState fallback after the cursor is closed.
                            result = readStatus(cursor);
                        } catch (Throwable e) {
                            // On failure the cursor is closed with the error attached before
                            // rethrowing; on success it is closed below.
                            kotlin.io.CloseableKt.closeFinally(cursor, e);
                            throw e;
                        }
                        cursor.close();
                    }
                }
            }
        } catch (Throwable e) {
            result = new kotlin.Result.Failure(e);
        }
        return (bridge.AccessState) (!(result instanceof kotlin.Result.Failure) ? result : fallback);
    }

    public static Set getIgnoredUsageApps(Context context, bridge.AppEntry source) {
        Object result;
        try {
            PackageManager packageManager = context.getPackageManager();
            String authority = source.authority;
            ProviderInfo info = packageManager.resolveContentProvider(authority, 0);
            if (!kotlin.jvm.internal.Intrinsics.areEqual(info != null ? info.packageName : null, source.packageName)) {
                // A provider that does not resolve, or belongs to another package, gives null and
                // is never queried.
                result = null;
            } else {
                Cursor cursor = context.getContentResolver()
                        .query(Uri.parse("content://" + authority + "/ignored_usage_apps"), null, null, null, null);
                if (cursor == null) {
                    result = null;
                } else {
                    try {
                        int packageColumn = cursor.getColumnIndexOrThrow("package_name");
                        kotlin.collections.builders.SetBuilder packageNames = new kotlin.collections.builders.SetBuilder();
                        // Reads at most 5000 entries.
                        while (packageNames.size() < 5000 && cursor.moveToNext()) {
                            String packageName = cursor.getString(packageColumn);
                            if (packageName != null) {
                                // Blank names are dropped along with null ones.
                                if (kotlin.text.StringsKt.isBlank(packageName)) {
                                    packageName = null;
                                }
                                if (packageName != null) {
                                    packageNames.add(packageName);
                                }
                            }
                        }
                        result = kotlin.collections.SetsKt.build(packageNames);
                    } catch (Throwable e) {
                        kotlin.io.CloseableKt.closeFinally(cursor, e);
                        throw e;
                    }
                    cursor.close();
                }
            }
        } catch (Throwable e) {
            result = new kotlin.Result.Failure(e);
        }
        // Any failure, including a missing package_name column, also returns null. So null means
        // the list could not be read, while an empty set means it was read and had no usable
        // names.
        return (Set) (!(result instanceof kotlin.Result.Failure) ? result : null);
    }

    public static bridge.AccessState readStatus(Cursor cursor) {
        // Only the first row is read. An empty cursor gives DeniedState.
        if (cursor.moveToFirst()) {
            // A bridge_version below 1 gives DeniedState. A missing column throws, which
            // queryStatus turns into its fallback.
            if (cursor.getInt(cursor.getColumnIndexOrThrow("bridge_version")) >= 1) {
                // Only the exact value 1 counts as active. Any other integer means inactive.
                boolean blockingActive = cursor.getInt(cursor.getColumnIndexOrThrow("blocking_active")) == 1;
                String profileName = null;
                int nameColumn = cursor.getColumnIndex("profile_name");
                if (nameColumn >= 0) {
                    String rawName = cursor.getString(nameColumn);
                    if (rawName != null) {
                        // Collapses whitespace, trims and keeps at most 40 characters.
                        String collapsed = Pattern.compile("\\s+").matcher(rawName).replaceAll(" ");
                        String trimmed = kotlin.text.StringsKt.trim((CharSequence) collapsed).toString();
                        profileName = kotlin.text.StringsKt.take(trimmed, 40);
                        if (profileName.length() <= 0) {
                            profileName = null;
                        }
                    }
                }
                // The column is optional. If it is absent, the end time stays 0.
                int untilColumn = cursor.getColumnIndex("active_until_millis");
                long activeUntil = 0;
                if (untilColumn >= 0) {
                    activeUntil = cursor.getLong(untilColumn);
                }
                // Negative end times are stored as 0.
                return new bridge.GrantedState(new bridge.BlockingStatus(blockingActive, profileName,
                        activeUntil >= 0 ? activeUntil : 0));
            }
        }
        return bridge.DeniedState.INSTANCE;
    }

    public static String buildSummary(Context context, bridge.AppEntry source, bridge.BlockingStatus info) {
        // An inactive status gives null, and no strings are looked up.
        if (!info.active) {
            return null;
        }
        long now = System.currentTimeMillis();
        long activeUntil = info.activeUntilMillis;
        long remaining = activeUntil - now;
        // The end time is only shown when it lies within the next 24 hours.
        String time = 1 <= remaining && remaining < 86400001 ? DateFormat.getTimeFormat(context).format(new Date(activeUntil)) : null;
        String label = context.getString(source.labelRes);
        String profileName = info.profileName;
        // Picks one of four summary strings: profile and time when both exist, otherwise profile
        // alone, otherwise time alone, otherwise just the label.
        return (profileName == null || time == null) ? profileName != null ? context.getString(R.string.bridge_summary_profile, label, profileName) : time != null ? context.getString(R.string.bridge_summary_until, label, time) : context.getString(R.string.bridge_summary_default, label) : context.getString(R.string.bridge_summary_profile_until, label, profileName, time);
    }
}
