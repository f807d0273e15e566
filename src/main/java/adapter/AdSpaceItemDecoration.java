/*
 * Adds a fixed gap after every item of a RecyclerView except the last. The gap goes on the right
 * when orientation is 0 and below the item otherwise.
 */
package adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.playback.Logger;

/**
 *
 * 控制间距的
 */
public class AdSpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int orientation ;

    public AdSpaceItemDecoration(int orientation, int spacing) {
        this.spacing = spacing;
        this.orientation = orientation ;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        Logger.i("getItemOffsets:"+position+"  getChildAdapterPosition:"+parent.getChildCount());
        // The final adapter item, judged against state.getItemCount(), gets zero offsets on all
        // sides, so no trailing gap is left after the list ends.
        if(position==state.getItemCount()-1){
            //最后一个
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
            return ;
        }

        // Only 0 counts as horizontal; any other value puts the gap under the item.
        if(orientation==0){
            outRect.left = 0;
            outRect.right = spacing;
            outRect.top = 0;
            outRect.bottom = 0;
        }else{
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = spacing;
        }


    }
}
