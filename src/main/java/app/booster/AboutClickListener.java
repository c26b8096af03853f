/*
 * Turns a tap on an about-page icon into an outgoing intent, built from the owning fragment's
 * strings and started through that fragment, so the fragment must be attached when the tap
 * arrives.
 */
package app.booster;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talvonor.io.notificationbooster.R;

/**
 * The about page's icons: 0 opens the facebook page, 1 shares the app, 2 opens the website.
 */
public final class AboutClickListener implements View.OnClickListener {
    public final AboutFragment fragment;
    public final int action;

    public AboutClickListener(AboutFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.about_facebook_url))));
                return;
            // Plain-text share with the app name as subject and share_text as body; the chooser
            // lets the user pick the receiving app.
            case 1: {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.share_text));
                fragment.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                return;
            }
            // Any action other than 0 or 1 opens the website.
            default:
                fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.about_website_url))));
        }
    }
}
