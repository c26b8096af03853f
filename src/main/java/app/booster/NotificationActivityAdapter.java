/*
 * Shows NotificationItem records as cards in a RecyclerView. onCreateViewHolder inflates the card
 * layout and caches its seven views in a NotificationViewHolder. onBindViewHolder then fills them
 * from the item at the position: title, relative post time, "boosted / total" counts, package, a
 * readable importance, priority and flag line, and a tint and reason text that depend on whether
 * the item was boosted.
 */
package app.booster;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvonor.io.notificationbooster.R;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

import android.text.format.DateUtils;
import android.view.ViewGroup;

public final class NotificationActivityAdapter extends RecyclerView.Adapter {
    /**
     * This list must be assigned before the adapter is used, because getItemCount dereferences it.
     * Every element is cast to NotificationItem when it is bound.
     */
    public ArrayList items;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NotificationViewHolder adapter = (NotificationViewHolder) viewHolder;
        NotificationItem item = (NotificationItem) this.items.get(position);
        adapter.titleView.setText(item.title);
        // postTime is a boxed Long, so an item whose postTime is null throws here when it is
        // unboxed.
        String d = DateUtils.getRelativeTimeSpanString(item.postTime).toString();
        adapter.postTimeView.setText(d);
        String ratio = item.countBoosted + " / " + item.countTotal;
        adapter.countView.setText(ratio);
        adapter.packageView.setText(item.packageName);
        String importanceText;
        // These cases follow the NotificationManager IMPORTANCE_* constants, with -1000 standing
        // for unspecified. Any other value is shown as its plain number.
        switch (item.importance) {
            case -1000:
                importanceText = "Unspecified";
                break;
            case 0:
                importanceText = "None";
                break;
            case 1:
                importanceText = "Min";
                break;
            case 2:
                importanceText = "Low";
                break;
            case 3:
                importanceText = "Default";
                break;
            case 4:
                importanceText = "High";
                break;
            case 5:
                importanceText = "Max";
                break;
            default:
                importanceText = String.valueOf(item.importance);
                break;
        }
        String priorityText;
        // These cases follow the Notification PRIORITY_* range -2 to 2. Values outside it are
        // shown as numbers.
        switch (item.priority) {
            case -2:
                priorityText = "Min";
                break;
            case -1:
                priorityText = "Low";
                break;
            case 0:
                priorityText = "Default";
                break;
            case 1:
                priorityText = "High";
                break;
            case 2:
                priorityText = "Max";
                break;
            default:
                priorityText = String.valueOf(item.priority);
                break;
        }
        // For example, importance 4, priority 1 and ongoing set give "Importance: High
        // Priority:High / Ongoing ".
        String description = "Importance: " + importanceText + " Priority:" + priorityText;
        if (item.group) {
            description = description + " / Group ";
        }
        if (item.ongoing) {
            description = description + " / Ongoing ";
        }
        if (item.reminder) {
            description = description + " / Reminder ";
        }
        adapter.descriptionView.setText(description);
        // Boosted cards get one tint and a fixed success line. Other cards get a different tint
        // and show the item's own reason.
        if (item.boosted == true) {
            adapter.cardView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#DDFFDD")));
            adapter.reasonView.setText("Notification boosted successfully");
        } else {
            adapter.cardView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFDDDD")));
            adapter.reasonView.setText(item.reason);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because RecyclerView attaches item views
        // itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_activity_item, parent, false);
        NotificationViewHolder viewHolder = new NotificationViewHolder(itemView);
        // countView is the view that shows the "boosted / total" ratio during binding.
        viewHolder.countView = (TextView) itemView.findViewById(R.id.notification_activity_item_title_text);
        viewHolder.titleView = (TextView) itemView.findViewById(R.id.notification_activity_item_title);
        viewHolder.packageView = (TextView) itemView.findViewById(R.id.notification_activity_item_package);
        viewHolder.descriptionView = (TextView) itemView.findViewById(R.id.notification_activity_item_description);
        viewHolder.reasonView = (TextView) itemView.findViewById(R.id.notification_activity_item_reason);
        viewHolder.postTimeView = (TextView) itemView.findViewById(R.id.notification_activity_item_postttime);
        viewHolder.cardView = (MaterialCardView) itemView.findViewById(R.id.notification_activity_card);
        return viewHolder;
    }
}
