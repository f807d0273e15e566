/*
 * Supplies per-item offsets for a grid of spanCount columns: each row's horizontal spacing is
 * split across its columns, rows after the first get topSpacing above them, and the adapter's last
 * item is handled separately.
 */
package adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spanCount; // 每行显示的item数量
    public int spacing; // item之间的间隔
    public int topSpacing; // 行之间的间隔

    public GridSpacingDecoration(int spanCount , int topSpacing, int spacing) {
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The last item skips the column math; past the first row its offsets are set to zero.
        if (position == parent.getAdapter().getItemCount() - 1) {
            if (position >= spanCount) {
                outRect.set(0, 0, 0, 0); // 非首行的最后一项不留间距
            }
        } else {
            int column = position % spanCount;
            // With spanCount 2 and spacing 20, column 0 gets left 0 and right 10, and column 1
            // gets left 10 and right 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = topSpacing;
            }
        }

    }
}
