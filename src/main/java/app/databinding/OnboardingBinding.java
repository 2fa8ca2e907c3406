/*
 * Binds the activity_onboarding layout, whose root is a CoordinatorLayout holding a ViewPager2,
 * two MaterialButtons, a MaterialCardView, an ImageView and a LinearLayout. Both inflate overloads
 * inflate that layout and pass the root to bind. bind looks up the six children in a fixed order
 * and either throws for the first one absent or casts the root and builds the binding. Fields are
 * final, so a binding is tied for life to the view tree it was made from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import at.solmerel.switchlylauncher.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/** View binding of layout activity_onboarding, as the build generates it. */
public final class OnboardingBinding implements ViewBinding {
    /**
     * Private and returned by getRoot. rootLayout holds the same object for public access.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * The constructor assigns it from the same argument as rootView, so the two fields always
     * refer to one CoordinatorLayout.
     */
    @NonNull
    public final CoordinatorLayout rootLayout;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final MaterialButton backButton;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final LinearLayout indicators;

    @NonNull
    public final MaterialButton nextButton;

    /**
     * A ViewPager2, so its adapter and page state belong to the caller; bind only finds the view
     * and sets nothing on it.
     */
    @NonNull
    public final ViewPager2 pager;

    /**
     * Public, so a binding can be built from views found elsewhere; only bind guarantees they are
     * all non-null.
     */
    public OnboardingBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView arrow, @NonNull MaterialButton backButton, @NonNull MaterialCardView card, @NonNull LinearLayout indicators, @NonNull MaterialButton nextButton, @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.rootLayout = rootView;
        this.arrow = arrow;
        this.backButton = backButton;
        this.card = card;
        this.indicators = indicators;
        this.nextButton = nextButton;
        this.pager = pager;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no container layout parameters until the caller attaches
        // it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always false at this call; the branch below adds the root by hand, and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OnboardingBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so a break leaves it naming the missing view; arrow is
        // checked first and pager last.
        missingId: {
            id = R.id.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }
            id = R.id.back_button;
            MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.card;
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }
            id = R.id.indicators;
            LinearLayout indicators = ViewBindings.findChildViewById(rootView, id);
            if (indicators == null) {
                break missingId;
            }
            id = R.id.next_button;
            MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }
            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            // The root must be a CoordinatorLayout; any other type fails at this cast after all
            // six lookups have passed.
            return new OnboardingBinding((CoordinatorLayout) rootView, arrow, backButton, card, indicators, nextButton, pager);
        }
        // Reached only by a break from the block above, with id holding the first absent view's
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
