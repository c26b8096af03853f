/*
 * Binds a list of AppInfo entries to RecyclerView rows. onCreateViewHolder inflates the row layout
 * and caches its child views in an AppListViewHolder. onBindViewHolder copies the name, package,
 * checked state and icon, picks the filled or blank checkbox drawable, and attaches a
 * ClickActionListener with action 0 to toggle the entry. The list is held by reference, so changes
 * to its entries appear once rows are rebound.
 */
package app.booster;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.view.ViewGroup;
import androidx.core.content.ContextCompat;

import com.talvonor.io.notificationbooster.R;

import java.util.ArrayList;

public final class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<AppInfo> items;
    public final common.IndexedCallback toggleHandler;
    public final Context context;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates AppListViewHolder.
        AppListViewHolder appHolder = (AppListViewHolder) holder;

        AppInfo item = items.get(position);

        appHolder.nameText.setText(item.appName);
        appHolder.packageText.setText(item.packageName);

        appHolder.selectedCheckBox.setChecked(item.enabled);

        appHolder.iconView.setImageDrawable(item.icon);

        TextView selectedImage = appHolder.selectedImage;
        // The drawable follows the checkbox state set just above, so it mirrors item.enabled: true
        // gives the filled box, false the blank outline.
        if (appHolder.selectedCheckBox.isChecked())
            selectedImage.setBackground(ContextCompat.getDrawable(context, R.drawable.baseline_check_box_24));
        else
            selectedImage.setBackground(ContextCompat.getDrawable(context, R.drawable.baseline_check_box_outline_blank_24));

        AppInfo appInfo = items.get(position);
        // A new listener on every bind replaces the old one, so a recycled row toggles the entry
        // now at its position. The handler goes in the container slot, which action 0 casts it
        // back from.
        ClickActionListener listener = new ClickActionListener(holder, toggleHandler, appInfo, 0);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View appView = inflater.inflate(R.layout.custom_preference_appslist_item, parent, false);
        AppListViewHolder appListViewHolder = new AppListViewHolder(appView);
        appListViewHolder.nameText = appView.findViewById(R.id.app_name);
        appListViewHolder.packageText = appView.findViewById(R.id.app_package);
        appListViewHolder.selectedCheckBox = appView.findViewById(R.id.is_selected);
        appListViewHolder.selectedImage = appView.findViewById(R.id.is_selected_image);
        appListViewHolder.iconView = appView.findViewById(R.id.icon);
        return appListViewHolder;
    }

    /**
     * The activity serves as the Context for loading the checkbox drawables.
     */
    public AppListAdapter(ArrayList<AppInfo> items, common.IndexedCallback toggleHandler, androidx.fragment.app.FragmentActivity context) {
        this.items = items;
        this.toggleHandler = toggleHandler;
        this.context = context;
    }
}
