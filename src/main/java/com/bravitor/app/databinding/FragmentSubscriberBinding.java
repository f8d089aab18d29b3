/*
 * Looks up and holds the views of the subscriber fragment layout under a RelativeLayout root: an
 * action button, a card, a message label, two recycler views and a swipe-refresh layout. inflate
 * creates the layout unattached, optionally adds it to the parent, then hands it to bind. bind
 * finds each view by id in a fixed order and returns a binding only when all six are present.
 * Otherwise it throws, naming the first id that was not found.
 */
package com.bravitor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.bravitor.app.R;

public final class FragmentSubscriberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final CardView autoLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewSL;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  private FragmentSubscriberBinding(@NonNull RelativeLayout rootView, @NonNull TextView actionButton,
      @NonNull CardView autoLayout, @NonNull TextView messageText,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewSL,
      @NonNull SwipeRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.autoLayout = autoLayout;
    this.messageText = messageText;
    this.recyclerView = recyclerView;
    this.recyclerViewSL = recyclerViewSL;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view by hand keeps bind's argument the inflated
    // root itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_subscriber, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriberBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: each lookup stores its id first, so a break leaves id naming the view that
    // was not found.
    missingId: {
      id = R.id.action_button;
      TextView actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.auto_layout;
      CardView autoLayout = rootView.findViewById(id);
      if (autoLayout == null) {
        break missingId;
      }

      id = R.id.message;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewSL;
      RecyclerView recyclerViewSL = rootView.findViewById(id);
      if (recyclerViewSL == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = rootView.findViewById(id);
      if (swipeLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so bind needs that as the layout's root type or a
      // ClassCastException is thrown.
      return new FragmentSubscriberBinding((RelativeLayout) rootView, actionButton, autoLayout,
          messageText, recyclerView, recyclerViewSL, swipeLayout);
    }
    // Example: if swipeLayout is absent, id still holds R.id.swipeLayout, and the message ends
    // with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
