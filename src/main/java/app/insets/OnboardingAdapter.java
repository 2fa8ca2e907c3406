/*
 * Feeds a RecyclerView in one of two modes fixed by the constructor. In onboarding mode each Page
 * in items fills a PageViewHolder built from item_onboarding_page. In topic mode each ListItem
 * fills a TopicViewHolder built from item_help_topic. onCreateViewHolder inflates the layout and
 * looks up each child by id, throwing if any is absent. onBindViewHolder then copies the item's
 * fields into those views and attaches click listeners. Callers fill items; owner carries
 * different data in each mode.
 */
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
    /**
     * Every switch below branches on this. Any value other than 0 takes the topic path.
     */
    public final int mode;
    /**
     * Typed Serializable so it can carry either the ActionCallback or a topic key. In topic mode
     * anything but a String or null makes the cast in onBindViewHolder throw.
     */
    public Serializable owner;
    /**
     * Raw list with no element type check; callers add the items after construction.
     */
    public final ArrayList items;

    /**
     * Topic mode starts with owner null, so no topic is expanded until a key is stored.
     */
    public OnboardingAdapter() {
        this.mode = 1;
        this.items = new ArrayList<>();
    }

    /**
     * Onboarding mode keeps the callback in owner.
     */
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
                // objects in mode 1, or the casts in onBindViewHolder fail.
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.mode) {
            case 0:
                // Both casts rely on onCreateViewHolder having built a PageViewHolder in this same
                // mode, and on items holding a Page at this position.
                PageViewHolder pageViewHolder = (PageViewHolder) viewHolder;
                Page page = (Page) this.items.get(position);
                // A null entry in items throws NullPointerException here.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(page, "page");
                DesignSettingsBinding binding = pageViewHolder.binding;
                binding.pageIcon.setImageResource(page.iconRes);
                binding.pageTitle.setText(page.titleRes);
                binding.pageDescription.setText(page.descriptionRes);
                CharSequence badge = page.badge;
                TextView badgeView = binding.pageBadge;
                // The badge shows only when it is non-null and not blank.
                // Visibility 0 is View.VISIBLE and 8 is View.GONE.
                badgeView.setVisibility(badge != null && !kotlin.text.StringsKt.isBlank(badge) ? View.VISIBLE : View.GONE);
                badgeView.setText(page.badge);
                CharSequence status = page.status;
                MaterialCardView statusCard = binding.pageStatusCard;
                // The status card follows the same non-blank rule. For example, a status of "  "
                // hides the card even though the text is still set.
                statusCard.setVisibility(status != null && !kotlin.text.StringsKt.isBlank(status) ? View.VISIBLE : View.GONE);
                binding.pageStatus.setText(page.status);
                // An unready status stays visible but is dimmed to 45% opacity.
                binding.pageStatusContent.setAlpha(page.statusReady ? 1.0f : 0.45f);
                Integer actionLabelRes = page.actionLabelRes;
                MaterialButton actionButton = binding.pageAction;
                // A null label hides the button and skips setText, so a recycled holder may keep
                // the previous page's text behind the hidden button.
                actionButton.setVisibility(actionLabelRes != null ? View.VISIBLE : View.GONE);
                if (actionLabelRes != null) {
                    actionButton.setText(actionLabelRes.intValue());
                }
                actionButton.setEnabled(page.actionEnabled);
                // A fresh listener is attached on every bind, replacing any from an earlier page
                // this recycled holder showed.
                actionButton.setOnClickListener(new ClickDispatcher(pageViewHolder, pageViewHolder.adapter, 4));
                return;
            default:
                TopicViewHolder topicViewHolder = (TopicViewHolder) viewHolder;
                ListItem listItem = (ListItem) this.items.get(position);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listItem, "topic");
                // Reads owner through the adapter that created the holder. areEqual treats two
                // nulls as equal, so while owner is null a topic with a null key shows as
                // expanded.
                boolean expanded = kotlin.jvm.internal.Intrinsics.areEqual((String) topicViewHolder.adapter.owner, listItem.key);
                ManageNotificationsBinding topicBinding = topicViewHolder.binding;
                topicBinding.imageIcon.setImageResource(listItem.iconRes);
                topicBinding.topicTitle.setText(listItem.title);
                TextView summaryView = topicBinding.topicSummary;
                summaryView.setText(listItem.summary);
                summaryView.setVisibility(expanded ? View.VISIBLE : View.GONE);
                // 180 degrees flips the chevron for an expanded topic; 0 restores it.
                topicBinding.imageChevron.setRotation(expanded ? 180.0f : 0.0f);
                // The listener captures expanded as it is now. After owner changes, the item must
                // be rebound for a click to see the new state.
                topicBinding.card.setOnClickListener(new TopicClickListener(topicViewHolder.adapter, expanded, listItem));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
                // attachToRoot is false because the RecyclerView attaches the item view itself.
                View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_onboarding_page, parent, false);
                // missingId always holds the id about to be looked up, so the exception names the
                // first absent view. For example, if page_badge is found but page_action is not,
                // it names page_action.
                int missingId = R.id.page_badge;
                TextView pageBadge = (TextView) ViewBindings.findChildViewById(rootView, R.id.page_badge);
                if (pageBadge != null) {
                    missingId = R.id.page_action;
                    MaterialButton pageAction = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.page_action);
                    if (pageAction != null) {
                        missingId = R.id.page_description;
                        TextView pageDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.page_description);
                        if (pageDescription != null) {
                            missingId = R.id.page_icon;
                            ImageView pageIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.page_icon);
                            if (pageIcon != null) {
                                missingId = R.id.page_icon_card;
                                // page_icon_card is only checked for presence; the binding does
                                // not keep it.
                                if (((MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.page_icon_card)) != null) {
                                    missingId = R.id.page_status;
                                    TextView pageStatus = (TextView) ViewBindings.findChildViewById(rootView, R.id.page_status);
                                    if (pageStatus != null) {
                                        missingId = R.id.page_status_card;
                                        MaterialCardView pageStatusCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.page_status_card);
                                        if (pageStatusCard != null) {
                                            missingId = R.id.page_status_content;
                                            View pageStatusContent = ViewBindings.findChildViewById(rootView, R.id.page_status_content);
                                            if (pageStatusContent != null) {
                                                missingId = R.id.page_title;
                                                TextView pageTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.page_title);
                                                if (pageTitle != null) {
                                                    // The layout root must be a ScrollView or this cast
                                                    // throws.
                                                    return new PageViewHolder(this, new DesignSettingsBinding((ScrollView) rootView, pageBadge, pageAction, pageDescription, pageIcon, pageStatus, pageStatusCard, pageStatusContent, pageTitle));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
                // Same lookup pattern as onboarding mode, with topicMissingId tracking the current
                // id.
                View topicView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help_topic, parent, false);
                int topicMissingId = R.id.image_chevron;
                ImageView imageChevron = (ImageView) ViewBindings.findChildViewById(topicView, R.id.image_chevron);
                if (imageChevron != null) {
                    topicMissingId = R.id.image_icon;
                    ImageView imageIcon = (ImageView) ViewBindings.findChildViewById(topicView, R.id.image_icon);
                    if (imageIcon != null) {
                        topicMissingId = R.id.topic_summary;
                        TextView topicSummary = (TextView) ViewBindings.findChildViewById(topicView, R.id.topic_summary);
                        if (topicSummary != null) {
                            topicMissingId = R.id.topic_title;
                            TextView topicTitle = (TextView) ViewBindings.findChildViewById(topicView, R.id.topic_title);
                            if (topicTitle != null) {
                                // The topic layout root must be a MaterialCardView.
                                return new TopicViewHolder(this, new ManageNotificationsBinding((MaterialCardView) topicView, imageChevron, imageIcon, topicSummary, topicTitle));
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(topicView.getResources().getResourceName(topicMissingId)));
        }
    }
}
