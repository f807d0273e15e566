/*
 * Gives every RecyclerView item the same spacing: to its right when orientation is 0 and below it
 * for any other value.
 */
package adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 *
 * 控制间距的
 */
public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
    public int spacing;
    public int orientation ;

    public SpaceItemDecoration2(int orientation, int spacing) {
        this.spacing = spacing;
        this.orientation = orientation ;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Unlike AdSpaceItemDecoration, there is no special case, so the last item also receives
        // the gap.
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
