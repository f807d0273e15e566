// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp.ui.TXCloudVideoView): the view a
// player renders into. The stand-in player decodes nothing, so the view stays empty and has no
// surface of its own.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Surface getSurface() { return null; }

    public void onDestroy() {
        removeAllViews();
    }
}
