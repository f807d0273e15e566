/*
 * A language picker list. A row shows a check mark when its code matches the stored
 * `languageCode`, ignoring case. Tapping a row picks a Locale: the Hong Kong locale for "zh" and
 * the default locale for any other code. The tap stores that locale's language as the new
 * `languageCode`, posts the Locale on the default EventBus and sends a "LanguageClick" tracking
 * event. The field is shared by bind and click, so the check mark follows the last tap.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.api.RechargeEventTracker;
import app.config.AppConfig;
import app.playback.ContextUtil;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.LanguageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ListAdapter extends RecyclerView.Adapter<ListAdapter.LanguageHolder> {

    private Activity activity;
    private final ArrayList<LanguageBean> items = new ArrayList<>();

    public ListAdapter(Activity activity, String languageCode) {
        this.activity = activity;
        this.languageCode = languageCode;
    }

    /**
     * The argument must not be null, since `addAll` throws on a null list.
     */
    public void setItems(ArrayList<LanguageBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageHolder holder, int position) {
        LanguageBean languageBean = items.get(position);
        // Only a row whose code equals the current selection, ignoring case, gets the check mark;
        // every other row hides it, because the holder may be recycled.
        if (languageBean.getCode().equalsIgnoreCase(languageCode)) {
            holder.selectView.setVisibility(View.VISIBLE);
        } else {
            holder.selectView.setVisibility(View.GONE);
        }
        holder.titleView.setText(languageBean.getName());
        // The listener captures this bind's bean, so it is replaced whenever the row is rebound.
        holder.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `notifyDataSetChanged` only schedules a rebind. The rows are redrawn on the next
                // layout pass, which sees the `languageCode` assigned below.
                notifyDataSetChanged();
                Locale locale;
                if(languageBean.getCode().equalsIgnoreCase("zh")){
                    locale = ContextUtil.getHongKongLocale();
                }else {
                    locale = ContextUtil.getDefaultLocale();
                }
                // The stored code comes from the chosen Locale and not from the tapped row. For
                // any code other than "zh" it becomes the default locale's language.
                languageCode = locale.getLanguage();
                EventBus.getDefault().post(locale);

                HashMap<String, Object> params = new HashMap<>();
                // `AppConfig.currentUser` must be set before a row is tapped, because its user id
                // is read here.
                params.put("user_id", AppConfig.currentUser.getUserid());
                params.put("language", languageCode);
                RechargeEventTracker.getInstance().trackEvent(activity, "LanguageClick", params);
            }
        });
    }

    @NonNull
    @Override
    public LanguageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View rootView = inflater.inflate(R.layout.skit_language_item, parent, false);
        return new LanguageHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class LanguageHolder extends RecyclerView.ViewHolder {

        private RelativeLayout root;
        private TextView titleView;
        private ImageView selectView;

        public LanguageHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.rl_list_item);
            titleView = itemView.findViewById(R.id.tv_item_title);
            selectView = itemView.findViewById(R.id.iv_select);
        }

        public RelativeLayout getRoot() {
            return root;
        }
    }

    /**
     * The current selection. The constructor sets it, and each row tap replaces it.
     */
    private String languageCode;
}
