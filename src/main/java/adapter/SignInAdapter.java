/*
 * Shows the sign-in reward list, one cell per SignInBean with a coin amount and a coin icon. The
 * cell at position 6 instead shows a larger gift image. setData replaces the list and rebinds it.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.playback.DensityUtil;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.SignInBean;

import java.util.ArrayList;

/**
 * 签到列表
 */
public class SignInAdapter extends RecyclerView.Adapter<SignInAdapter.SignInViewHolder> {
    public ArrayList<SignInBean> signInList = new ArrayList<>();
    public Activity activity;

    public SignInAdapter(Activity context){
        this.activity = context;
    }

    /**
     * The argument must not be null; its items are copied into signInList.
     */
    public void setData(ArrayList<SignInBean> signInList){
        this.signInList.clear();
        this.signInList.addAll(signInList);
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SignInViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.skit_bonus_signin_item, parent, false);
        return new SignInViewHolder(view) ;
    }

    @Override
    public void onBindViewHolder(@NonNull SignInViewHolder holder, int position) {
        SignInBean signInBean = signInList.get(position);
        // The text is "+" followed by the bonus, so a bonus of 10 reads "+10". It is set even for
        // the gift cell, where it is then hidden.
        holder.coinView.setText("+"+signInBean.getBonus());
        // Only index 6, the seventh cell, is the gift. Lists of up to six items show no gift, and
        // any cells after index 6 show coins again.
        if(position==6){
            //最后一个是礼物
            holder.coinView.setVisibility(View.GONE);
            holder.coinImage.setBackgroundResource(R.mipmap.skit_bonus_gift);

            // The gift icon is 35 dp wide and 50 dp tall with no margins, while coin cells use 35
            // by 35 dp with a 3 dp top margin. Both branches reset size, margins, text visibility
            // and image because holders are recycled.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.coinImage.getLayoutParams();
            layoutParams.height = DensityUtil.dpToPx(activity, 50);
            layoutParams.width = DensityUtil.dpToPx(activity, 35);
            layoutParams.setMargins(0,0,0,0);
            holder.coinImage.setLayoutParams(layoutParams);
        }else{
            holder.coinView.setVisibility(View.VISIBLE);
            holder.coinImage.setBackgroundResource(R.mipmap.skit_bonus_sign_coin);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.coinImage.getLayoutParams();
            layoutParams.height = DensityUtil.dpToPx(activity, 35);
            layoutParams.width = DensityUtil.dpToPx(activity, 35);
            layoutParams.setMargins(0,DensityUtil.dpToPx(activity, 3),0,0);
            holder.coinImage.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemCount() {
        return signInList.size();
    }

    public static class SignInViewHolder extends RecyclerView.ViewHolder {
        public TextView coinView;
        public ImageView coinImage;
        public LinearLayout rootLayout;


        public SignInViewHolder(@NonNull View itemView) {
            super(itemView);

            coinView = itemView.findViewById(R.id.tv_coin);
            coinImage = itemView.findViewById(R.id.iv_coin);
            rootLayout = itemView.findViewById(R.id.ll_root);
        }
    }
}
