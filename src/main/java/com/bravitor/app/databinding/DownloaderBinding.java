/*
 * Binds the downloader screen's layout: inflate builds the view tree from
 * R.layout.activity_downloader and passes its root to bind, which fetches six required views by id
 * and wraps them together with the root. A missing view stops bind with a NullPointerException
 * naming its resource id, and a root that is not a RelativeLayout fails the cast when the binding
 * is built.
 */
package com.bravitor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bravitor.app.R;

public final class DownloaderBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView actionBarName;

  public final Toolbar appbar;

  public final ImageView backButton;

  public final RelativeLayout messageRelativeLayout;

  public final TextView post;

  public final RecyclerView recyclerView;

  private DownloaderBinding(RelativeLayout rootView, TextView actionBarName, Toolbar appbar,
      ImageView backButton, RelativeLayout messageRelativeLayout, TextView post,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionBarName = actionBarName;
    this.appbar = appbar;
    this.backButton = backButton;
    this.messageRelativeLayout = messageRelativeLayout;
    this.post = post;
    this.recyclerView = recyclerView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and without attaching, which leaves the caller to place
   * getRoot() in its own hierarchy.
   */
  public static DownloaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DownloaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never told to attach; a non-null parent only supplies layout parameters.
    // Attaching is done below by hand so that bind still receives the inflated root and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_downloader, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static DownloaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.actionBarName;
      TextView actionBarName = rootView.findViewById(id);
      if (actionBarName == null) {
        break missingId;
      }

      id = R.id.appbar;
      Toolbar appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.message_relative_layout;
      RelativeLayout messageRelativeLayout = rootView.findViewById(id);
      if (messageRelativeLayout == null) {
        break missingId;
      }

      id = R.id.post;
      TextView post = rootView.findViewById(id);
      if (post == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast happens only after all six lookups succeed, so a missing view is reported before
      // a wrong root type.
      return new DownloaderBinding((RelativeLayout) rootView, actionBarName, appbar, backButton,
          messageRelativeLayout, post, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
