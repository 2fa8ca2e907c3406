package app.notifications.insets;

import Y1.u_2;
import Z1.k_2;

import at.solmerel.switchlylauncher.notifications.ManageBlockedNotificationsActivity;

import b2.a_2;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Orders package names by their resolved label, or points by descending score against a reference point.
 */
public final class ListComparator implements Comparator
{
    public final int mode;
    public final Object source;
    public final Object context;

    public ListComparator(ManageBlockedNotificationsActivity p1, LinkedHashMap p2)
    {
        mode = 0;
        this.context = p1;
        this.source = p2;
    }

    /**
     * source and context are assigned in the reverse roles from the other constructor.
     */
    public ListComparator(k_2 p1, u_2 p2)
    {
        mode = 1;
        this.source = p1;
        this.context = p2;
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

                int UNSET_VALUE = ManageBlockedNotificationsActivity.defaultIndex;

                ManageBlockedNotificationsActivity activity = (ManageBlockedNotificationsActivity) this.context;
                String value = activity.resolveLabel(key1, label1);
                // Comparison uses resolved labels lowercased with Locale.ROOT, not package names.
                String lowerCase = value.toLowerCase(Locale.ROOT);
                String key2 = (String) obj2;
                String lowerCase2 = activity.resolveLabel(key2, (String) map.get(key2)).toLowerCase(Locale.ROOT);
                return a_2.i(lowerCase, lowerCase2);
            }
            default:
            {
                u_2 reference = (u_2) this.context;
                k_2 metric = (k_2) this.source;
                float first = metric.a((u_2) obj1, reference);
                // Arguments are swapped, so higher scores sort first. Float.compare ranks NaN
                // highest, so NaN scores come first.
                return Float.compare(metric.a((u_2) obj2, reference), first);
            }
        }
    }
}
