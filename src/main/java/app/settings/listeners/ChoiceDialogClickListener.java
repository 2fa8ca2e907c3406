package app.settings.listeners;

import android.view.View;

import app.databinding.ManageNotificationsBinding;
import app.dialog.DialogOption;
import app.nfc.ui.SwitchlyUtils;
import app.notifications.insets.ActionCallback;

import at.solmerel.switchlylauncher.settings.HomeSettingsActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Opens a single-choice dialog for a numeric home setting. labels and values are parallel lists,
 * and supplier reports the value currently stored.
 */
public final class ChoiceDialogClickListener implements View.OnClickListener {
    public final HomeSettingsActivity activity;
    public final ManageNotificationsBinding holder;
    public final ArrayList labels;
    public final ActionCallback presenter;
    public final Function0 supplier;
    public final int titleRes;
    public final List values;

    public ChoiceDialogClickListener(HomeSettingsActivity activity, int titleRes, ArrayList labels, List values, Function0 supplier, Function1 presenter, ManageNotificationsBinding holder) {
        this.activity = activity;
        this.titleRes = titleRes;
        this.labels = labels;
        this.values = values;
        this.supplier = supplier;
        this.presenter = (ActionCallback) presenter;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeSettingsActivity activity = this.activity;
        String title = activity.getString(this.titleRes);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        ArrayList labels = this.labels;
        List values = this.values;
        Function0 supplier = this.supplier;
        ArrayList options = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(labels, 10));
        int index = 0;
        for (Object label : labels) {
            int nextIndex = index + 1;
            // index only goes negative after int overflow, and that branch always ends in a throw.
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // supplier is called once per row, and the row whose value equals its result is marked
            // selected. If the stored value is not in values, no row is marked. values.get(nextIndex - 1)
            // reads this row's value, so values must be at least as long as labels.
            options.add(new DialogOption((String) label, null, null, null, ((Number) values.get(nextIndex - 1)).intValue() == ((Number) supplier.invoke()).intValue(), false, 46));
            index = nextIndex;
        }
        // The callback gets the same lists and supplier, so the picked index maps to the value
        // shown in that row.
        SwitchlyUtils.showSelectionDialog(activity, title, null, options, new ChoiceSelectedCallback(this.presenter, this.values, this.holder, this.labels, this.supplier), 10);
    }
}
