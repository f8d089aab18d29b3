/*
 * Binds the episode list screen: inflate builds R.layout.episode_list_activity and passes the root
 * to bind. bind resolves seventeen required views by id in a fixed order, then wraps them together
 * with the root in one immutable binding. Some fields carry names that differ from their ids, such
 * as adContainer for R.id.ad_layout_container, so searching by field name alone can miss the id.
 * The first absent view ends bind with a NullPointerException that names it, and both getMain()
 * and contentLayout lead back to the root.
 */
package com.bravitor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bravitor.app.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class EpisodeListBinding implements ViewBinding {
  /**
   * The layout's root; bind requires it to be a RelativeLayout.
   */
  private final RelativeLayout rootView;

  /**
   * Filled from R.id.ad_layout_container.
   */
  public final FrameLayout adContainer;

  public final TextView animeTitle;

  public final ImageView backButton;

  public final FloatingActionButton fabPlay;

  /**
   * Holds the root view itself, so it, getMain() and getRoot() all return one object.
   */
  public final RelativeLayout contentLayout;

  public final TextView message;

  public final RelativeLayout messageRelativeLayout;

  public final ProgressBar progress;

  public final RecyclerView recyclerView;

  public final ImageView removeSearch;

  public final ImageView search;

  public final RelativeLayout searchLayout;

  public final LinearLayout searchMain;

  public final EditText searchText;

  public final TextView seasonTitle;

  /**
   * A second FrameLayout beside adContainer, looked up by R.id.small_banner_container.
   */
  public final FrameLayout smallBannerContainer;

  public final LinearLayout titleLayout;

  public final Toolbar toolbar;

  private EpisodeListBinding(RelativeLayout rootView, FrameLayout adContainer,
      TextView animeTitle, ImageView backButton, FloatingActionButton fabPlay,
      RelativeLayout contentLayout, TextView message, RelativeLayout messageRelativeLayout,
      ProgressBar progress, RecyclerView recyclerView, ImageView removeSearch, ImageView search,
      RelativeLayout searchLayout, LinearLayout searchMain, EditText searchText,
      TextView seasonTitle, FrameLayout smallBannerContainer, LinearLayout titleLayout,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.animeTitle = animeTitle;
    this.backButton = backButton;
    this.fabPlay = fabPlay;
    this.contentLayout = contentLayout;
    this.message = message;
    this.messageRelativeLayout = messageRelativeLayout;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.removeSearch = removeSearch;
    this.search = search;
    this.searchLayout = searchLayout;
    this.searchMain = searchMain;
    this.searchText = searchText;
    this.seasonTitle = seasonTitle;
    this.smallBannerContainer = smallBannerContainer;
    this.titleLayout = titleLayout;
    this.toolbar = toolbar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  // Other names the screens use for these views.
  public RelativeLayout getMain() { return contentLayout; }

  public static EpisodeListBinding inflate(LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  public static EpisodeListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's root; a non-null parent is
    // used only for its layout parameters.
    View root = inflater.inflate(R.layout.episode_list_activity, parent, false);
    if (attachToParent) {
      // Attaching by hand needs a non-null parent; attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static EpisodeListBinding bind(View rootView) {
    // Tracks the id of the current lookup so the error path can name it.
    int id;
    // Any failed lookup breaks out of this block to the throw; a run in which every view is found
    // returns from inside it.
    missingId: {
      id = R.id.ad_layout_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.anime_title;
      TextView animeTitle = rootView.findViewById(id);
      if (animeTitle == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.fabPlay;
      FloatingActionButton fabPlay = rootView.findViewById(id);
      if (fabPlay == null) {
        break missingId;
      }

      // The root is cast rather than looked up; if it is not a RelativeLayout this throws
      // ClassCastException after the first four lookups.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_relative_layout;
      RelativeLayout messageRelativeLayout = rootView.findViewById(id);
      if (messageRelativeLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.removeSearch;
      ImageView removeSearch = rootView.findViewById(id);
      if (removeSearch == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_layout;
      RelativeLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchMain;
      LinearLayout searchMain = rootView.findViewById(id);
      if (searchMain == null) {
        break missingId;
      }

      id = R.id.searchText;
      EditText searchText = rootView.findViewById(id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.season_title;
      TextView seasonTitle = rootView.findViewById(id);
      if (seasonTitle == null) {
        break missingId;
      }

      id = R.id.small_banner_container;
      FrameLayout smallBannerContainer = rootView.findViewById(id);
      if (smallBannerContainer == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The same root reaches the constructor twice, as rootView and as contentLayout.
      return new EpisodeListBinding((RelativeLayout) rootView, adContainer, animeTitle, backButton,
          fabPlay, contentLayout, message, messageRelativeLayout, progress, recyclerView,
          removeSearch, search, searchLayout, searchMain, searchText, seasonTitle,
          smallBannerContainer, titleLayout, toolbar);
    }
    // Example: if R.id.search is missing, the nine lookups before it succeed, id still holds
    // R.id.search, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
