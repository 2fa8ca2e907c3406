/*
 * Wraps the two RoleManager calls used to ask for the home role: canRequestHomeRole tells whether
 * a request makes sense, and createRequestHomeRoleIntent builds the intent to launch. RoleManager
 * exists only from API 29.
 */
package app.compat;

import android.app.role.RoleManager;
import android.content.Intent;

/**
 * The home-role requests of the onboarding page (API 29 and up).
 */
public final class RoleHelper {
    /**
     * Static helpers only; no instance can be created.
     */
    private RoleHelper() {
    }

    /**
     * True when the system offers the home role and this app does not hold it yet.
     */
    public static boolean canRequestHomeRole(RoleManager roleManager) {
        return roleManager.isRoleAvailable(RoleManager.ROLE_HOME) && !roleManager.isRoleHeld(RoleManager.ROLE_HOME);
    }

    public static Intent createRequestHomeRoleIntent(RoleManager roleManager) {
        return roleManager.createRequestRoleIntent(RoleManager.ROLE_HOME);
    }
}
