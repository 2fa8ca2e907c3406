/*
 * RecyclerView adapter for the home app grid. onCreateViewHolder inflates home_app_cell and looks
 * up each required child, then wraps them in a binding. If a child is absent, it throws and names
 * the first missing id. onBindViewHolder reads the row's LauncherListItem together with the
 * adapter-wide settings: grayscale, showLabels and iconSizeDp. From these it sets the icon, tint,
 * label, accessibility text, badge slots and icon size, and it attaches fresh click and long-click
 * listeners. A change to these settings only shows on rows that are bound again afterwards.
 */
package app.launcher.listeners;

import android.content.res.Resources;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import app.databinding.HomeAppCellBinding;
import app.manage.ClickDispatcher;
import app.nfc.ui.ItemLongClickListener;
import app.notifications.insets.ActionCallback;
import at.solmerel.switchlylauncher.R;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import material.shape.ViewHelper;

import java.util.ArrayList;
import java.util.Iterator;

public final class LauncherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * When true, each bound icon gets the shared desaturating filter and 0.86 alpha.
     */
    public boolean grayscale;
    public final ActionCallback onAppClick;
    public final ActionCallback onAppLongClick;
    /**
     * Raw list read as LauncherListItem in onBindViewHolder. Any other element type fails with
     * ClassCastException there.
     */
    public final ArrayList items;
    /**
     * When false, this hides both the label text and settingsButton on every row.
     */
    public boolean showLabels;
    /**
     * Icon frame edge length in dp. It is converted to pixels on each bind.
     */
    public int iconSizeDp;

    public LauncherAdapter(final ActionCallback onAppClick, final ActionCallback onAppLongClick) {
        this.onAppClick = onAppClick;
        this.onAppLongClick = onAppLongClick;
        this.items = new ArrayList();
        this.showLabels = true;
        this.iconSizeDp = 64;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolderBase, final int position) {
        final AppViewHolder holder = (AppViewHolder)viewHolderBase;
        final LauncherListItem item = (LauncherListItem)this.items.get(position);
        Intrinsics.checkNotNullParameter((Object)item, "item");
        final HomeAppCellBinding binding = holder.binding;
        ((ImageView)binding.iconLeft).setImageDrawable(item.app.icon);
        final LauncherAdapter adapter = holder.adapter;
        ColorMatrixColorFilter colorFilter;
        if (adapter.grayscale) {
            colorFilter = GrayscaleFilters.grayscaleFilter;
        }
        else {
            // The filter is explicitly cleared, because holders are recycled. Without this, a row
            // reused after grayscale was turned off would keep the old tint.
            colorFilter = null;
        }
        ((ImageView)binding.iconLeft).setColorFilter(colorFilter);
        ((ImageView)binding.iconLeft).setAlpha(holder.adapter.grayscale ? 0.86f : 1.0f);
        ((TextView)binding.iconAlias).setText((CharSequence)item.app.label);
        String contentDescription;
        if (!StringsKt.isBlank((CharSequence)item.meta)) {
            // For example, label "Mail" with meta "A, B" gives "Mail, A, B". A blank meta leaves
            // just the label.
            contentDescription = item.app.label + ", " + item.meta;
        }
        else {
            contentDescription = item.app.label;
        }
        ((LinearLayout)binding.rootView).setContentDescription((CharSequence)contentDescription);
        binding.iconAlias.setVisibility(holder.adapter.showLabels ? View.VISIBLE : View.GONE);
        // Badge i goes into slot i in the order iconRightRight, iconRight, deleteButton. Slots
        // without a badge are hidden, and any badge past the third has no slot.
        final Iterator iterator = CollectionsKt.listOf(new ImageView[] { (ImageView)binding.iconRightRight, (ImageView)binding.iconRight, (ImageView)binding.deleteButton }).iterator();
        int index = 0;
        while (iterator.hasNext()) {
            final Object next = iterator.next();
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            final ImageView imageView = (ImageView)next;
            final Integer badgeRes = (Integer)CollectionsKt.getOrNull(item.badges, index);
            imageView.setVisibility(badgeRes != null ? View.VISIBLE : View.GONE);
            if (badgeRes != null) {
                imageView.setImageResource((int)badgeRes);
            }
            ++index;
        }
        // Visible only when labels are shown and the row has at least one badge.
        binding.settingsButton.setVisibility((!holder.adapter.showLabels || item.badges.isEmpty()) ? View.GONE : View.VISIBLE);
        final View root = (LinearLayout)binding.rootView;
        final int iconSizeDp = holder.adapter.iconSizeDp;
        final Resources resources = root.getResources();
        final int sizeDp = iconSizeDp;
        // Converts dp to pixels. At density 2.75, 64 dp gives 176 px. The int cast truncates, so
        // 1.5 × 45 = 67.5 becomes 67.
        final float sizePx = resources.getDisplayMetrics().density * sizeDp;
        final View iconFrame = (View)((FrameLayout)binding.pullToSearch);
        final ViewGroup.LayoutParams layoutParams = iconFrame.getLayoutParams();
        // Width and height both get the same value, which keeps the icon frame square.
        layoutParams.width = (int)sizePx;
        layoutParams.height = (int)sizePx;
        iconFrame.setLayoutParams(layoutParams);
        // New listeners are created on every bind, so a recycled row acts on the item it currently
        // shows rather than on an earlier one.
        root.setOnClickListener((View.OnClickListener)new ClickDispatcher(holder.adapter, item, 8));
        root.setOnLongClickListener((View.OnLongClickListener)new ItemLongClickListener(holder, holder.adapter, item, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        Intrinsics.checkNotNullParameter((Object)parent, "parent");
        // Inflated with attachToRoot false, because RecyclerView attaches the item view itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_app_cell, parent, false);
        // Remembers the id that was looked up last, so a missing view can be reported by name
        int missingId = R.id.pullToSearch;
        // Each lookup runs only if the previous one succeeded. That leaves missingId holding the
        // first id that was not found.
        final FrameLayout pullToSearch = (FrameLayout) ViewHelper.findViewByIdInChildren(view, R.id.pullToSearch);
        if (pullToSearch != null) {
            missingId = R.id.iconLeft;
            final ImageView iconLeft = (ImageView) ViewHelper.findViewByIdInChildren(view, R.id.iconLeft);
            if (iconLeft != null) {
                missingId = R.id.iconRight;
                final ImageView iconRight = (ImageView) ViewHelper.findViewByIdInChildren(view, R.id.iconRight);
                if (iconRight != null) {
                    missingId = R.id.iconRightRight;
                    final ImageView iconRightRight = (ImageView) ViewHelper.findViewByIdInChildren(view, R.id.iconRightRight);
                    if (iconRightRight != null) {
                        missingId = R.id.deleteButton;
                        final ImageView deleteButton = (ImageView) ViewHelper.findViewByIdInChildren(view, R.id.deleteButton);
                        if (deleteButton != null) {
                            missingId = R.id.settingsButton;
                            final LinearLayout settingsButton = (LinearLayout) ViewHelper.findViewByIdInChildren(view, R.id.settingsButton);
                            if (settingsButton != null) {
                                missingId = R.id.iconAlias;
                                final TextView iconAlias = (TextView) ViewHelper.findViewByIdInChildren(view, R.id.iconAlias);
                                if (iconAlias != null) {
                                    // The layout root must be a LinearLayout for this cast and for
                                    // the binding.
                                    final LinearLayout rootLayout = (LinearLayout) view;
                                    final HomeAppCellBinding binding = new HomeAppCellBinding(rootLayout, pullToSearch, iconLeft, iconRight, iconRightRight, deleteButton, settingsButton, iconAlias);
                                    return new AppViewHolder(this, binding);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if iconRight is absent, the message ends with the full resource name for
        // iconRight.
        final String resName = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(resName);
    }
}
