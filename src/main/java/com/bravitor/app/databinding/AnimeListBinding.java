/*
 * Holds typed references to the views of an anime list screen, found once under a given root view
 * so callers need not repeat lookups. The static bind method searches the root for each required
 * child by ID in a fixed order. The first one not found stops the search and raises a
 * NullPointerException naming that ID; otherwise the private constructor stores every reference in
 * a final field. The root itself must be a RelativeLayout, and it is both what getRoot returns and
 * the mainLayout field.
 */
package com.bravitor.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravitor.app.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public final class AnimeListBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The layout's top view; getRoot returns it, and mainLayout points to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton aToZButton;

  @NonNull
  public final FloatingActionButton dubButton;

  @NonNull
  public final RelativeLayout genreHeader;

  @NonNull
  public final TextView genreText;

  @NonNull
  public final FloatingActionButton genresButton;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final FloatingActionMenu menu;

  @NonNull
  public final TextView message;

  @NonNull
  public final FloatingActionButton newOneButton;

  @NonNull
  public final FloatingActionButton newReleasedButton;

  @NonNull
  public final FloatingActionButton popularButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button sendMessageButton;

  @NonNull
  public final FloatingActionButton subscribedButton;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final ImageView switchButton;

  private AnimeListBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton aToZButton, @NonNull FloatingActionButton dubButton,
      @NonNull RelativeLayout genreHeader, @NonNull TextView genreText,
      @NonNull FloatingActionButton genresButton, @NonNull RelativeLayout mainLayout,
      @NonNull FloatingActionMenu menu, @NonNull TextView message,
      @NonNull FloatingActionButton newOneButton, @NonNull FloatingActionButton newReleasedButton,
      @NonNull FloatingActionButton popularButton, @NonNull RecyclerView recyclerView,
      @NonNull Button sendMessageButton, @NonNull FloatingActionButton subscribedButton,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull ImageView switchButton) {
    this.rootView = rootView;
    this.aToZButton = aToZButton;
    this.dubButton = dubButton;
    this.genreHeader = genreHeader;
    this.genreText = genreText;
    this.genresButton = genresButton;
    this.mainLayout = mainLayout;
    this.menu = menu;
    this.message = message;
    this.newOneButton = newOneButton;
    this.newReleasedButton = newReleasedButton;
    this.popularButton = popularButton;
    this.recyclerView = recyclerView;
    this.sendMessageButton = sendMessageButton;
    this.subscribedButton = subscribedButton;
    this.swipeLayout = swipeLayout;
    this.switchButton = switchButton;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order below, so when several views are missing only the first in this
   * order, starting with aToZ, is reported. A view found with a different class than the variable
   * expects fails at the assignment with a ClassCastException, not with the missing-ID message.
   */
  @NonNull
  public static AnimeListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.aToZ;
      FloatingActionButton aToZButton = rootView.findViewById(id);
      if (aToZButton == null) {
        break missingId;
      }

      id = R.id.dub;
      FloatingActionButton dubButton = rootView.findViewById(id);
      if (dubButton == null) {
        break missingId;
      }

      id = R.id.genreHeader;
      RelativeLayout genreHeader = rootView.findViewById(id);
      if (genreHeader == null) {
        break missingId;
      }

      id = R.id.genreText;
      TextView genreText = rootView.findViewById(id);
      if (genreText == null) {
        break missingId;
      }

      id = R.id.genres;
      FloatingActionButton genresButton = rootView.findViewById(id);
      if (genresButton == null) {
        break missingId;
      }

      // The root is cast directly rather than looked up, so a root that is not a RelativeLayout
      // throws ClassCastException here; since this comes after the genres check, a missing earlier
      // view is reported first.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.menu;
      FloatingActionMenu menu = rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.newOne;
      FloatingActionButton newOneButton = rootView.findViewById(id);
      if (newOneButton == null) {
        break missingId;
      }

      id = R.id.newReleased;
      FloatingActionButton newReleasedButton = rootView.findViewById(id);
      if (newReleasedButton == null) {
        break missingId;
      }

      id = R.id.popular;
      FloatingActionButton popularButton = rootView.findViewById(id);
      if (popularButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sendMessage;
      Button sendMessageButton = rootView.findViewById(id);
      if (sendMessageButton == null) {
        break missingId;
      }

      id = R.id.subscribed;
      FloatingActionButton subscribedButton = rootView.findViewById(id);
      if (subscribedButton == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = rootView.findViewById(id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.switchButton;
      ImageView switchButton = rootView.findViewById(id);
      if (switchButton == null) {
        break missingId;
      }

      // mainLayout is passed twice, as the root and as the mainLayout field, so both refer to the
      // same view.
      return new AnimeListBinding(mainLayout, aToZButton, dubButton, genreHeader, genreText,
          genresButton, mainLayout, menu, message, newOneButton, newReleasedButton, popularButton,
          recyclerView, sendMessageButton, subscribedButton, swipeLayout, switchButton);
    }
    // Only reached through a break, so id holds the lookup that returned null; getResourceName
    // turns it into the full resource name, e.g. a missing menu view gives a message ending in
    // id/menu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
