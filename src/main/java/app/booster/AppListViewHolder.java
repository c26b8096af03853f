package app.booster;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import b1.g1_2;

public final class AppListViewHolder extends g1_2 {

    public TextView nameText;
    public TextView packageText;
    public TextView selectedImage;
    public CheckBox selectedCheckBox;
    public ImageView iconView;

    public AppListViewHolder(View itemView) {
        super(itemView);
    }
}
