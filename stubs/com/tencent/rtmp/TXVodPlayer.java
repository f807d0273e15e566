// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp.TXVodPlayer): a renderer-less VOD
// player. It checks that the source is reachable (file:, or http(s) on loopback), reads the
// duration from the MP4 'mvhd' box without decoding, then advances a clock and reports events to
// its listener on the main looper: prepared (2013), begin (2004), progress (2005) every
// progressInterval, end (2006), and errors (-2301 unreachable, -2306 a file id that does not
// resolve, -6004 not a playable MP4, -5 no valid licence). It plays only once TXLiveBase holds a
// valid licence. There is no play-info service here, so a TXPlayInfoParams plays only when its
// fileId is itself such a local source.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Map;

public class TXVodPlayer {
    static final int PLAY_ERR_LICENCE = -5;
    private static final int PROBE_LIMIT = 8 << 20;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private Surface surface;
    private TXVodPlayConfig config = new TXVodPlayConfig();
    private boolean loop, autoPlay = true, hardwareDecode;
    private int renderMode, renderRotation, bitrateIndex = -1;
    private float rate = 1f, startTime;
    private int generation;
    private boolean prepared, playing, begun;
    private long durationMs, positionMs;

    public TXVodPlayer(Context context) {
    }

    public void setVodListener(ITXVodPlayListener listener) { this.listener = listener; }
    /**
     * The view and surface are only stored and never drawn into, so the video area stays blank,
     * whereas the SDK player renders decoded frames into whichever of them was set.
     */
    public void setPlayerView(TXCloudVideoView view) { playerView = view; }
    public void setSurface(Surface surface) { this.surface = surface; }
    public void setConfig(TXVodPlayConfig config) { if (config != null) this.config = config; }
    public void setLoop(boolean loop) { this.loop = loop; }
    public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }
    public void setStartTime(float seconds) { startTime = seconds; }
    /**
     * Render mode, rotation and hardware decoding are stored and never read here, whereas the SDK
     * applies them to how it decodes and draws.
     */
    public void setRenderMode(int mode) { renderMode = mode; }
    public void setRenderRotation(int rotation) { renderRotation = rotation; }
    public void enableHardwareDecode(boolean enable) { hardwareDecode = enable; }
    public void setRate(float rate) { if (rate > 0) this.rate = rate; }

    /** A single-file source has no bitrate ladder, so the list is empty. */
    public ArrayList<TXBitrateItem> getSupportedBitrates() { return new ArrayList<>(); }

    /** -1 is automatic; other indexes must name a supported bitrate. */
    public void setBitrateIndex(int index) {
        if (index == -1 || index < getSupportedBitrates().size()) bitrateIndex = index;
    }

    public int getBitrateIndex() { return bitrateIndex; }
    public float getDuration() { return durationMs / 1000f; }
    public float getCurrentPlaybackTime() { return positionMs / 1000f; }
    public int startVodPlay(String url) { return start(url, false); }
    public int startVodPlay(TXPlayInfoParams params) { return start(params == null ? null : params.fileId, true); }

    private int start(String url, boolean fileId) {
        stopPlay(false);
        int gen = generation;
        if (!TXLiveBase.isLicenceValid()) return fail(gen, PLAY_ERR_LICENCE, "licence invalid");
        long duration;
        try {
            duration = probeDurationMs(url, config.headers);
        } catch (Exception e) {
            return fail(gen, fileId ? -2306 : TXLiveConstants.PLAY_ERR_NET_DISCONNECT, String.valueOf(e.getMessage()));
        }
        if (duration <= 0) return fail(gen, -6004, "no playable MP4 movie header");
        durationMs = duration;
        positionMs = Math.max(0, Math.min((long) (startTime * 1000), durationMs));
        startTime = 0;
        prepared = true;
        post(gen, TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, new Bundle());
        if (autoPlay) play();
        return 0;
    }

    public void resume() {
        if (prepared && !playing && positionMs < durationMs) play();
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void seek(int seconds) {
        if (prepared) positionMs = Math.max(0, Math.min(seconds * 1000L, durationMs));
    }

    /**
     * clearLastFrame is ignored because no frame is ever drawn, whereas in the SDK true also
     * clears the last frame from the view.
     */
    public int stopPlay(boolean clearLastFrame) {
        generation++;
        handler.removeCallbacksAndMessages(null);
        prepared = playing = begun = false;
        durationMs = positionMs = 0;
        return 0;
    }

    private void play() {
        playing = true;
        if (!begun) {
            begun = true;
            post(generation, TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        }
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, config.progressInterval);
    }

    private void tick() {
        if (!playing) return;
        int gen = generation;
        positionMs = Math.min(durationMs, positionMs + (long) (config.progressInterval * rate));
        Bundle progress = new Bundle();
        progress.putInt("EVT_PLAY_PROGRESS", (int) (positionMs / 1000));
        progress.putInt("EVT_PLAY_DURATION", (int) (durationMs / 1000));
        progress.putInt("EVT_PLAY_PROGRESS_MS", (int) positionMs);
        progress.putInt("EVT_PLAY_DURATION_MS", (int) durationMs);
        dispatch(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, progress);
        if (!playing || gen != generation) return;
        if (positionMs < durationMs) {
            handler.postDelayed(tick, config.progressInterval);
        } else if (loop) {
            positionMs = 0;
            handler.postDelayed(tick, config.progressInterval);
        } else {
            playing = false;
            dispatch(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
        }
    }

    private int fail(int gen, int event, String message) {
        Bundle b = new Bundle();
        b.putString("EVT_MSG", message);
        post(gen, event, b);
        return -1;
    }

    private void post(int gen, int event, Bundle param) {
        handler.post(() -> {
            if (gen == generation) dispatch(event, param);
        });
    }

    private void dispatch(int event, Bundle param) {
        if (listener != null) listener.onPlayEvent(this, event, param);
    }

    /** Opens the source and returns the movie duration in ms from its 'mvhd' box, or 0 if none. */
    static long probeDurationMs(String url, Map<String, String> headers) throws Exception {
        if (url == null || url.isEmpty()) throw new IllegalArgumentException("empty source");
        URL u = new URL(url);
        String protocol = u.getProtocol();
        String host = u.getHost();
        boolean loopback = host.equalsIgnoreCase("localhost") || host.matches("127(\\.\\d{1,3}){3}") || host.equals("[::1]");
        if (protocol.startsWith("http") && !loopback) {
            throw new java.io.IOException("only loopback sources are reachable: " + u.getHost());
        } else if (!protocol.startsWith("http") && !protocol.equals("file")) {
            throw new java.io.IOException("unsupported source: " + protocol);
        }
        URLConnection c = u.openConnection();
        for (Map.Entry<String, String> h : headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
        if (c instanceof HttpURLConnection && ((HttpURLConnection) c).getResponseCode() / 100 != 2) {
            throw new java.io.IOException("HTTP " + ((HttpURLConnection) c).getResponseCode());
        }
        // Only the first 8 MiB, plus less than one more 16 KiB read, is fetched and scanned for
        // the 'mvhd' bytes. An MP4 whose movie header lies later, such as one with its index at
        // the end of a large file, fails with -6004 here, although the SDK would play it.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[16384];
            for (int n; out.size() < PROBE_LIMIT && (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        byte[] d = out.toByteArray();
        for (int i = 4; i + 8 < d.length; i++) {
            if (d[i] != 'm' || d[i + 1] != 'v' || d[i + 2] != 'h' || d[i + 3] != 'd') continue;
            int p = i + 4;
            boolean v1 = d[p] == 1;
            p += v1 ? 20 : 12;
            if (p + (v1 ? 12 : 8) > d.length) return 0;
            long timescale = readUnsigned(d, p, 4);
            long duration = readUnsigned(d, p + 4, v1 ? 8 : 4);
            return timescale > 0 ? duration * 1000 / timescale : 0;
        }
        return 0;
    }

    private static long readUnsigned(byte[] d, int p, int len) {
        long v = 0;
        for (int i = 0; i < len; i++) v = (v << 8) | (d[p + i] & 0xff);
        return v;
    }
}
