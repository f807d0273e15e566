/*
 * Tracks the music stream volume and reports it to a VolumeListener after mapping it through a
 * VolumeCurve. start reads the volume, reports it at once and then registers for changes to system
 * settings. Each onChange reads the volume again and reports only if it differs from the last
 * value. stop unregisters, and the Handler given to the constructor decides which thread onChange
 * runs on.
 */
package app.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class VolumeObserver extends ContentObserver {

    public final Context context;
    public final AudioManager audioManager;
    public final VolumeCurve volumeCurve;
    public final VolumeListener listener;

    /**
     * The last reported value; only onChange and start write it.
     */
    public float lastVolume;

    public VolumeObserver(
            final Handler handler,
            final Context context,
            final VolumeCurve volumeCurve,
            final VolumeListener listener) {
        super(handler);

        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.volumeCurve = volumeCurve;
        this.listener = listener;
    }

    /**
     * Passes both the current and the maximum stream volume, so the curve can scale one against
     * the other.
     */
    public final float readVolume() {
        final int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        return volumeCurve.getVolume(currentVolume, maxVolume);
    }

    public final boolean isChanged(final float newVolume) {
        // Exact float comparison, so any difference counts as a change.
        return newVolume != lastVolume;
    }

    public final void notifyListener() {
        listener.onVolumeChanged(lastVolume);
    }

    /**
     * Reporting before registering means the listener has a value even if no setting ever changes.
     * The true flag also reports changes to any URI under Settings.System.
     */
    public void start() {
        lastVolume = readVolume();
        notifyListener();
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void stop() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(final boolean selfChange) {
        super.onChange(selfChange);

        final float newVolume = readVolume();
        if (isChanged(newVolume)) {
            lastVolume = newVolume;
            notifyListener();
        }
    }

}
