/*
 * Holds one app row's views. The adapter assigns these fields right after construction, so they
 * are null until then.
 */
package app.booster;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class AppListViewHolder extends RecyclerView.ViewHolder {

    public TextView nameText;
    public TextView packageText;
    public TextView selectedImage;
    public CheckBox selectedCheckBox;
    public ImageView iconView;

    public AppListViewHolder(View itemView) {
        super(itemView);
    }
}
