package app.volume;

/**
 * Returns a new VolumeCurve on every call to createObserver.
 */
public class VolumeHelper {

    public VolumeCurve createObserver() {
        return new VolumeCurve();
    }

}
