/*
 * Presents a bottom sheet where the user picks a playback resolution and toggles automatic
 * unlocking. The constructor stores the options and then builds the views, so the fields must be
 * set before initViews reads them. ResolutionAdapter renders one row per resolution value, marks
 * the selected one and reports taps through ResolutionListener. The dialog forwards that value to
 * TXPlayActivity.setBitrate and closes. The switch writes its state both to AppConfig.autoUnlock
 * and to the stored preference, and onCreate sizes the window from the number of resolutions.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.playback.DensityUtil;
import app.playback.ResourceUtils;
import app.playback.SpUtils;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.ui.activity.TXPlayActivity;

import app.base.BaseDialog;
import app.config.AppConfig;
import app.config.AppConstants;

import java.util.ArrayList;

public class QualityDialog extends BaseDialog implements View.OnClickListener {
    public Activity activity;
    public RecyclerView recyclerView;
    public Switch autoSwitch;
    public TextView resolutionLabel;
    /**
     * Resolution highlighted when the list opens; the adapter treats a value of -1 as the
     * automatic entry.
     */
    public int selectedResolution;
    /**
     * Resolution that automatic mode currently uses, shown in brackets beside the auto label when
     * the automatic entry is selected.
     */
    public int autoResolution;
    public boolean autoEnabled;
    public ArrayList<Integer> resolutions;

    public QualityDialog(@NonNull Activity activity, ArrayList<Integer> resolutions, int selectedResolution, int autoResolution, boolean autoEnabled) {
        super(activity, R.style.skit_fullscreen_translucent_bottom);
        this.activity = activity;
        this.selectedResolution = selectedResolution;
        this.autoEnabled = autoEnabled;
        this.resolutions = resolutions;
        this.autoResolution = autoResolution;
        setContentView(R.layout.skit_play_setting_dialog);
        this.initViews();
    }

    public void initViews() {
        this.recyclerView = ((RecyclerView) this.findViewById(R.id.recyclerview));
        this.autoSwitch = ((Switch) this.findViewById(R.id.sw_switch));
        this.resolutionLabel = ((TextView) this.findViewById(R.id.tv_resolution));
        // The switch is set before its listener is attached below, so this initial state does not
        // write the preference.
        if (this.autoEnabled) {
            this.autoSwitch.setChecked(true);
        } else {
            this.autoSwitch.setChecked(false);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);
        ResolutionAdapter adapter = new ResolutionAdapter(this.activity, this.selectedResolution, this.autoResolution);
        this.recyclerView.setAdapter(adapter);
        adapter.setListener(new ResolutionListener() {
            @Override
            public void onResolutionSelected(int resolution) {
                // Only a TXPlayActivity host applies the choice. With any other host the tap only
                // moves the highlight, and the dialog stays open.
                if (QualityDialog.this.activity instanceof TXPlayActivity) {
                    ((TXPlayActivity) QualityDialog.this.activity).setBitrate(resolution);
                    QualityDialog.this.dismiss();
                }

            }
        });
        // With a null or empty list, both the list and its label are hidden, leaving only the
        // switch section.
        if (this.resolutions != null && this.resolutions.size() > 0) {
            adapter.setResolutions(this.resolutions);
            this.recyclerView.setVisibility(View.VISIBLE);
            this.resolutionLabel.setVisibility(View.VISIBLE);
        } else {
            this.recyclerView.setVisibility(View.GONE);
            this.resolutionLabel.setVisibility(View.GONE);
        }

        this.autoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                if (z) {
                    // The in-memory flag and the stored preference are written together so the
                    // current session and later launches agree on automatic unlocking.
                    AppConfig.autoUnlock = true;
                    SpUtils.putBoolean(AppConstants.authUnLock, true);
                } else {
                    AppConfig.autoUnlock = false;
                    SpUtils.putBoolean(AppConstants.authUnLock, false);
                }
            }
        });
    }

    public void onClick(View view) {
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // -1 is MATCH_PARENT, so the sheet is full width.
        layoutParams.width = -1;
        // Dialog height grows with the number of resolution rows
        int resolutionHeight = (this.resolutions == null ? 0 : this.resolutions.size()) * 50 + 230;
        // Each row adds 50dp to a 230dp base. Four resolutions give 4*50+230 = 430dp and a null
        // list gives 230dp, which is then converted to pixels.
        layoutParams.height = DensityUtil.dpToPx(this.activity, resolutionHeight);
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        // The window background is transparent, and setDimAmount(0) runs last so the content
        // behind the sheet is not dimmed.
        window.setBackgroundDrawable(new ColorDrawable(0));
        this.initWindow();
        this.getWindow().setDimAmount(0.0F);
    }

    /**
     * Adapter over its own copy of the resolution values; selected holds the highlighted value and
     * changes on each tap.
     */
    public static class ResolutionAdapter extends RecyclerView.Adapter<ResolutionViewHolder> {
        public int selected;
        public int autoResolution;
        public Activity context;
        public ResolutionListener listener;
        public ArrayList<Integer> items = new ArrayList<>();

        public ResolutionAdapter(Activity activity, int selected, int autoResolution) {
            this.context = activity;
            this.selected = selected;
            this.autoResolution = autoResolution;
        }

        /**
         * Clears and refills its own list, so later changes to the caller's list are not seen
         * until this is called again.
         */
        public void setResolutions(ArrayList<Integer> groupItems) {
            this.items.clear();
            this.items.addAll(groupItems);
            this.notifyDataSetChanged();
        }

        public void onBindViewHolder(@NonNull ResolutionViewHolder holder, final int position) {
            // Rows read value plus "P", so 720 becomes "720P"; the steps below may replace this
            // text.
            holder.title.setText(this.items.get(position) + "P");
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // position is captured when the row is bound. After the new selection is
                    // stored, every row is rebound so the old highlight clears, and only then is
                    // the listener told.
                    ResolutionAdapter.this.selected = ResolutionAdapter.this.items.get(position);
                    ResolutionAdapter.this.notifyDataSetChanged();
                    if (ResolutionAdapter.this.listener != null) {
                        ResolutionAdapter.this.listener.onResolutionSelected(ResolutionAdapter.this.selected);
                    }

                }
            });
            // The first entry always stands for automatic resolution
            if (position == 0) {
                holder.title.setText(ResourceUtils.getString2(this.context, R.string.skit_resolution_auto));
            }

            // Compares the int with the unboxed list value. When the selected value is -1, the
            // auto label also shows the automatic resolution: with autoResolution 720 it reads the
            // auto text followed by "  (720P)".
            if (this.selected == this.items.get(position)) {
                if (this.selected == -1) {
                    holder.title.setText(ResourceUtils.getString2(this.context, R.string.skit_resolution_auto) + "  (" + this.autoResolution + "P)");
                }

                // The selected row shows its check icon and highlight colour. Every other row
                // hides the icon and turns grey, which must be reset on each bind because holders
                // are recycled.
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.title.setTextColor(ResourceUtils.getColor2(this.context, R.color.skit_mylist_item_collected));
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
                holder.title.setTextColor(ResourceUtils.getColor2(this.context, R.color.skit_grey));
            }

        }

        @NonNull
        public ResolutionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.skit_play_setting_dialog_item, parent, false);
            return new ResolutionViewHolder(view);
        }

        public int getItemCount() {
            return this.items.size();
        }

        public void setListener(ResolutionListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Caches the row's title, check icon and clickable layout so binding does not look them up
     * again.
     */
    public static class ResolutionViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView selectedIcon;
        public RelativeLayout itemLayout;

        public ResolutionViewHolder(@NonNull View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.tv_item_title);
            this.selectedIcon = (ImageView) itemView.findViewById(R.id.iv_select);
            this.itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_list_item);
        }
    }

    /**
     * Receives the value of the tapped row, already stored as the adapter's selection.
     */
    public interface ResolutionListener {
        void onResolutionSelected(int resolution);
    }
}
