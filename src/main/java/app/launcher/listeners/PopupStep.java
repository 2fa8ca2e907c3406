package app.launcher.listeners;

/**
 * One tour step: an action paired with its title and description string resource ids.
 */
public final class PopupStep {
    public final n2.a_2 action;
    public final int titleRes;
    public final int descRes;

    public PopupStep(final n2.a_2 action, final int titleRes, final int descRes) {
        this.action = action;
        this.titleRes = titleRes;
        this.descRes = descRes;
    }
}
