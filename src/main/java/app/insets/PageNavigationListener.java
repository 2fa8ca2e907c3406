package app.insets;

import android.content.SharedPreferences;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import at.solmerel.switchlylauncher.R;
import at.solmerel.switchlylauncher.onboarding.OnboardingActivity;

import app.nfc.ui.SwitchlyUtils;

public final class PageNavigationListener implements View.OnClickListener {
    public final int action;
    public final OnboardingActivity activity;

    public PageNavigationListener(OnboardingActivity onboardingActivity, int action) {
        this.action = action;
        this.activity = onboardingActivity;
    }

    // Action 0 goes back one page; any other action advances or completes the setup on the last page.
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                OnboardingActivity onboardingActivity = this.activity;
                int currentItem = ((ViewPager2) onboardingActivity.binding.pager).getCurrentItem();
                // On the first page the back action does nothing, so the index never goes below 0.
                if (currentItem > 0) {
                    ((ViewPager2) onboardingActivity.binding.pager).setCurrentItem(currentItem - 1);
                    return;
                }
                return;
            default:
                OnboardingActivity onboardingActivity2 = this.activity;
                int currentItem2 = ((ViewPager2) onboardingActivity2.binding.pager).getCurrentItem();
                // Index 5 is treated as the last page. This number must change if pages are added
                // or removed.
                if (currentItem2 == 5) {
                    // Setup cannot finish unless this app is the default home app. Otherwise the
                    // user is sent back to page 1 with a message.
                    if (!SwitchlyUtils.isDefaultHomeApp(onboardingActivity2)) {
                        ((ViewPager2) onboardingActivity2.binding.pager).setCurrentItem(1);
                        SwitchlyUtils.showMessageRes(onboardingActivity2, R.string.onboarding_default_home_required, true);
                        return;
                    }
                    // The flag is stored before finishing. apply() writes in the background, so
                    // finish() does not wait for the disk.
                    SharedPreferences.Editor edit = onboardingActivity2.prefs.prefs.edit();
                    edit.putBoolean("setup_completed", true);
                    edit.apply();
                    // -1 is Activity.RESULT_OK.
                    onboardingActivity2.setResult(-1);
                    onboardingActivity2.finish();
                    return;
                }
                ((ViewPager2) onboardingActivity2.binding.pager).setCurrentItem(currentItem2 + 1);
                return;
        }
    }
}
