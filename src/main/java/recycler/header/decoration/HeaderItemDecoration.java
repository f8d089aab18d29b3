/*
 * Adds sticky group headers to a RecyclerView laid out by a LinearLayoutManager. The adapter gives
 * each position a header id, and hasHeader marks rows whose neighbour on the top side has a
 * different id. getItemOffsets reserves a header's height above those rows, and onDrawOver paints
 * the header into that gap, clamping the top row's header to the list's top edge. getHeader
 * creates one view holder per header id, caches it in headers, and rebinds, measures and lays it
 * out on every use.
 */
package recycler.header.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a StickyHeaderAdapter's header above the top row on screen of each group (the last one in a
 * reversed layout), and keeps the header of the top row pinned to the top of the list.
 */
public class HeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final StickyHeaderAdapter<RecyclerView.ViewHolder> adapter;
    /**
     * One holder per header id, created on first use and kept for the decoration's lifetime; it is
     * rebound to the current position each time it is used.
     */
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public HeaderItemDecoration(StickyHeaderAdapter<? extends RecyclerView.ViewHolder> adapter) {
        this.adapter = (StickyHeaderAdapter<RecyclerView.ViewHolder>) adapter;
    }

    private static boolean isReversed(RecyclerView parent) {
        // Requires a LinearLayoutManager; any other layout manager fails this cast.
        return ((LinearLayoutManager) parent.getLayoutManager()).getReverseLayout();
    }

    private boolean hasHeader(RecyclerView parent, int position) {
        // With ids A, A, B in a normal layout, position 0 has no row above and gets a header, 1
        // matches A and gets none, and 2 differs and gets one. When reversed, the neighbour
        // checked is position + 1, so the last position starts a group.
        int above = isReversed(parent) ? position + 1 : position - 1;
        return above < 0 || above >= parent.getAdapter().getItemCount() || adapter.getHeaderId(above) != adapter.getHeaderId(position);
    }

    private View getHeader(RecyclerView parent, int position) {
        long key = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(key);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            headers.put(key, holder);
        }
        View header = holder.itemView;
        adapter.onBindHeaderViewHolder(holder, position);
        // The header is as wide as the list minus its horizontal padding, unless its layout params
        // set a width, and its height is unbounded, so it wraps its content.
        int width = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams params = header.getLayoutParams();
        header.measure(ViewGroup.getChildMeasureSpec(width, parent.getPaddingLeft() + parent.getPaddingRight(),
                        params == null ? ViewGroup.LayoutParams.MATCH_PARENT : params.width),
                ViewGroup.getChildMeasureSpec(height, 0, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Laid out at the origin because onDrawOver moves it into place with canvas.translate.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && hasHeader(parent, position)) {
            // Reserves the header's height above the first row of each group, so the drawn header
            // does not cover that row.
            outRect.top = getHeader(parent, position).getMeasuredHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Children are in adapter order, so in a reversed layout the last child is the top row.
        int topChild = isReversed(parent) ? parent.getChildCount() - 1 : 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Skips rows without an adapter position and rows inside a group, except the top row,
            // which always gets a pinned header.
            if (position == RecyclerView.NO_POSITION || (i != topChild && !hasHeader(parent, position))) {
                continue;
            }
            View header = getHeader(parent, position);
            int top = child.getTop() - header.getMeasuredHeight();
            canvas.save();
            // The header sits in the gap reserved above its row. For the top row it is clamped to
            // 0: with a child top of 10 and a header height of 40, it draws at 0 instead of -30.
            canvas.translate(parent.getPaddingLeft(), i == topChild ? Math.max(0, top) : top);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
