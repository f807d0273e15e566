package app.base;

/**
 * Callback that receives three float values in one call.
 */
public interface Float3Listener {

    void onValues(float one, float two, float three);

}
