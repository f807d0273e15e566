/*
 * Shared singleton that sends the play screen's network requests and hands each result back to the
 * play activity: barrage pages, play info, episode purchase and pay state. It also preloads
 * thumbnails for a list of tags and reports play error events with the video's source details. Its
 * only state is the list of episode ids whose purchase is in flight, which blocks a second
 * purchase request for the same episode until the first one answers.
 */
package app.playback;

import android.app.Activity;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.MoreinteigBean;
import com.elnenex.shortvideo.entity.bean.PlaySourceBean;
import com.elnenex.shortvideo.entity.bean.VideoBean;
import com.elnenex.shortvideo.ui.activity.TXPlayActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.api.EventLogger;
import app.api.PaymentManager;
import app.api.PlayletApi;
import app.api.VodPlayerHelper;
import callback.ResultCallback;
import app.config.AppConstants;
import app.login.model.ApiResponse;
import app.login.model.BarrageResponse;
import app.login.model.PayItemsResponse;
import app.login.model.PlayInfoResponse;

/**
 * 播放数据管理
 */
public class PlayManager {
    private static PlayManager instance;
    private String tag = "PlayManager";
    /**
     * Holds anthology ids as strings while their purchase is pending; an id is added before the
     * request and removed in either callback, and clearPurchasing empties the list.
     */
    private final ArrayList<String> purchasingIds = new ArrayList<>(); //正在请求购买的数据

    public static PlayManager getInstance() {
        if (instance == null) {
            synchronized (PlayManager.class) {
                if (instance == null) {
                    instance = new PlayManager();
                }
            }
        }
        return instance;
    }

    public void clearPurchasing() {
        purchasingIds.clear();
    }

    /**
     * Page, playletId, anthologyId and anthologyNum are passed back with the result so the
     * activity can tell which request the barrage list answers; failures are only logged.
     */
    public void loadBarrageList(TXPlayActivity activity, final int limit, final int page, final int playletId, int anthologyId, int anthologyNum) {
        PlayletApi.getInstance().getBarrageList(activity, limit, page, playletId, anthologyId, anthologyNum, new ResultCallback<BarrageResponse>() {
            @Override
            public void onSuccess(int status, BarrageResponse response) {
                activity.onBarrageLoaded(response.barrage, page, playletId, anthologyId, anthologyNum);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Logger.log("loadBarrageList failed code:" + errorCode + " msg:" + errorMsg);
            }
        });
    }

    public void loadPlayInfo(TXPlayActivity playActivity, int playletId) {
        PlayletApi.getInstance().getShortInfo(playActivity, playletId, new ResultCallback<PlayInfoResponse>() {
            @Override
            public void onSuccess(int status, PlayInfoResponse response) {
                playActivity.onShortInfoLoaded(response);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Only two codes get a response: 22602 opens the guide dialog and 0 shows the
                // network error toast, each only while the activity is still alive; any other code
                // is ignored.
                if (errorCode == 22602) {
                    if (playActivity != null && !playActivity.isFinishing()) {
                        playActivity.showGuideDialog();
                    }
                } else if (errorCode == 0) {
                    if (playActivity != null && !playActivity.isFinishing()) {
                        ToastUtils.show(playActivity, ResourceUtils.getString2(playActivity, R.string.skit_net_error));
                    }
                }
            }
        });
    }

    public void preloadImages(Activity act, ArrayList<MoreinteigBean> tags) {
        if (tags != null && tags.size() > 0) {
            // With more than two tags only the three around the middle are preloaded: for 5 tags
            // middle is 2, giving indexes 1, 2 and 3; for 3 tags, indexes 0, 1 and 2.
            if (tags.size() > 2) {
                int middle = tags.size() / 2;
                for (int i = middle - 1; i < middle + 2; i++) {
                    if (act != null && !act.isFinishing()) {
                        // The finishing check sits inside the loop so preloading stops once the
                        // activity closes; each URL gets AppConstants.thumbnail750Suffix appended.
                        ImageLoader.preloadImage(act, tags.get(i).getImg_url() + AppConstants.thumbnail750Suffix);
                    }
                }
            } else {
                for (MoreinteigBean tag : tags) {
                    if (act != null && !act.isFinishing()) {
                        ImageLoader.preloadImage(act, tag.getImg_url() + AppConstants.thumbnail750Suffix);
                    }
                }
            }
        }
    }

    public void purchaseAnthology(final TXPlayActivity activity, final int playletId, final int anthologyId, int payType) {
        // A second request for the same episode while its request is pending is logged and
        // dropped.
        if (purchasingIds.contains(String.valueOf(anthologyId))) {
            Logger.log("purchase anthology repeat：" + anthologyId);
            return;
        }
        final String anthologyKey = String.valueOf(anthologyId);
        purchasingIds.add(anthologyKey);
        // Both callbacks remove the key after notifying the activity, so a finished or failed
        // purchase can be tried again.
        PlayletApi.getInstance().shortOperate(activity, playletId, anthologyId, 4, 0, new ResultCallback<ApiResponse>() {
            @Override
            public void onSuccess(int status, ApiResponse response) {
                Logger.logWithTag(tag, "showVideo:onSuccess->" + payType);
                activity.onChargeCancelled(payType);
                purchasingIds.remove(anthologyKey);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                activity.onChargeResult(errorCode, playletId, anthologyId, payType);
                purchasingIds.remove(anthologyKey);
            }
        });
    }

    public void requestPlayState(TXPlayActivity playActivity, int playletId) {
        // The response body is not read: success only asks the activity to run its purchase step
        // for the playlet tab, and failure is ignored.
        PaymentManager.getInstance().requestPayInfo(playActivity, playletId, AppConstants.tabPlaylet, false, new ResultCallback<PayItemsResponse>() {
            @Override
            public void onSuccess(int status, PayItemsResponse response) {
                playActivity.purchaseAnthology(AppConstants.tabPlaylet);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });
    }

    public void reportPlayEvent(Activity activity, VideoBean videoData, String events, String module, String level) {
        // A null video means no event is sent.
        if (videoData != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("content", level);
            params.put("playletId", String.valueOf(videoData.getId()));
            params.put("anthologyId", String.valueOf(videoData.getPlaylet_anthology_id()));
            params.put("playletName", String.valueOf(videoData.getName()));
            // Token and vid are added only when a source is picked from the list; otherwise the
            // event goes out without sign and fileId.
            PlaySourceBean source = VodPlayerHelper.selectPlatform2Source(videoData.getSourceList());
            if (source != null) {
                params.put("sign", source.getToken());
                params.put("fileId", source.getVid());
            }
            // Milliseconds divided by 1000 with the fraction dropped, so the time is sent in whole
            // seconds.
            params.put("time", String.valueOf(System.currentTimeMillis() / 1000L));
            EventLogger.getInstance().logErrorEvent(activity, events, module, params, 0, null);
        }
    }
}
