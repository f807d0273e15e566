/*
 * Shows category names as text chips, each drawn with the same background resource. setTags
 * replaces the list, and getItemCount shows at most maxCount of them. For example, 5 tags with a
 * cap of 3 show the first three.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.shortvideo.R;

import java.util.ArrayList;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {

    public Activity activity;
    public final ArrayList<String> tags = new ArrayList<>();
    /**
     * Upper bound on displayed tags; a value of 0 shows no tags even when the list has some.
     */
    public int maxCount;
    public int backgroundRes;

    /**
     * showTagCount becomes the display cap, and backgroundRes is applied to every chip.
     */
    public TagAdapter(Activity activity, int showTagCount, int backgroundRes) {
        this.activity = activity;
        this.maxCount = showTagCount;
        this.backgroundRes = backgroundRes;
    }

    /**
     * The list field is final, so it is cleared and refilled with copies of newTags' elements;
     * newTags must be non-null.
     */
    public void setTags(ArrayList<String> newTags) {
        tags.clear();
        tags.addAll(newTags);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.skit_adapter_category_item, parent, false);

        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        String tagName = tags.get(position);

        holder.tagText.setText(tagName);

        // The background is set on every bind, so recycled holders all show the same chip
        // background.
        holder.tagText.setBackgroundResource(backgroundRes);
    }

    @Override
    public int getItemCount() {
        // Taking the minimum keeps positions inside tags; with 2 tags and a cap of 3, only 2 cells
        // exist.
        return Math.min(tags.size(), maxCount);
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {

        public TextView tagText;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            tagText = itemView.findViewById(R.id.tv_tag);
        }
    }
}
