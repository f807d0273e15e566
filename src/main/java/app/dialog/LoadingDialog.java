/*
 * A full-screen transparent loading overlay with no background dim. Its layout is inflated in
 * onCreate, so loadingImage exists only after the first show. showLoadingImageDelayed sizes the
 * image for one known asset, then after a delay loads an animated PNG from the app's assets into
 * it.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.config.AdPosition;
import app.playback.DensityUtil;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;

import com.elnenex.shortvideo.R;

import app.base.BaseDialog;

public class LoadingDialog extends BaseDialog {

    public Context context;
    public ImageView loadingImage;
    public int marginTop;

    public LoadingDialog(Context context) {
        // By default, touches outside do not close the overlay.
        this(context, false);
    }

    public LoadingDialog(Context context, int marginTop) {
        // marginTop is in dp; 0 means no top margin.
        this(context, false);
        this.marginTop = marginTop;
    }

    public LoadingDialog(Context context, boolean isCancelable) {
        super(context, R.style.skit_load_Dialog);
        this.context = context;
        setCanceledOnTouchOutside(isCancelable);
        // setCancelable is always true, so Back always closes the overlay; the flag controls only
        // outside touches.
        setCancelable(true);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setDimAmount(0f);
        // The content is set here rather than in a constructor, which is why loadingImage is null
        // before show().
        setContentView(R.layout.skit_load_dialog);
        loadingImage = findViewById(R.id.iv_loading);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initWindow();
    }

    /**
     * imageUrl is an asset path read by AssetStreamLoader, not a network URL.
     */
    private void setLoadingImage(final String imageUrl) {
        AssetStreamLoader spec = new AssetStreamLoader(context, imageUrl);
        APNGDrawable drawableWrapper = new APNGDrawable(spec);
        loadingImage.setImageDrawable(drawableWrapper);

    }

    /**
     * The dialog must already be shown, or loadingImage is null, and imageUrl must be non-null.
     * The image's parent must use FrameLayout params for the cast to work.
     */
    public void showLoadingImageDelayed(final String imageUrl, int delayTime) {
        if (imageUrl.equals(AdPosition.loadingImage)) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) loadingImage.getLayoutParams();
            // Only the AdPosition.loadingImage asset is resized, to 25 by 25 dp; any other asset
            // keeps its layout size.
            params.height = DensityUtil.dp2px(context, 25F);
            params.width = DensityUtil.dp2px(context, 25F);
            if (marginTop != 0)
                params.setMargins(0, DensityUtil.dp2px(context, marginTop), 0, 0);
            else
                params.setMargins(0, 0, 0, 0);
            loadingImage.setLayoutParams(params);
        }
        // The drawable is set on the view's handler after delayTime milliseconds, even if the
        // dialog is dismissed by then.
        loadingImage.postDelayed(() -> setLoadingImage(imageUrl), delayTime);
    }
}
