package app.playback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.config.EventCodes;

import com.elnenex.shortvideo.ui.activity.WebActivity;

/**
 * Opening links and sharing text through other apps.
 */
public class ShareHelper {

    /**
     * Opens url in the in-app web page when inApp is set, otherwise in an external browser.
     */
    public static void openUrl(Activity activity, String url, boolean inApp) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent;
        if (inApp) {
            intent = new Intent(activity, WebActivity.class);
            intent.putExtra(EventCodes.actionUrl, url);
        } else {
            // With no app able to handle the URI, startActivity throws ActivityNotFoundException.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        activity.startActivity(intent);
    }

    /**
     * Offers text to the apps that can send it, under a chooser titled title.
     */
    public static void share(Activity activity, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text == null ? "" : text);
        // The chooser shows every time, even when the user has set a default app for sending text.
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
