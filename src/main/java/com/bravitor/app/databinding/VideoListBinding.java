/*
 * Binds activity_youtube_video_list, a RelativeLayout root holding a banner container, a fragment
 * container, a message layout, a title and a toolbar. inflate creates the tree and bind fills the
 * fields, stopping with a NullPointerException on the first ID not found. The root is stored
 * twice, as rootView and as contentRoot, so both name the same view.
 */
package com.bravitor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.bravitor.app.R;

public final class VideoListBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBannerContainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RelativeLayout contentRoot;

  @NonNull
  public final RelativeLayout messageLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  private VideoListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomBannerContainer, @NonNull FrameLayout fragmentContainer,
      @NonNull RelativeLayout contentRoot, @NonNull RelativeLayout messageLayout,
      @NonNull TextView titleText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomBannerContainer = bottomBannerContainer;
    this.fragmentContainer = fragmentContainer;
    this.contentRoot = contentRoot;
    this.messageLayout = messageLayout;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the inflated root gets no layout params from a parent and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because the root is added with addView after
    // inflating rather than by the inflater.
    View root = inflater.inflate(R.layout.activity_youtube_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_banner_container;
      LinearLayout bottomBannerContainer = rootView.findViewById(id);
      if (bottomBannerContainer == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Field names differ from the IDs here: message_relative_layout fills messageLayout and
      // title fills titleText.
      id = R.id.message_relative_layout;
      RelativeLayout messageLayout = rootView.findViewById(id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The same cast root is passed as rootView and contentRoot; a root that is not a
      // RelativeLayout throws ClassCastException only after all lookups pass.
      return new VideoListBinding((RelativeLayout) rootView, bottomBannerContainer,
          fragmentContainer, (RelativeLayout) rootView, messageLayout, titleText, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
