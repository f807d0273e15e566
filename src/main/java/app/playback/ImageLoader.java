package app.playback;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import g0.j_2;
import w0.e_2;
import x0.i_2;

public class ImageLoader {
    public static void preloadImage(Context context, String imageUrl){
        try {
            com.bumptech.glide.b.u(context)
                    .r(imageUrl)
                    .e(j_2.c)
                    .t0(new e_2<Drawable>() {
                        @Override
                        public boolean i(@Nullable GlideException e, Object model, i_2<Drawable> target, boolean isFirstResource) {
                            Logger.logTagged("preloadImage","预加载失败");
                            return true;
                        }

                        @Override
                        public boolean j(Drawable resource, Object model, i_2<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // 预加载完成之后的回调
                            Logger.logTagged("preloadImage","预加载完成");
                            return true;
                        }

                    })
                    .A0();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
