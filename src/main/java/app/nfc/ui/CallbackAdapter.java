package app.nfc.ui;

import P.D0_2;
import P.z0_2;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import material.shape.ActivityNfcWriterBinding;

import at.solmerel.switchlylauncher.nfc.NfcPairActivity;
import at.solmerel.switchlylauncher.nfc.NfcWriterActivity;
import at.solmerel.switchlylauncher.onboarding.OnboardingActivity;
import at.solmerel.switchlylauncher.permissions.PermissionsActivity;
import at.solmerel.switchlylauncher.settings.LauncherSettingsActivity;
import at.solmerel.switchlylauncher.settings.SettingsSearchActivity;

import com.google.android.material.internal.CheckableImageButton;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import m.K0_2;

import u1.v_2;

/**
 * One object implements several callback interfaces. kind picks the branch for b() and
 * onMenuItemClick(), and target is cast without checks to the type that branch expects.
 */
public final class CallbackAdapter implements K0_2, c.b_2, P.r_2, i1.b_2 {
    public final int kind;
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void a() {
        // a() ignores kind, so target must be a v_2 whenever this callback is used.
        v_2 layout = (v_2) this.target;
        View.OnLongClickListener onLongClickListener = layout.i;
        CheckableImageButton iconButton = layout.d;
        q1.e_2.J(iconButton, iconButton.getContentDescription());
    }

    @Override
    public void b(Object value) {
        Object target = this.target;
        int kind = this.kind;
        c.a_2 activityResult = (c.a_2) value;

        switch (kind) {
            case 1 -> {
                int default_flags = NfcWriterActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(activityResult, "result");
                // Any value other than -1 shows nothing.
                if (activityResult.a == -1) {
                    ActivityNfcWriterBinding binding = ((NfcWriterActivity) target).binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    int[] styleAttrs = s1.j_2.C;
                    View root = (LinearLayout) binding.root;
                    s1.j_2.f(root, root.getResources().getText(2131886615), -1).h();
                }
            }

            case 2 -> {
                int initial_page = OnboardingActivity.INITIAL_PAGE;
                Intrinsics.checkNotNullParameter(activityResult, "it");
                ((OnboardingActivity) target).refreshPages();
            }

            default -> {
                int request_code = PermissionsActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activityResult, "it");
                ((PermissionsActivity) target).refreshPermissionStatus();
            }
        }
    }

    @Override
    public D0_2 k(View view, D0_2 insets) {
        S.e_2 insetsState = (S.e_2) this.target;
        z0_2 impl = insets.a;
        G.c_2 currentInsets = G.c_2.b(impl.h(519), impl.h(64));
        G.c_2 ignoringVisibilityInsets = G.c_2.b(impl.i(519), impl.i(64));
        // Only react when the insets actually changed.
        if (!currentInsets.equals(insetsState.c) || !ignoringVisibilityInsets.equals(insetsState.d)) {
            // The new insets are stored before the loop, so a repeated call with identical insets
            // skips all work.
            insetsState.c = currentInsets;
            insetsState.d = ignoringVisibilityInsets;
            ArrayList entries = insetsState.b;

            for (int index = entries.size() - 1; index >= 0; index--) {
                ArrayList items = ((S.a_2) entries.get(index)).a;
                int lastIndex = items.size() - 1;
                if (lastIndex >= 0) {
                    throw A2.i.e(items, lastIndex);
                }
            }
        }

        // The incoming insets are returned unchanged.
        return insets;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Object target = this.target;
        int kind = this.kind;

        switch (kind) {
            case 0 -> {
                int default_flag = NfcPairActivity.defaultFlag;
                // Other menu ids return false, so they stay unhandled here.
                if (item.getItemId() != 2131296323) {
                    return false;
                }

                NfcPairActivity activity = (NfcPairActivity) target;
                c1.b_2 dialogBuilder = new c1.b_2(activity);
                // Information dialog with a single button that has no listener.
                dialogBuilder.g(2131886667);
                dialogBuilder.c(2131886666);
                dialogBuilder.e(2131886623, null);
                dialogBuilder.b();
            }

            default -> {
                int initial_state = LauncherSettingsActivity.INITIAL_STATE;
                if (item.getItemId() != 2131296329) {
                    return false;
                }

                Context context = (LauncherSettingsActivity) target;
                Intent intent = new Intent(context, SettingsSearchActivity.class);
                // Both handled ids reach the shared return true below.
                context.startActivity(intent);
            }
        }

        return true;
    }
}
