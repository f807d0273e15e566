/*
 * A BaseDialog built with a null context whose show, dismiss and onStop each throw a
 * NullPointerException through throw null.
 */
package app.dialog;

import app.base.BaseDialog;

public class StubDialog extends BaseDialog {

    protected StubDialog() {
        super(null);
    }

    @Override
    public void dismiss() {
        throw null;
    }

    @Override
    public void show() {
        throw null;
    }

    @Override
    public void onStop() {
        throw null;
    }
}
