/*
 * Spaces the items of a grid with spanCount columns so every column keeps the same width after its
 * side insets. Every row except the first gets verticalSpacing above it.
 */
package adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 控制间距的
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public int verticalSpacing;

    public SpaceItemDecoration(int spanCount, int verticalSpacing, int spacing) {
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right insets of 0/20, 10/10
        // and 20/0. Each column loses 20 in total, and each gap between neighbours is 30.
        int column = position % spanCount;

        // 计算每列的左右间距
        outRect.left = spacing * column / spanCount;
        outRect.right = spacing - (spacing * (column + 1)) / spanCount;

        // 竖方向的间距(除过第一行)
        if (position >= spanCount) {
            outRect.top = verticalSpacing;
        }
    }
}
