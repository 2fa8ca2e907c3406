/*
 * A tour step holding a no-argument action and the string resource ids for its title and body
 * text.
 */
package app.launcher.listeners;

public final class PopupStep {
    public final kotlin.jvm.functions.Function0 action;
    public final int titleRes;
    public final int descRes;

    public PopupStep(final kotlin.jvm.functions.Function0 action, final int titleRes, final int descRes) {
        this.action = action;
        this.titleRes = titleRes;
        this.descRes = descRes;
    }
}
