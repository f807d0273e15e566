/*
 * Binds the pages of an episode player. Each holder owns a `TXVodPlayer`, created when the holder
 * is. Binding does nothing while the activity reports a page change. A null item asks the activity
 * to load that position. A loaded page other than the current one gets its player set up and
 * started from the best play source. The current page is handed to `activity.playVideoAt` when the
 * item is playable. `updateVideoBean` later puts loaded items into their slots and rebinds only
 * that page.
 */
package adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.api.VodPlayerHelper;
import app.config.AppConfig;
import app.config.AppConstants;
import app.playback.Logger;

import com.bumptech.glide.Glide;
import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.PlaySourceBean;
import com.elnenex.shortvideo.entity.bean.VideoBean;
import com.elnenex.shortvideo.ui.activity.TXPlayActivity;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXPlayInfoParams;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;

public class PlayAdapter extends RecyclerView.Adapter<PlayAdapter.PlayViewHolder> {

    /**
     * Supplies `isPageChanging`, `getCurrentEpisodeIndex`, `loadAnthologyBatch`, `playVideoAt` and
     * `togglePlay`, which the binding logic below uses.
     */
    private TXPlayActivity activity;

    private ArrayList<VideoBean> items = new ArrayList<>();

    /**
     * The list may hold null entries for episodes not yet fetched. A null list argument throws
     * from `addAll`.
     */
    public void setItems(ArrayList<VideoBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull PlayViewHolder holder, int position) {
        //如果正在翻页，就立刻返回
        if (activity.isPageChanging){
            // Returning here also skips setting the cover click listener, so the holder keeps
            // whatever listener an earlier bind gave it.
            return;
        }
        VideoBean item = items.get(position);
        // A null slot is filled later through `updateVideoBean`, which rebinds that position.
        if (item == null ) {
            //如果item== null就立刻加载一次,fromPosition = toPositon
            activity.loadAnthologyBatch(position, false, position == activity.getCurrentEpisodeIndex(),position,false,false);
        }
        else{
            // The player of a page next to the current one is set up and started ahead of time.
            if (position != activity.getCurrentEpisodeIndex()) {
                //如果不是当前就直接配置一下
                PlaySourceBean bestPlaySource = VodPlayerHelper.selectPlatform2Source(item.getSourceList());
                // `AppConfig.playType` chooses how the source is read. `fileId` uses vid and
                // token, `url` uses appId and secretKey, and any other value leaves the player as
                // it was.
                if (AppConstants.fileId.equals(AppConfig.playType)) {
                    // If the source is missing or lacks a field, nothing is set up, and the
                    // recycled player keeps its earlier state.
                    if (bestPlaySource != null && !TextUtils.isEmpty(bestPlaySource.getVid()) && !TextUtils.isEmpty(bestPlaySource.getToken())) {
                        TXPlayInfoParams txPlayInfoParams = new TXPlayInfoParams(AppConstants.vodAppId, bestPlaySource.getVid(), bestPlaySource.getToken());
                        VodPlayerHelper.setupPlayer(holder.player,false);
                        VodPlayerHelper.startPlay(holder.player,txPlayInfoParams);
                        // The flag is set right after `startPlay` and set again when the player
                        // reports it is prepared.
                        holder.firstFrameShown = true;
                        // The listener is replaced on each bind of this holder, so only the latest
                        // one receives events.
                        holder.player.setVodListener(new ITXVodPlayListener() {
                            @Override
                            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle param) {
                                if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
                                    holder.firstFrameShown = true;
                                    return;
                                }
                                // On event 2010 a non-empty cover URL from the bundle is loaded
                                // into the cover view. The load is skipped once the activity is
                                // finishing.
                                if (event == 2010) {
                                    String imageUrl = param.getString("EVT_PLAY_COVER_URL");
                                    if (!TextUtils.isEmpty(imageUrl)) {
                                        if (!getActivity(PlayAdapter.this).isFinishing()) {
                                            Glide.with(getActivity(PlayAdapter.this)).load(imageUrl).into(holder.coverView);
                                        }
                                    }
                                }

                            }

                            @Override
                            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
                            }
                        });
                    }
                } else if (AppConstants.url.equals(AppConfig.playType)) {
                    if (bestPlaySource != null && !TextUtils.isEmpty(bestPlaySource.getAppId()) && !TextUtils.isEmpty(bestPlaySource.getSecretKey())) {
                        // The play URL is built from the source's appId and secretKey and then
                        // started as a URL.
                        String resolveUrl = VodPlayerHelper.resolveUrl(bestPlaySource.getAppId(), bestPlaySource.getSecretKey());
                        VodPlayerHelper.setupPlayer(holder.player,false);
                        VodPlayerHelper.startPlayUrl(holder.player,resolveUrl);
                        holder.firstFrameShown = true;
                        holder.player.setVodListener(new ITXVodPlayListener() {
                            @Override
                            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle param) {
                                if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
                                    holder.firstFrameShown = true;
                                    return;
                                }
                                if (event == 2010) {
                                    String imageUrl = param.getString("EVT_PLAY_COVER_URL");
                                    if (!TextUtils.isEmpty(imageUrl)) {
                                        if (!getActivity(PlayAdapter.this).isFinishing()) {
                                            Glide.with(getActivity(PlayAdapter.this)).load(imageUrl).into(holder.coverView);
                                        }
                                    }
                                }

                            }

                            @Override
                            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
                            }
                        });
                    }
                }
            }

            //如果是当前就恢复播放一下
            if (activity != null && position == activity.getCurrentEpisodeIndex()) {
                if (item.getIs_playable() == 1) {
                    Logger.debug("TXPlayActivity","getIs_playabledd:"+item + "   position :"+ position);
                    activity.playVideoAt(holder, position);
                }
            }
        }
        //点击播放
        holder.coverView.setOnClickListener(v -> {
            getActivity(PlayAdapter.this).togglePlay();
        });
    }

    @NonNull
    @Override
    public PlayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View rootView = inflater.inflate(R.layout.skit_play_adapter_viewpage, parent, false);
        return new PlayViewHolder(rootView);
    }

    /**
     * An index at or past the end is ignored. For example, with 5 items, position 5 does nothing.
     * A negative index is not checked and throws from `set`.
     */
    public void updateVideoBean(VideoBean videoBean,int position){
        if (position < items.size()){
            items.set(position,videoBean);
            // Rebinds only this page, which runs `onBindViewHolder` again unless a page change is
            // in progress.
            notifyItemChanged(position);
            Logger.info("onPageSelected:updateVideoBean" +position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class PlayViewHolder extends RecyclerView.ViewHolder {

        public TXVodPlayer player;
        public TXCloudVideoView videoView;
        public ImageView coverView;
        /**
         * Set when the player is started and again when it is prepared. Nothing in this class
         * resets it to false.
         */
        public  boolean firstFrameShown = false;

        private View rootView;

        public PlayViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            coverView = itemView.findViewById(R.id.iv_background);
            videoView = itemView.findViewById(R.id.video_view);
            // Each new holder creates its own player on the application context, so the number of
            // players follows the number of holders created.
            player = new TXVodPlayer(AppConfig.app);
        }
    }

    public PlayAdapter(TXPlayActivity activity) {
        this.activity = activity;
    }


    /**
     * Reads the adapter's activity field and is used from the anonymous listener classes above.
     */
    private static TXPlayActivity getActivity(PlayAdapter adapter) {
        return adapter.activity;
    }
}
