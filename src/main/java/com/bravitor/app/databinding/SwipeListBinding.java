/*
 * Binds a layout where a RelativeLayout root holds a list, a message text and a swipe-to-refresh
 * container. Only bind is offered, so the caller supplies an already inflated view. bind finds the
 * three children by id and throws at the first one missing.
 */
package com.bravitor.app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.bravitor.app.R;

public final class SwipeListBinding implements ViewBinding {
    private final RelativeLayout rootView;
    /**
     * The same object as rootView, because bind assigns the root to both; getMain returns it under
     * another name.
     */
    public final RelativeLayout rootLayout;
    public final TextView message;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeLayout;

    private SwipeListBinding(RelativeLayout rootView, RelativeLayout rootLayout,
            TextView message, RecyclerView recyclerView,
            SwipeRefreshLayout swipeLayout) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.message = message;
        this.recyclerView = recyclerView;
        this.swipeLayout = swipeLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    // Other names the screens use for these views.
    public RelativeLayout getMain() { return rootLayout; }

    public static SwipeListBinding bind(View rootView) {
        // leaves the block at the first missing view and reports its id
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a RelativeLayout throws
            // ClassCastException before any missing-view check. The root stands in for rootLayout
            // and needs no null check.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            // id is updated before each lookup, so a break reports the first view that came back
            // null; lookups after it are skipped.
            id = R.id.message;
            TextView message = rootView.findViewById(R.id.message);
            if (message == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipeLayout;
            SwipeRefreshLayout swipeLayout = rootView.findViewById(R.id.swipeLayout);
            if (swipeLayout == null) {
                break missingId;
            }

            // Reached only when message, recyclerView and swipeLayout were all found.
            return new SwipeListBinding((RelativeLayout) rootView, rootLayout, message,
                    recyclerView, swipeLayout);
        }
        // The resource name makes the NullPointerException message readable; no partly filled
        // binding is ever returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
