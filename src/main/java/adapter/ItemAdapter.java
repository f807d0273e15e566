/*
 * Gives Glide's ListPreloader the model and the image request for each adapter position, so covers
 * start loading before their rows scroll into view. Each position maps to at most one SkitBean,
 * and that bean's request loads its image URL with imageSuffix appended.
 */
package adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.elnenex.shortvideo.entity.bean.SkitBean;

import java.util.Collections;
import java.util.List;

public class ItemAdapter implements ListPreloader.PreloadModelProvider<SkitBean> {

    public Context context;
    public List<SkitBean> beans;
    public String imageSuffix;

    public ItemAdapter(Context context, List<SkitBean> beans, String imageSuffix) {
        this.context = context;
        this.beans = beans;
        this.imageSuffix = imageSuffix;
    }

    @NonNull
    @Override
    public List<SkitBean> getPreloadItems(int adapterPosition) {
        SkitBean bean = beans.get(adapterPosition);
        // A null entry yields an empty list, so nothing is preloaded for that position; a position
        // outside beans throws from get instead.
        if (bean == null) return Collections.emptyList();
        return Collections.singletonList(bean);
    }

    @Nullable
    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(@NonNull SkitBean item) {
        // The URL is built by plain string concatenation of the bean's image path and imageSuffix,
        // so the suffix must fit directly after that path.
        return Glide.with(context)
                .load(item.getImg() + imageSuffix);
    }
}
