/*
 * Handles clicks on the onboarding navigation buttons by moving the activity's ViewPager2. On page
 * index 5 the forward action completes setup instead of advancing. Completion requires the app to
 * be the default home app, per SwitchlyUtils.isDefaultHomeApp.
 */
package app.insets;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.onboarding.OnboardingActivity;

import app.nfc.ui.SwitchlyUtils;

public final class PageNavigationListener implements View.OnClickListener {
    /**
     * 0 selects back; every other value selects forward.
     */
    public final int action;
    public final OnboardingActivity activity;

    public PageNavigationListener(OnboardingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    // Action 0 goes back one page; any other action advances or completes the setup on the last page.
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                OnboardingActivity onboardingActivity = this.activity;
                int currentItem = onboardingActivity.binding.pager.getCurrentItem();
                // On the first page, back does nothing.
                if (currentItem > 0) {
                    onboardingActivity.binding.pager.setCurrentItem(currentItem - 1);
                    return;
                }
                return;
            default:
                OnboardingActivity onboarding = this.activity;
                int currentPage = onboarding.binding.pager.getCurrentItem();
                // Index 5 is the completion point; with six pages it is the last one.
                if (currentPage == 5) {
                    if (!SwitchlyUtils.isDefaultHomeApp(onboarding)) {
                        // If the check fails, the pager jumps back to page 1 and shows a message;
                        // setup is not recorded.
                        onboarding.binding.pager.setCurrentItem(1);
                        SwitchlyUtils.showMessageRes(onboarding, R.string.onboarding_default_home_required, true);
                        return;
                    }
                    // apply writes the flag asynchronously; the result is set to RESULT_OK and the
                    // activity finishes right after.
                    SharedPreferences.Editor edit = onboarding.prefs.prefs.edit();
                    edit.putBoolean("setup_completed", true);
                    edit.apply();
                    onboarding.setResult(Activity.RESULT_OK);
                    onboarding.finish();
                    return;
                }
                // Any page other than 5 simply moves one page forward.
                onboarding.binding.pager.setCurrentItem(currentPage + 1);
                return;
        }
    }
}
