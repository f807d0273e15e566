package app.playback;

import android.app.Activity;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.config.EventCodes;

import callback.PayCallback;

import com.elnenex.shortvideo.entity.bean.VideoBean;
import com.elnenex.shortvideo.ui.activity.CommonActivity;
import com.elnenex.shortvideo.ui.activity.MainActivity;
import com.elnenex.shortvideo.ui.activity.PurchaseActivity;
import com.elnenex.shortvideo.ui.activity.TXPlayActivity;

/**
 * Routes into the player and the app's pages, plus rounded clipping of views.
 */
public class NavUtils {

    /**
     * Opens the player on video; fromList tells the player it was opened from a list.
     */
    public static void openVideo(Activity activity, VideoBean video, boolean fromList) {
        // fromList goes into the intent unchanged.
        activity.startActivity(TXPlayActivity.getStartIntent(activity, video, fromList));
    }

    /**
     * playVideo, openDrama, play and startPlay all open the same player as openVideo.
     */
    public static void playVideo(Activity activity, VideoBean video, boolean fromList) {
        openVideo(activity, video, fromList);
    }

    public static void openDrama(Activity activity, VideoBean video, boolean fromList) {
        openVideo(activity, video, fromList);
    }

    public static void play(Activity activity, VideoBean video, boolean fromList) {
        openVideo(activity, video, fromList);
    }

    public static void startPlay(Activity activity, VideoBean video, boolean fromList) {
        openVideo(activity, video, fromList);
    }

    /**
     * Clips view to a rectangle with corners of radius px.
     */
    public static void setCornerRadius(View view, final int px) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // The size is read each time the outline is computed, not when the provider is
                // set, so a view not yet laid out is clipped correctly later.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), px);
            }
        });
        // Without this the outline only shapes the shadow and the content is not clipped.
        view.setClipToOutline(true);
    }

    public static void setRoundCorner(View view, int px) {
        setCornerRadius(view, px);
    }

    /**
     * Opens the page hosted by CommonActivity under the page key (an EventCodes page code).
     */
    public static void openEntry(Activity activity, String page) {
        activity.startActivity(CommonActivity.createIntent(activity, page));
    }

    /**
     * openContact opens the same CommonActivity page as openEntry.
     */
    public static void openContact(Activity activity, String page) {
        openEntry(activity, page);
    }

    /**
     * App-page jumps (jump_type 2 of banners and announcements) switch the main screen to the task
     * center tab; from names the source of the jump.
     */
    public static void openTab(Activity activity, String from) {
        Logger.i("openTab from " + from);
        // Any other activity only logs the jump, since only the main screen has the tab.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).switchTab(EventCodes.bonusTab);
        }
    }

    /**
     * openPage is openTab.
     */
    public static void openPage(Activity activity, String from) {
        openTab(activity, from);
    }

    /**
     * Opens the recharge page; source is the pay/init income of its price list.
     */
    public static void openRecharge(Activity activity, String source) {
        // No callback, so the payment made on the page is not reported back.
        startPurchase(activity, source, null);
    }

    /**
     * navigate is openRecharge.
     */
    public static void navigate(Activity activity, String source) {
        openRecharge(activity, source);
    }

    /**
     * Opens the recharge page and reports the payment made there to callback (may be null).
     */
    public static void startPurchase(Activity activity, String source, PayCallback callback) {
        activity.startActivity(PurchaseActivity.createIntent(activity, source, callback));
    }
}
