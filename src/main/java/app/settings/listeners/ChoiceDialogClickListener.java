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

    public ChoiceDialogClickListener(HomeSettingsActivity homeSettingsActivity, int i, ArrayList arrayList, List list, Function0 function0, Function1 function1, ManageNotificationsBinding manageNotificationsBinding) {
        this.activity = homeSettingsActivity;
        this.titleRes = i;
        this.labels = arrayList;
        this.values = list;
        this.supplier = function0;
        this.presenter = (ActionCallback) function1;
        this.holder = manageNotificationsBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeSettingsActivity homeSettingsActivity = this.activity;
        String string = homeSettingsActivity.getString(this.titleRes);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        ArrayList arrayList = this.labels;
        List list = this.values;
        Function0 function0 = this.supplier;
        ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        int i = 0;
        for (Object obj : arrayList) {
            int i2 = i + 1;
            // i only goes negative after int overflow, and that branch always ends in a throw.
            if (i < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // supplier is called once per row, and the row whose value equals its result is marked
            // selected. If the stored value is not in values, no row is marked. list.get(i2 - 1)
            // reads this row's value, so values must be at least as long as labels.
            arrayList2.add(new DialogOption((String) obj, null, null, null, ((Number) list.get(i2 - 1)).intValue() == ((Number) function0.invoke()).intValue(), false, 46));
            i = i2;
        }
        // The callback gets the same lists and supplier, so the picked index maps to the value
        // shown in that row.
        SwitchlyUtils.showSelectionDialog(homeSettingsActivity, string, null, arrayList2, new ChoiceSelectedCallback(this.presenter, this.values, this.holder, this.labels, this.supplier), 10);
    }
}
