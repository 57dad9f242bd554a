// Stand-in for the grid spacing of com.scwang.smartrefresh.layout.divider: even gaps between the cells
// of a grid of BaseQuickAdapter rows; header, footer and load-more rows get none.
package com.scwang.smartrefresh.layout.divider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class GridItemDecoration2 extends RecyclerView.ItemDecoration {

    private final BaseQuickAdapter adapter;
    private final boolean includeEdge;
    private final int spacing;

    public GridItemDecoration2(Context context, BaseQuickAdapter adapter) {
        this(context, adapter, false);
    }

    /** With includeEdge the outer edges of the grid get the same gap as the inner ones. */
    public GridItemDecoration2(Context context, BaseQuickAdapter adapter, boolean includeEdge) {
        this.adapter = adapter;
        this.includeEdge = includeEdge;
        this.spacing = Math.round(5 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        // The adapter the list shows now, which may have been swapped since this was made.
        BaseQuickAdapter current = parent.getAdapter() instanceof BaseQuickAdapter
                ? (BaseQuickAdapter) parent.getAdapter() : adapter;
        int position = parent.getChildAdapterPosition(view);
        if (current == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        int index = position - current.getHeaderLayoutCount();
        if (index < 0 || index >= current.getData().size()) {
            return;
        }
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int column = index % spanCount;
        int row = index / spanCount;
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            outRect.top = row == 0 ? spacing : 0;
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            outRect.top = row > 0 ? spacing : 0;
        }
    }
}
