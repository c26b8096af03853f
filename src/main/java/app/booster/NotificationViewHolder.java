/*
 * Caches the views of one notification activity card. NotificationActivityAdapter fills these
 * fields once, when it creates the holder, and reads them on every bind.
 */
package app.booster;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import androidx.recyclerview.widget.RecyclerView;

public final class NotificationViewHolder extends RecyclerView.ViewHolder {
    public TextView countView;
    public MaterialCardView cardView;
    public TextView descriptionView;
    public TextView packageView;
    public TextView postTimeView;
    public TextView reasonView;
    public TextView titleView;

    public NotificationViewHolder(View v) {
        super(v);
    }
}
