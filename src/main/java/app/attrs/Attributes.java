/*
 * Holds two public static int arrays, ActionBar and ActionBarLayout, which the static initializer
 * fills once; nothing else in this class writes them.
 */
package app.attrs;

public abstract class Attributes {
    public static final int[] ActionBar;
    public static final int[] ActionBarLayout;

    static {
        final int[] actionBar = {2130969279, 2130969748};
        ActionBar = actionBar;
        final int[] actionBarLayout = {16842931, 2130969294, 2130969295, 2130969296, 2130969345, 2130969355, 2130969356};
        ActionBarLayout = actionBarLayout;
    }
}
