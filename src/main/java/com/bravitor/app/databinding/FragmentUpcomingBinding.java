/*
 * Holds direct references to a root RelativeLayout and the RecyclerView and SwipeRefreshLayout
 * inside it, so screens need not search the view tree again. bind looks both views up once and
 * either returns a complete binding or throws, so a binding object never holds a null view.
 */
package com.bravitor.app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.bravitor.app.R;

public final class FragmentUpcomingBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeLayout;

    private FragmentUpcomingBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout swipeLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.swipeLayout = swipeLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    // Other names the screens use for these views.
    public SwipeRefreshLayout getSwipeRefresh() { return swipeLayout; }

    @NonNull
    public static FragmentUpcomingBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so a break out of this block leaves id naming the view
        // that was not found.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipeLayout;
            SwipeRefreshLayout swipeLayout = rootView.findViewById(id);
            if (swipeLayout == null) {
                break missingId;
            }

            return new FragmentUpcomingBinding((RelativeLayout) rootView, recyclerView, swipeLayout);
        }
        // getResourceName turns the numeric id into its resource name, so a missing swipe layout
        // is reported by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
