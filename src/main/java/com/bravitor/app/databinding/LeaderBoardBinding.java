/*
 * Binds the leaderboard screen's layout. inflate builds the tree from activity_leader_board, and
 * bind collects the back button, the list, the swipe-refresh container and the top bar by id,
 * throwing at the first one absent. The root view doubles as rootLayout.
 */
package com.bravitor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.bravitor.app.R;

public final class LeaderBoardBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ImageView backButton;
    public final RecyclerView leaderBoardList;
    public final RelativeLayout rootLayout;
    public final SwipeRefreshLayout swipeLayout;
    public final RelativeLayout topLayout;

    private LeaderBoardBinding(RelativeLayout rootView, ImageView backButton,
            RecyclerView leaderBoardList, RelativeLayout rootLayout,
            SwipeRefreshLayout swipeLayout, RelativeLayout topLayout) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.leaderBoardList = leaderBoardList;
        this.rootLayout = rootLayout;
        this.swipeLayout = swipeLayout;
        this.topLayout = topLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static LeaderBoardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LeaderBoardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached and attaches by hand, so bind always gets the inflated root;
        // attachToParent true needs a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.activity_leader_board, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LeaderBoardBinding bind(View rootView) {
        // leaves the block at the first missing view and reports its id
        int id;
        missingId: {
            // id tracks the lookup in progress, so a break leaves it naming the first missing
            // view; the later lookups are then skipped.
            id = R.id.backButton;
            ImageView backButton = rootView.findViewById(R.id.backButton);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.leader_board_recyclerView;
            // The list is found by the leader_board_recyclerView id, not by its field name.
            RecyclerView leaderBoardList = rootView.findViewById(R.id.leader_board_recyclerView);
            if (leaderBoardList == null) {
                break missingId;
            }

            // rootLayout is the root itself, so it can never be missing. A root that is not a
            // RelativeLayout throws ClassCastException here, once the first two lookups have
            // passed.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.swipeLayout;
            SwipeRefreshLayout swipeLayout = rootView.findViewById(R.id.swipeLayout);
            if (swipeLayout == null) {
                break missingId;
            }

            id = R.id.top_layout;
            RelativeLayout topLayout = rootView.findViewById(R.id.top_layout);
            if (topLayout == null) {
                break missingId;
            }

            // The same root object goes in as both rootView and rootLayout.
            return new LeaderBoardBinding((RelativeLayout) rootView, backButton, leaderBoardList,
                    rootLayout, swipeLayout, topLayout);
        }
        // Builds the message from the resource name of the missing id, then throws
        // NullPointerException instead of returning a partly filled binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
