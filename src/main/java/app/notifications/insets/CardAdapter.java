/*
 * Feeds a RecyclerView in one of two modes, fixed by which constructor ran: cards for blocked
 * notifications, or cards for profile names with the active one marked. The mode decides how three
 * shared fields are read. In notification mode, listener looks up an installed app by package
 * name, items holds the ActionCallback and content the ArrayList of entries. In profile mode,
 * listener is the ActionCallback, items the list of profile names and content the active profile
 * name. onCreateViewHolder inflates the mode's layout and finds its views, and onBindViewHolder
 * fills them and attaches click listeners that receive this adapter, so they can reach those
 * fields.
 */
package app.notifications.insets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.databinding.OnboardingBinding;
import app.binding.ItemBlockedNotificationBinding;
import app.databinding.ProfileCardBinding;
import app.manage.ClickDispatcher;
import app.prefs.BlockedNotificationEntry;
import app.prefs.InstalledApp;
import app.nfc.ui.MultiCaseFunction;
import app.profile.ui.CardViewHolder;
import app.profile.ui.ProfileClickListener;

import at.solmerel.switchlylauncher.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// viewType 0: blocked notification entries; 1: profile cards.
public final class CardAdapter extends RecyclerView.Adapter {

    /**
     * In notification mode, binding calls it with a package name and casts the result to
     * InstalledApp. In profile mode it holds the ActionCallback.
     */
    public final kotlin.jvm.functions.Function1 listener;
    /**
     * Holds an ActionCallback in notification mode. In profile mode it is the List of profile
     * names read by getItemCount and onBindViewHolder.
     */
    public Object items;
    /**
     * Holds the ArrayList of entries in notification mode. In profile mode it is the active
     * profile name, compared with each card's name.
     */
    public Serializable content;
    /**
     * Fixed by the constructor. Every method switches on it, and any value other than 0 takes the
     * profile branch.
     */
    public final int viewType;

    /**
     * Starts notification mode with an empty entry list, so the count stays 0 until entries are
     * added to content.
     */
    public CardAdapter(MultiCaseFunction touchListener, ActionCallback listener) {
        this.viewType = 0;
        this.listener = touchListener;
        this.items = listener;
        this.content = new ArrayList();
    }

    /**
     * Starts profile mode with an empty list, so no cards show until items is replaced.
     */
    public CardAdapter(ActionCallback listener) {
        this.viewType = 1;
        this.listener = listener;
        this.items = kotlin.collections.EmptyList.INSTANCE;
        this.content = "";
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                // Both casts depend on the mode. A field holding the other mode's value fails with
                // ClassCastException.
                return ((ArrayList) this.content).size();
            default:
                return ((List) this.items).size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0:
                EntryViewHolder entryViewHolder = (EntryViewHolder) holder;
                // position indexes the entry list and must be below getItemCount.
                BlockedNotificationEntry entry = (BlockedNotificationEntry) ((ArrayList) this.content).get(position);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(entry, "entry");
                ItemBlockedNotificationBinding binding = entryViewHolder.binding;
                Context context = binding.root.getContext();
                CardAdapter owner = entryViewHolder.adapter;
                // The lookup runs through the holder's adapter. A null app, or an app with a null
                // icon, falls back to the notifications-off drawable.
                InstalledApp installedApp = (InstalledApp) ((MultiCaseFunction) owner.listener).invoke(entry.packageName);
                Drawable drawable = installedApp != null ? installedApp.icon : null;
                if (drawable == null) {
                    drawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_notifications_off);
                }
                binding.icon.setImageDrawable(drawable);
                String title = entry.title;
                if (kotlin.text.StringsKt.isBlank(title)) {
                    title = context.getString(R.string.blocked_notification_no_title);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                }
                binding.title.setText(title);
                String message = entry.text;
                // Blank text shows a placeholder here. The details dialog in ActionCallback leaves
                // blank text out instead.
                if (kotlin.text.StringsKt.isBlank(message)) {
                    message = context.getString(R.string.blocked_notification_no_text);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                }
                binding.message.setText(message);
                String label = entry.appLabel;
                // The label comes from the stored label, else the installed app's label, else the
                // package name. A blank stored label with no installed app shows the package name
                // itself.
                if (kotlin.text.StringsKt.isBlank(label)) {
                    label = installedApp != null ? installedApp.label : entry.packageName;
                }
                TextView originView = binding.origin;
                originView.setText(label);
                // The third argument, 60000 ms, makes one minute the smallest unit, so a time only
                // seconds ago is not shown in seconds.
                CharSequence relativeTimeSpanString = DateUtils.getRelativeTimeSpanString(entry.timestamp, System.currentTimeMillis(), 60000L);
                TextView reasonView = binding.reason;
                reasonView.setText(relativeTimeSpanString);
                // The whole card is clickable; the click goes to a ClickDispatcher built with the
                // adapter, the entry and case 3.
                binding.root.setOnClickListener(new ClickDispatcher(owner, entry, 3));
                return;
            default:
                CardViewHolder cardViewHolder = (CardViewHolder) holder;
                Object item = ((List) this.items).get(position);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(item, "get(...)");
                String profileName = (String) item;
                CardAdapter adapter = cardViewHolder.adapter;
                // A card counts as active when its name equals the name held in content.
                boolean isSelected = profileName.equals((String) adapter.content);
                ProfileCardBinding cardBinding = cardViewHolder.binding;
                TextView nameView = (TextView) cardBinding.profileDescription;
                Context cardContext = ((MaterialCardView) cardBinding.rootView).getContext();
                String displayName;
                // Only the shown text is localized; the click listeners below still receive the
                // raw "Default" key.
                if (profileName.equals("Default")) {
                    displayName = cardContext.getString(R.string.default_profile_name);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(displayName, "getString(...)");
                } else {
                    displayName = profileName;
                }
                nameView.setText(displayName);
                ((TextView) cardBinding.profileStatus).setText(isSelected ? R.string.profile_active : R.string.profile_inactive);
                ((View) cardBinding.statusIndicator).setVisibility(isSelected ? View.VISIBLE : View.GONE);
                ((Chip) cardBinding.customProfileStatus).setVisibility(isSelected ? View.VISIBLE : View.GONE);
                ((MaterialCardView) cardBinding.card).setOnClickListener(new ProfileClickListener(adapter, profileName, 0));
                ((ImageButton) cardBinding.chooseDialog).setOnClickListener(new ProfileClickListener(adapter, profileName, 1));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int ignoredViewType) {
        // The layout is picked by the adapter's mode, and the view type RecyclerView passes in is
        // not used.
        switch (this.viewType) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
                // Inflated against parent so its layout params apply, but not attached, because
                // RecyclerView attaches item views itself.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blocked_notification, parent, false);
                // The variable missingId tracks the ID being looked up, so the exception names the first
                // missing view.
                int missingId = R.id.icon;
                ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(itemView, R.id.icon);
                if (icon != null) {
                    missingId = R.id.message;
                    TextView message = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(itemView, R.id.message);
                    if (message != null) {
                        missingId = R.id.origin;
                        TextView origin = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(itemView, R.id.origin);
                        if (origin != null) {
                            missingId = R.id.reason;
                            TextView reason = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(itemView, R.id.reason);
                            if (reason != null) {
                                missingId = R.id.title;
                                TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(itemView, R.id.title);
                                if (title != null) {
                                    // The item layout's root must be a MaterialCardView, or this
                                    // cast fails.
                                    return new EntryViewHolder(this, new ItemBlockedNotificationBinding((MaterialCardView) itemView, icon, message, origin, reason, title));
                                }
                            }
                        }
                    }
                }
                // The message carries the resource name of the first view that was not found.
                throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
                View profileView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile, parent, false);
                // Tracks the first missing view the same way as the notification layout does.
                int profileMissingId = R.id.chooseDialog;
                ImageButton chooseDialog = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(profileView, R.id.chooseDialog);
                if (chooseDialog != null) {
                    MaterialCardView card = (MaterialCardView) profileView;
                    profileMissingId = R.id.customProfileStatus;
                    Chip customProfileStatus = (Chip) androidx.viewbinding.ViewBindings.findChildViewById(profileView, R.id.customProfileStatus);
                    if (customProfileStatus != null) {
                        profileMissingId = R.id.profileDescription;
                        TextView profileDescription = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(profileView, R.id.profileDescription);
                        if (profileDescription != null) {
                            profileMissingId = R.id.profileStatus;
                            TextView profileStatus = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(profileView, R.id.profileStatus);
                            if (profileStatus != null) {
                                profileMissingId = R.id.statusIndicator;
                                View statusIndicator = androidx.viewbinding.ViewBindings.findChildViewById(profileView, R.id.statusIndicator);
                                if (statusIndicator != null) {
                                    // The root card serves as both the root view and the clickable
                                    // card.
                                    return new CardViewHolder(this, new ProfileCardBinding(card, chooseDialog, card, customProfileStatus, profileDescription, profileStatus, statusIndicator));
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(profileView.getResources().getResourceName(profileMissingId)));
        }
    }
}
