/*
 * Callback that receives two float values in one call.
 */
package app.base;

public interface Float2Listener {

    void onValues(float one, float two);

}
