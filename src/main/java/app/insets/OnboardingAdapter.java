package app.insets;

import app.manage.ClickDispatcher;

import app.notifications.insets.ActionCallback;

import app.about.listeners.ListItem;
import app.about.listeners.TopicClickListener;
import app.about.listeners.TopicViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import at.solmerel.switchlylauncher.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import java.io.Serializable;
import java.util.ArrayList;

import x0.DesignSettingsBinding;
import x0.ManageNotificationsBinding;

// Mode 0 shows onboarding pages; mode 1 shows expandable topics, with owner holding the expanded topic's key.
public final class OnboardingAdapter extends RecyclerView.Adapter {
    public final int mode;
    /**
     * Holds an ActionCallback in mode 0. In mode 1 it holds the expanded topic's String key, or
     * null while none is expanded, which is how the second constructor leaves it.
     */
    public Serializable owner;
    public final ArrayList items;

    public OnboardingAdapter() {
        this.mode = 1;
        this.items = new ArrayList<>();
    }

    public OnboardingAdapter(ActionCallback actionCallback) {
        this.mode = 0;
        this.owner = actionCallback;
        this.items = new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                // Both modes count the same list. It must hold Page objects in mode 0 and ListItem
                // objects in mode 1, or the casts in d() fail.
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.mode) {
            case 0:
                PageViewHolder pageViewHolder = (PageViewHolder) viewHolder;
                Page page = (Page) this.items.get(position);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(page, "page");
                DesignSettingsBinding binding = pageViewHolder.binding;
                ((ImageView) binding.pageIcon).setImageResource(page.iconRes);
                ((TextView) binding.pageTitle).setText(page.titleRes);
                binding.pageDescription.setText(page.descriptionRes);
                CharSequence charSequence2 = page.badge;
                TextView textView = binding.pageBadge;
                // The badge shows only when it is non-null and not blank.
                // Visibility 0 is View.VISIBLE and 8 is View.GONE.
                textView.setVisibility(charSequence2 != null && !kotlin.text.StringsKt.isBlank(charSequence2) ? 0 : 8);
                textView.setText(page.badge);
                CharSequence charSequence3 = page.status;
                MaterialCardView materialCardView = (MaterialCardView) binding.pageStatusCard;
                materialCardView.setVisibility(charSequence3 != null && !kotlin.text.StringsKt.isBlank(charSequence3) ? 0 : 8);
                binding.pageStatus.setText(page.status);
                // Content is dimmed to 45% opacity until statusReady is true.
                binding.pageStatusContent.setAlpha(page.statusReady ? 1.0f : 0.45f);
                Integer num = page.actionLabelRes;
                MaterialButton materialButton = (MaterialButton) binding.pageAction;
                materialButton.setVisibility(num != null ? 0 : 8);
                // setText(int) is called only when a label id exists. Otherwise the button keeps
                // whatever text it had before.
                if (num != null) {
                    materialButton.setText(num.intValue());
                }
                materialButton.setEnabled(page.actionEnabled);
                materialButton.setOnClickListener(new ClickDispatcher(pageViewHolder, pageViewHolder.adapter, 4));
                return;
            default:
                TopicViewHolder topicViewHolder = (TopicViewHolder) viewHolder;
                ListItem listItem = (ListItem) this.items.get(position);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listItem, "topic");
                // A topic counts as expanded when its key equals the adapter's owner. Only then is
                // the summary shown and the chevron turned 180 degrees.
                boolean areEqual = kotlin.jvm.internal.Intrinsics.areEqual((String) topicViewHolder.adapter.owner, listItem.key);
                ManageNotificationsBinding binding2 = topicViewHolder.binding;
                ((ImageView) binding2.imageIcon).setImageResource(listItem.iconRes);
                ((TextView) binding2.topicTitle).setText(listItem.title);
                TextView textView2 = binding2.topicSummary;
                textView2.setText(listItem.summary);
                textView2.setVisibility(areEqual ? 0 : 8);
                ((ImageView) binding2.imageChevron).setRotation(areEqual ? 180.0f : 0.0f);
                ((MaterialCardView) binding2.card).setOnClickListener(new TopicClickListener(topicViewHolder.adapter, areEqual, listItem));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.mode) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // The page is inflated against the parent for layout params but not attached to
                // it.
                View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_onboarding_page, viewGroup, false);
                // missingId always holds the id being looked up, so the exception names the first
                // view missing from the layout.
                int missingId = R.id.page_badge;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.page_badge);
                if (textView != null) {
                    missingId = R.id.page_action;
                    MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.page_action);
                    if (materialButton != null) {
                        missingId = R.id.page_description;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.page_description);
                        if (textView2 != null) {
                            missingId = R.id.page_icon;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.page_icon);
                            if (imageView != null) {
                                missingId = R.id.page_icon_card;
                                // This card is only checked for presence; the binding does not
                                // keep it.
                                if (((MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.page_icon_card)) != null) {
                                    missingId = R.id.page_status;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.page_status);
                                    if (textView3 != null) {
                                        missingId = R.id.page_status_card;
                                        MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.page_status_card);
                                        if (materialCardView != null) {
                                            missingId = R.id.page_status_content;
                                            // The content view is kept as a plain View; binding
                                            // only sets its alpha.
                                            View contentView = ViewBindings.findChildViewById(rootView, R.id.page_status_content);
                                            if (contentView != null) {
                                                missingId = R.id.page_title;
                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.page_title);
                                                if (textView4 != null) {
                                                    return new PageViewHolder(this, new DesignSettingsBinding((ScrollView) rootView, textView, materialButton, textView2, imageView, textView3, materialCardView, contentView, textView4));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Any missing view fails at once with its resource name, instead of producing a
                // holder with null fields.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // Same lookup chain for the topic layout. Its root becomes the MaterialCardView
                // the click listener is attached to.
                View rootView2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_help_topic, viewGroup, false);
                int missingId2 = R.id.image_chevron;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.image_chevron);
                if (imageView2 != null) {
                    missingId2 = R.id.image_icon;
                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.image_icon);
                    if (imageView3 != null) {
                        missingId2 = R.id.topic_summary;
                        TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.topic_summary);
                        if (textView5 != null) {
                            missingId2 = R.id.topic_title;
                            TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.topic_title);
                            if (textView6 != null) {
                                return new TopicViewHolder(this, new ManageNotificationsBinding((MaterialCardView) rootView2, imageView2, imageView3, textView5, textView6));
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(missingId2)));
        }
    }
}
