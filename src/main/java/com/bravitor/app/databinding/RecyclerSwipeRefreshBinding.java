/*
 * Binds an already inflated layout holding a RecyclerView and a SwipeRefreshLayout under a
 * RelativeLayout root, exposing both as fields. Only bind is offered: it looks up the two views by
 * id and throws a NullPointerException naming whichever one was not found.
 */
package com.bravitor.app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.bravitor.app.R;

public final class RecyclerSwipeRefreshBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  private RecyclerSwipeRefreshBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerSwipeRefreshBinding bind(@NonNull View rootView) {
    int id;
    // The recycler view is checked first, so when both are absent the error names recyclerView.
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

      // The root itself must be a RelativeLayout, or this cast throws.
      return new RecyclerSwipeRefreshBinding((RelativeLayout) rootView, recyclerView, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
