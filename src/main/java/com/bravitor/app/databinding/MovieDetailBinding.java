/*
 * Binds the detail screen's layout to typed fields: a CoordinatorLayout root holding an app bar, a
 * collapsing toolbar, an image, several texts and a floating play button. inflate creates the
 * activity_movie_detail layout and hands its root to bind; bind can also be called on a root that
 * was inflated elsewhere. bind checks thirteen ids in order, stops at the first one missing and
 * throws with that id's resource name.
 */
package com.bravitor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bravitor.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class MovieDetailBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView actionBarName;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView detail;

  @NonNull
  public final FloatingActionButton fabPlay;

  @NonNull
  public final ImageView image;

  /**
   * Holds the same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final RelativeLayout messageRelativeLayout;

  @NonNull
  public final TextView tabLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, after all thirteen lookups succeed, and no field is
   * ever null.
   */
  private MovieDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView actionBarName,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView backButton,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView description,
      @NonNull TextView detail, @NonNull FloatingActionButton fabPlay, @NonNull ImageView image,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RelativeLayout mainLayout,
      @NonNull RelativeLayout messageRelativeLayout, @NonNull TextView tabLayout,
      @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionBarName = actionBarName;
    this.appBarLayout = appBarLayout;
    this.backButton = backButton;
    this.collapsingToolbar = collapsingToolbar;
    this.description = description;
    this.detail = detail;
    this.fabPlay = fabPlay;
    this.image = image;
    this.coordinatorLayout = coordinatorLayout;
    this.mainLayout = mainLayout;
    this.messageRelativeLayout = messageRelativeLayout;
    this.tabLayout = tabLayout;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is attached to
   * nothing; the caller places getRoot() itself.
   */
  @NonNull
  public static MovieDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the parent supply layout params for the root
   * without adding it. The root is then added by hand only when attachToParent is true, which
   * requires a non-null parent.
   */
  @NonNull
  public static MovieDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_movie_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CoordinatorLayout, since it is cast once for coordinatorLayout and again
   * when the binding is built.
   */
  @NonNull
  public static MovieDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    missingId: {
      id = R.id.actionBarName;
      TextView actionBarName = rootView.findViewById(id);
      if (actionBarName == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = rootView.findViewById(id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.fabPlay;
      FloatingActionButton fabPlay = rootView.findViewById(id);
      if (fabPlay == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The cast sits in the middle of the lookups. A root of another type therefore throws
      // ClassCastException here, after the first eight ids are found and before mainLayout and the
      // later ids are checked, instead of the missing-view exception.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.mainLayout;
      RelativeLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.message_relative_layout;
      RelativeLayout messageRelativeLayout = rootView.findViewById(id);
      if (messageRelativeLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TextView tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new MovieDetailBinding((CoordinatorLayout) rootView, actionBarName, appBarLayout,
          backButton, collapsingToolbar, description, detail, fabPlay, image, coordinatorLayout,
          mainLayout, messageRelativeLayout, tabLayout, title, toolbar);
    }
    // Only reached through a break, with id left at the lookup that failed. For example, if
    // R.id.title is absent, the eleven earlier checks passed and the message names the title
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
