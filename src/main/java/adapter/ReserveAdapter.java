/*
 * Gives Glide's ListPreloader the model and the image request for each adapter position of
 * HomeReserveBean rows, so their images start loading before they scroll into view. Each position
 * yields at most one bean, and its request loads the bean's image URL with imageSuffix appended.
 */
package adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.elnenex.shortvideo.entity.bean.HomeReserveBean;

import java.util.Collections;
import java.util.List;

public class ReserveAdapter implements ListPreloader.PreloadModelProvider<HomeReserveBean> {

    public Context context;
    public List<HomeReserveBean> beans;
    public String imageSuffix;

    public ReserveAdapter(Context context, List<HomeReserveBean> beans, String imageSuffix) {
        this.context = context;
        this.beans = beans;
        this.imageSuffix = imageSuffix;
    }

    @NonNull
    @Override
    public List<HomeReserveBean> getPreloadItems(int adapterPosition) {
        HomeReserveBean bean = beans.get(adapterPosition);
        // A null entry gives an empty list, so the preloader skips that position; a position
        // outside beans throws from get.
        if (bean == null) return Collections.emptyList();
        return Collections.singletonList(bean);
    }

    @Nullable
    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(@NonNull HomeReserveBean item) {
        // The request is only built here, and the preloader decides when to start it; the URL is
        // the bean's image path followed directly by imageSuffix.
        return Glide.with(context)
                .load(item.getImg() + imageSuffix);
    }
}
