/*
 * Keeps a shared list of listeners. register throws NullPointerException for null, skips any
 * listener already present by equals, and does its check and add while holding the list's lock.
 */
package app.base;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public abstract class ListenerRegistry<T> {

    public final ArrayList<T> listeners = new ArrayList<>();

    public void register(@NonNull T listener) {
        //noinspection ConstantConditions
        if (listener == null) {
            throw new NullPointerException("listener");
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

}
