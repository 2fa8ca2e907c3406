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
     * Fields change meaning with viewType. For 0, listener is a MultiCaseFunction looked up by
     * package name, items holds the ActionCallback, and content is the entry ArrayList. For 1,
     * listener is the ActionCallback, items is the list of profile names, and content is the
     * selected profile name. All casts below rely on this pairing.
     */
    public final kotlin.jvm.functions.Function1 listener;
    public Object items;
    public Serializable content;
    public final int viewType;

    public CardAdapter(MultiCaseFunction touchListener, ActionCallback listener) {
        this.viewType = 0;
        this.listener = touchListener;
        this.items = listener;
        this.content = new ArrayList();
    }

    /**
     * No profile is marked selected until content holds a real profile name.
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
                BlockedNotificationEntry entry = (BlockedNotificationEntry) ((ArrayList) this.content).get(position);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(entry, "entry");
                ItemBlockedNotificationBinding binding = entryViewHolder.binding;
                Context context = ((MaterialCardView) binding.root).getContext();
                CardAdapter owner = entryViewHolder.adapter;
                // The lookup result may be null, and the icon and label below then fall back.
                InstalledApp installedApp = (InstalledApp) ((MultiCaseFunction) owner.listener).invoke(entry.packageName);
                Drawable drawable = installedApp != null ? installedApp.icon : null;
                if (drawable == null) {
                    // This resource drawable is used when there is no InstalledApp or its icon is
                    // null.
                    drawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_notifications_off);
                }
                ((ImageView) binding.icon).setImageDrawable(drawable);
                String str = entry.title;
                if (kotlin.text.StringsKt.isBlank(str)) {
                    str = context.getString(R.string.blocked_notification_no_title);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                }
                ((TextView) binding.title).setText(str);
                String str2 = entry.text;
                if (kotlin.text.StringsKt.isBlank(str2)) {
                    str2 = context.getString(R.string.blocked_notification_no_text);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str2, "getString(...)");
                }
                ((TextView) binding.message).setText(str2);
                // The label falls back from the entry's own label to the installed app label, then
                // to the raw package name.
                String string = entry.appLabel;
                if (kotlin.text.StringsKt.isBlank(string)) {
                    string = installedApp != null ? installedApp.label : entry.packageName;
                }
                TextView textView = (TextView) binding.origin;
                textView.setText(string);
                // The 60000 ms minimum resolution gives minute steps such as "5 minutes ago". The
                // text is computed at bind time and changes only on rebind.
                CharSequence relativeTimeSpanString = DateUtils.getRelativeTimeSpanString(entry.timestamp, System.currentTimeMillis(), 60000L);
                TextView textView2 = (TextView) binding.reason;
                textView2.setText(relativeTimeSpanString);
                ((MaterialCardView) binding.root).setOnClickListener(new ClickDispatcher(owner, entry, 3));
                return;
            default:
                CardViewHolder cardViewHolder = (CardViewHolder) holder;
                Object obj = ((List) this.items).get(position);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                String profileName = (String) obj;
                CardAdapter adapter = cardViewHolder.adapter;
                // A card is selected when its stored name equals content. The "Default" label swap
                // below affects display only, and both listeners get the stored name.
                boolean isSelected = profileName.equals((String) adapter.content);
                ProfileCardBinding onboardingBinding = cardViewHolder.binding;
                TextView nameView = (TextView) onboardingBinding.profileDescription;
                Context cardContext = ((MaterialCardView) onboardingBinding.rootView).getContext();
                String displayName;
                if (profileName.equals("Default")) {
                    displayName = cardContext.getString(R.string.default_profile_name);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(displayName, "getString(...)");
                } else {
                    displayName = profileName;
                }
                nameView.setText(displayName);
                ((TextView) onboardingBinding.profileStatus).setText(isSelected ? R.string.profile_active : R.string.profile_inactive);
                ((View) onboardingBinding.statusIndicator).setVisibility(isSelected ? View.VISIBLE : View.GONE);
                ((Chip) onboardingBinding.customProfileStatus).setVisibility(isSelected ? View.VISIBLE : View.GONE);
                ((MaterialCardView) onboardingBinding.card).setOnClickListener(new ProfileClickListener(adapter, profileName, 0));
                ((ImageButton) onboardingBinding.chooseDialog).setOnClickListener(new ProfileClickListener(adapter, profileName, 1));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int ignoredViewType) {
        switch (this.viewType) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
                // attachToRoot is false because the list attaches the view itself.
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blocked_notification, parent, false);
                // The variable i tracks the ID being looked up, so the exception names the first
                // missing view.
                int i = R.id.icon;
                ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.icon);
                if (imageView != null) {
                    i = R.id.message;
                    TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.message);
                    if (textView != null) {
                        i = R.id.origin;
                        TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.origin);
                        if (textView2 != null) {
                            i = R.id.reason;
                            TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.reason);
                            if (textView3 != null) {
                                i = R.id.title;
                                TextView textView4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.title);
                                if (textView4 != null) {
                                    return new EntryViewHolder(this, new ItemBlockedNotificationBinding((MaterialCardView) inflate, imageView, textView, textView2, textView3, textView4));
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
                View inflate2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile, parent, false);
                int i2 = R.id.chooseDialog;
                ImageButton imageButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(inflate2, R.id.chooseDialog);
                if (imageButton != null) {
                    MaterialCardView materialCardView = (MaterialCardView) inflate2;
                    i2 = R.id.customProfileStatus;
                    Chip chip = (Chip) androidx.viewbinding.ViewBindings.findChildViewById(inflate2, R.id.customProfileStatus);
                    if (chip != null) {
                        i2 = R.id.profileDescription;
                        TextView textView5 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate2, R.id.profileDescription);
                        if (textView5 != null) {
                            i2 = R.id.profileStatus;
                            TextView textView6 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate2, R.id.profileStatus);
                            if (textView6 != null) {
                                i2 = R.id.statusIndicator;
                                View statusIndicator = androidx.viewbinding.ViewBindings.findChildViewById(inflate2, R.id.statusIndicator);
                                if (statusIndicator != null) {
                                    return new CardViewHolder(this, new ProfileCardBinding(materialCardView, imageButton, materialCardView, chip, textView5, textView6, statusIndicator));
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i2)));
        }
    }
}
