/*
 * Gives every RecyclerView item the same inset on all four sides, so neighbouring items end up
 * twice space apart while edge items sit space away from the list's border.
 */
package com.bravitor.app.helper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect rect, View child, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(child, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(rect, child, parent, state);
        // Overwrites whatever the superclass wrote, so with space 8 each item's rect becomes (8,
        // 8, 8, 8) pixels whatever its position.
        rect.set(space, space, space, space);
    }
}
