/*
 * Full-screen tour overlay. It dims everything with translucent black except an optional rounded
 * cutout, which it outlines in the theme's primary color, and it hosts the tour card. The
 * constructor inflates home_tour_card and binds its views, then wires three PopupClickListeners.
 * Taps on the overlay itself (type 0) and on the next button (type 2) advance or finish the tour,
 * and skip (type 1) finishes it. cutout is public and is read on each onDraw. While it is null,
 * the whole view is dimmed with no outline.
 */
package app.launcher.listeners;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.binding.HomeTourCardBinding;
import app.ui2.ActivityUtilsKt;
import at.solmerel.switchlylauncher.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import kotlin.jvm.internal.Intrinsics;
import material.shape.ViewHelper;

public final class SpotlightView extends FrameLayout {
    public final HomeTourCardBinding binding;
    public RectF cutout;
    public final Paint fillPaint;
    /**
     * Field initializers run after super(context), so getResources is already usable here.
     */
    public final float density = this.getResources().getDisplayMetrics().density;
    public final Path path = new Path();
    public final Paint strokePaint;

    public SpotlightView(final HomeTourController controller, final Context context) {
        super(context);
        Intrinsics.checkNotNullParameter((Object)context, "context");
        final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Alpha 200 of 255 is about 78% opaque black.
        fillPaint.setColor(Color.argb(200, 0, 0, 0));
        this.fillPaint = fillPaint;
        final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp, which is 6 px at density 3.
        strokePaint.setStrokeWidth(2 * this.density);
        final Integer resolveThemeColor = ActivityUtilsKt.resolveThemeColor(context, at.solmerel.switchlylauncher.R.attr.colorPrimary);
        // Falls back to white when colorPrimary cannot be resolved from the theme.
        strokePaint.setColor(resolveThemeColor != null ? resolveThemeColor.intValue() : Color.WHITE);
        this.strokePaint = strokePaint;
        // Not attached on inflation; the card is added only after all its views are found and
        // wired.
        final View view = LayoutInflater.from(context).inflate(R.layout.home_tour_card, this, false);
        // Remembers the id that was looked up last, so a missing view can be reported by name
        int missingId = R.id.tour_next_button;
        final MaterialButton nextButton = (MaterialButton) ViewHelper.findViewByIdInChildren(view, R.id.tour_next_button);
        if (nextButton != null) {
            missingId = R.id.tour_skip_button;
            final MaterialButton skipButton = (MaterialButton) ViewHelper.findViewByIdInChildren(view, R.id.tour_skip_button);
            if (skipButton != null) {
                missingId = R.id.tour_counter;
                final TextView counterText = (TextView) ViewHelper.findViewByIdInChildren(view, R.id.tour_counter);
                if (counterText != null) {
                    missingId = R.id.tour_description;
                    final TextView descriptionText = (TextView) ViewHelper.findViewByIdInChildren(view, R.id.tour_description);
                    if (descriptionText != null) {
                        missingId = R.id.tour_title;
                        final TextView titleText = (TextView) ViewHelper.findViewByIdInChildren(view, R.id.tour_title);
                        if (titleText != null) {
                            final MaterialCardView card = (MaterialCardView) view;
                            this.binding = new HomeTourCardBinding(card, nextButton, skipButton, counterText, descriptionText, titleText);
                            // FrameLayout skips onDraw by default when it has no background.
                            // Without this line, the dim layer and outline would never be painted.
                            this.setWillNotDraw(false);
                            // Being clickable, the overlay takes taps on the dimmed area instead
                            // of letting them reach the views underneath.
                            this.setClickable(true);
                            this.setFocusable(true);
                            this.setOnClickListener((View.OnClickListener)new PopupClickListener(controller, 0));
                            this.addView(card);
                            skipButton.setOnClickListener((View.OnClickListener)new PopupClickListener(controller, 1));
                            nextButton.setOnClickListener((View.OnClickListener)new PopupClickListener(controller, 2));
                            return;
                        }
                    }
                }
            }
        }
        // For example, if tour_skip_button is absent, the message names that id's full resource
        // name.
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        Intrinsics.checkNotNullParameter((Object)canvas, "canvas");
        // 18 dp of corner radius, which is 54 px at density 3.
        final float cornerRadius = 18 * this.density;
        final RectF cutout = this.cutout;
        final Path path = this.path;
        path.reset();
        // With even-odd filling, the cutout lies inside the full rectangle and is enclosed twice.
        // It is therefore left unfilled, and that forms the hole.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0.0f, 0.0f, (float)this.getWidth(), (float)this.getHeight(), Path.Direction.CW);
        if (cutout != null) {
            path.addRoundRect(cutout, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        canvas.drawPath(path, this.fillPaint);
        if (cutout != null) {
            // The outline is drawn after the fill, so it sits on top of the dimmed edge around the
            // hole.
            canvas.drawRoundRect(cutout, cornerRadius, cornerRadius, this.strokePaint);
        }
    }
}
