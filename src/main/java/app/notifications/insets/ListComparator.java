/*
 * Sorts package names by their display labels, ignoring case. For each package it looks up the
 * stored label in the map, even if that is null, and passes it to the activity's resolveLabel. It
 * lowercases the result with Locale.ROOT and compares with compareValues. The constructor always
 * sets mode 0.
 */
package app.notifications.insets;

import at.solmerel.switchlylauncher.notifications.ManageBlockedNotificationsActivity;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Orders package names by their resolved label.
 */
public final class ListComparator implements Comparator
{
    public final int mode;
    public final Object source;
    public final Object context;

    public ListComparator(ManageBlockedNotificationsActivity activity, LinkedHashMap labelsByPackage)
    {
        mode = 0;
        this.context = activity;
        this.source = labelsByPackage;
    }

    @Override
    public final int compare(Object first, Object second)
    {
        switch (mode)
        {
            case 0:
            {
                String firstPackage = (String) first;
                LinkedHashMap map = (LinkedHashMap) this.source;
                String firstMapLabel = (String) map.get(firstPackage);


                ManageBlockedNotificationsActivity activity = (ManageBlockedNotificationsActivity) this.context;
                String value = activity.resolveLabel(firstPackage, firstMapLabel);
                String firstLowerLabel = value.toLowerCase(Locale.ROOT);
                String secondPackage = (String) second;
                // Labels are resolved again on every comparison, so resolveLabel runs twice for
                // each compare call.
                String secondLowerLabel = activity.resolveLabel(secondPackage, (String) map.get(secondPackage)).toLowerCase(Locale.ROOT);
                // For example, "Beta" and "alpha" become "beta" and "alpha", so alpha sorts first;
                // a plain case-sensitive order would put "Beta" first. Equal labels give 0.
                return ComparisonsKt.compareValues(firstLowerLabel, secondLowerLabel);
            }
            default:
            {
                // Mode 1 ranked the barcode scanner's preview sizes; the scanner library keeps that itself.
                return 0;
            }
        }
    }
}
