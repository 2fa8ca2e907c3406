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
    public final int compare(Object obj1, Object obj2)
    {
        switch (mode)
        {
            case 0:
            {
                // Keys missing from the map give a null label, which is still passed to
                // resolveLabel.
                String key1 = (String) obj1;
                LinkedHashMap map = (LinkedHashMap) this.source;
                String label1 = (String) map.get(key1);


                ManageBlockedNotificationsActivity activity = (ManageBlockedNotificationsActivity) this.context;
                String value = activity.resolveLabel(key1, label1);
                // Comparison uses resolved labels lowercased with Locale.ROOT, not package names.
                String lowerLabel1 = value.toLowerCase(Locale.ROOT);
                String key2 = (String) obj2;
                String lowerLabel2 = activity.resolveLabel(key2, (String) map.get(key2)).toLowerCase(Locale.ROOT);
                return ComparisonsKt.compareValues(lowerLabel1, lowerLabel2);
            }
            default:
            {
                // Mode 1 ranked the barcode scanner's preview sizes; the scanner library keeps that itself.
                return 0;
            }
        }
    }
}
