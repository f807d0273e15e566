// Stand-in for Google Play services tasks (com.google.android.gms.tasks.Task): an already
// completed task.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();
}
