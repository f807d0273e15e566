/*
 * Shows inbox messages and picks each row's layout from the message type. Type 0 shows a reply
 * together with the user's original message, type 1 shows a reply alone, and any other type hides
 * the row. setData replaces the whole list and rebinds it.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.playback.ResourceUtils;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.InboxBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 收件箱
 *
 */
public class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.InboxViewHolder> {
    public final ArrayList<InboxBean> inboxItems = new ArrayList<>();
    public final Activity activity;

    public InboxAdapter(Activity activity){
        this.activity = activity;
    }

    /**
     * The argument must not be null, because addAll is called on it directly; its items are copied
     * into inboxItems.
     */
    public void setData(List<InboxBean> inboxItems){
        this.inboxItems.clear();
        this.inboxItems.addAll(inboxItems);
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public InboxViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.skit_inbox_adapter_item, parent, false);
        return new InboxViewHolder(view) ;
    }

    @Override
    public void onBindViewHolder(@NonNull InboxViewHolder holder, int position) {
        InboxBean inboxBean = inboxItems.get(position);
        // Each branch sets every view's visibility explicitly because holders are recycled. A row
        // hidden for an unknown type, or one whose original section was hidden for type 1, must be
        // shown again when it is reused for type 0.
        if(inboxBean.getType()==0){
            holder.rootView.setVisibility(View.VISIBLE);
            holder.titleView.setVisibility(View.VISIBLE);
            holder.originalTimeView.setVisibility(View.VISIBLE);
            holder.originalContentView.setVisibility(View.VISIBLE);
            holder.originalLayout.setVisibility(View.VISIBLE);
            holder.separationView.setVisibility(View.VISIBLE);
            holder.titleView.setText(ResourceUtils.getString2(activity,R.string.skit_inbox_reply_hint));
            // Only the part before the first space is shown, so a trimmed value "A B" displays
            // "A". A value with no space is shown as stored, without the trim.
            String time = inboxBean.getReply_time().trim();
            if(time.contains(" ")){
                String[] dateTimes = time.split(" ");
                holder.replyTimeView.setText(dateTimes[0]);
            }else{
                holder.replyTimeView.setText(inboxBean.getReply_time());
            }
            holder.replyContentView.setText(inboxBean.getReply());
            // created_at follows the same rule as reply_time and fills the original-message time.
            String originTime = inboxBean.getCreated_at().trim();
            if(originTime.contains(" ")){
                String[] dateTimes = originTime.split(" ");
                holder.originalTimeView.setText(dateTimes[0]);
            }else{
                holder.originalTimeView.setText(inboxBean.getCreated_at());
            }
            holder.originalContentView.setText(inboxBean.getDescribe());
        }else if(inboxBean.getType()==1){
            holder.rootView.setVisibility(View.VISIBLE);
            holder.titleView.setVisibility(View.VISIBLE);
            holder.originalTimeView.setVisibility(View.GONE);
            holder.originalContentView.setVisibility(View.GONE);
            holder.originalLayout.setVisibility(View.GONE);
            holder.separationView.setVisibility(View.GONE);
            // Type 1 hides the original time, content, container and separator, leaving only the
            // title, reply time and reply text.
            holder.titleView.setText(ResourceUtils.getString2(activity,R.string.skit_inbox_reply_cs_hint));
            String time = inboxBean.getReply_time().trim();
            if(time.contains(" ")){
                String[] dateTimes = time.split(" ");
                holder.replyTimeView.setText(dateTimes[0]);
            }else{
                holder.replyTimeView.setText(inboxBean.getReply_time());
            }
            holder.replyContentView.setText(inboxBean.getReply());
        }else{
            // Unknown types only hide rootView and leave the text views as they were.
            holder.rootView.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return inboxItems.size();
    }

    public static class InboxViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found by id inside the item view, not the item view itself. Hiding it is how unknown
         * message types are suppressed.
         */
        public View rootView;
        public TextView titleView;
        public TextView replyTimeView;
        public TextView replyContentView;
        public TextView originalContentView;
        public TextView originalTimeView;
        public LinearLayout originalLayout;
        public View separationView;

        public InboxViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootview);
            titleView = itemView.findViewById(R.id.tv_title);
            replyTimeView = itemView.findViewById(R.id.tv_reply_time);
            replyContentView = itemView.findViewById(R.id.tv_reply_content);
            originalContentView = itemView.findViewById(R.id.tv_original_content);
            originalTimeView = itemView.findViewById(R.id.tv_original_time);
            originalLayout = itemView.findViewById(R.id.ll_original);
            separationView = itemView.findViewById(R.id.separation);
        }
    }
}
