package app.volume;

/** Maps a stream's volume index to a volume between 0 and 1. */
public class VolumeCurve {

    public float getVolume(int current, int max) {
        // Zero max would divide by zero; a negative index reads as silent.
        if (max <= 0 || current <= 0) {
            return 0f;
        }
        // Capped at 1, e.g. 20 of 15 gives 1; 5 of 15 gives 0.33.
        return Math.min(1f, (float) current / max);
    }

}
