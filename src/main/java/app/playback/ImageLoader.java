/*
 * Fills Glide's disk cache with an image before it is displayed, keeping the original downloaded
 * data (the DATA strategy) rather than transformed results. Nothing is returned to the caller;
 * success or failure is only logged.
 */
package app.playback;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoader {
    public static void preloadImage(Context context, String imageUrl){
        try {
            // Glide.with throws for a destroyed Activity context; the catch below keeps that from
            // reaching the caller.
            com.bumptech.glide.Glide.with(context)
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Logger.logTagged("preloadImage","预加载失败");
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // 预加载完成之后的回调
                            Logger.logTagged("preloadImage","预加载完成");
                            return true;
                        }

                    })
                    .preload();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
