/*
 * Shows picked screenshots followed by an add-picture slot in a RecyclerView. setUris refills the
 * list and refreshes the view. getItemCount adds one trailing slot and caps the total at four. The
 * slot at index uris.size() is drawn as the add button without a delete icon. Taps on pictures and
 * delete icons report the bound position to the OnScreenshotListener. A picture tap also requests
 * read-storage permission when it is not yet granted.
 */
package adapter;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.playback.FileUtils;
import app.playback.Logger;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.permission.PermissionUtil;

import java.util.ArrayList;

public class ScreenshotAdapter extends RecyclerView.Adapter<ScreenshotAdapter.ScreenshotViewHolder> {

    public Activity activity;
    /**
     * The list object is final; setUris clears and refills it rather than replacing it.
     */
    public final ArrayList<Uri> uris = new ArrayList<>();
    public OnScreenshotListener listener;

    public ScreenshotAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Copies the elements of newUris, so later edits to the caller's list show only after the next
     * setUris call.
     */
    public void setUris(ArrayList<Uri> newUris) {
        uris.clear();
        uris.addAll(newUris);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ScreenshotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.skit_adapter_contact_pic, parent, false);

        return new ScreenshotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScreenshotViewHolder holder, int position) {

        Logger.log("onBindViewHolder", "posiotn:" + position + "  list.size():" + uris.size());

        // the last slot is the "add picture" button
        if (position == uris.size()) {
            holder.deleteButton.setVisibility(View.GONE);
            // The Glide load is skipped once the activity is finishing.
            if (activity != null && !activity.isFinishing()) {
                Glide.with(activity).load(R.mipmap.skit_contact_us_add).into(holder.screenshotImage);
            }
        } else {
            Uri imageUri = uris.get(position);
            if (imageUri != null) {
                // The bitmap is decoded from the uri during the bind itself. When decoding returns
                // null, nothing is loaded into the image view on this bind.
                Bitmap bitmap = FileUtils.uriToBitmap(activity, imageUri);

                holder.deleteButton.setVisibility(View.VISIBLE);
                if (bitmap != null) {
                    if (activity != null && !activity.isFinishing()) {
                        Glide.with(activity).load(bitmap).into(holder.screenshotImage);
                    }
                }
            }
        }

        holder.screenshotImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //照片点击事件
                if (listener != null) {
                    // The position is the one captured at bind time. For the add slot it equals
                    // uris.size().
                    listener.onPictureClick(position);
                }
                // This check runs after the listener on every picture tap, the add slot included.
                if (!PermissionUtil.areAllGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // 没有权限
                    Logger.i("uploadUrl:" + false);
                    PermissionUtil.create(Manifest.permission.READ_EXTERNAL_STORAGE).requestPermissions2();
                } else {
                    // 有权限
                    Logger.i("uploadUrl:" + true);
                }
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除点击事件
                if (listener != null) {
                    listener.onDeleteClick(position);
                }
            }
        });

    }

    public void setListener(OnScreenshotListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Examples: 0 uris give 1 slot (add only), 2 give 3, and 3 give 4 (three pictures plus the
        // add slot). With 5 uris the count is still 4, so the first four pictures show and there
        // is no add slot.
        return uris.size() >= 3 ? 4 : uris.size() + 1;
    }

    public static class ScreenshotViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView screenshotImage;
        public ImageView deleteButton;
        public FrameLayout container;

        public ScreenshotViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.fl_screenshot);
            screenshotImage = itemView.findViewById(R.id.iv_screenshot);
            deleteButton = itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Callbacks receive slot indices as used in onBindViewHolder, which are the same as indices
     * into uris for every picture slot.
     */
    public interface OnScreenshotListener {
        public void onDeleteClick(int position);

        public void onPictureClick(int position);
    }
}
