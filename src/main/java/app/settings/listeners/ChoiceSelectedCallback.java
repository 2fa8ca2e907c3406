/*
 * Runs after the user picks a row in a home settings choice dialog: it turns the picked row
 * position into a stored value, hands that value to the presenter callback, then refreshes the
 * label shown in the holder. ChoiceDialogClickListener creates it with the same labels, values and
 * supplier it used to build the rows, so row positions and values line up.
 */
package app.settings.listeners;

import app.notifications.insets.ActionCallback;
import app.databinding.ManageNotificationsBinding;

import at.solmerel.switchlylauncher.settings.HomeSettingsActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChoiceSelectedCallback implements Function1 {
    public final ActionCallback presenter;
    public final ManageNotificationsBinding holder;
    public final ArrayList labels;
    public final Function0 supplier;
    public final List values;

    public ChoiceSelectedCallback(Function1 presenter, List values, ManageNotificationsBinding holder, ArrayList labels, Function0 supplier) {
        this.presenter = (ActionCallback) presenter;
        this.values = values;
        this.holder = holder;
        this.labels = labels;
        this.supplier = supplier;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object picked) {
        // picked is the row position, used directly as an index into values; for example, picking
        // the second row passes values.get(1) to the presenter.
        int index = ((Number) picked).intValue();
        List values = this.values;
        this.presenter.invoke(values.get(index));
        // Runs after the presenter, so the label refresh comes after the new value has been passed
        // on.
        HomeSettingsActivity.setSelectedLabel(this.holder, this.labels, values, this.supplier);
        return Unit.INSTANCE;
    }
}
