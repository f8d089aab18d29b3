/*
 * Binds the edit-profile screen: inflate builds R.layout.activity_edit_profile, optionally adds it
 * to a parent, and hands the root to bind. bind looks up nineteen required views one at a time in
 * the declared order. It stops at the first absent view by throwing a NullPointerException that
 * carries that view's resource name. When every lookup succeeds, the views and the root are stored
 * in final public fields, so the binding does not change after it is built and callers reach views
 * without further lookups.
 */
package com.bravitor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.bravitor.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class EditProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it is the same object as contentLayout.
   */
  private final LinearLayout rootView;

  public final TextView actionBarName;

  public final Toolbar appbar;

  public final ImageView backButton;

  public final RelativeLayout coverImageLayout;

  public final RelativeLayout coverLayout;

  public final ProgressBar coverProgress;

  public final ImageView coverUserImage;

  /**
   * The three dividers are typed as plain View, so a view of any class under these ids is
   * accepted.
   */
  public final View divider1;

  public final View divider2;

  public final View divider3;

  public final RelativeLayout imageLayout;

  /**
   * Set from the root itself rather than by id, so it always equals getRoot().
   */
  public final LinearLayout contentLayout;

  public final ProgressBar progress;

  public final TextView text1;

  public final TextView text2;

  public final TextView text3;

  /**
   * Typed as the library's CircleImageView; a view of another class under R.id.userImage makes the
   * assignment in bind throw ClassCastException rather than the missing-view exception.
   */
  public final CircleImageView userImage;

  public final RelativeLayout userImageLayout;

  public final TextView userName;

  public final LinearLayout userNameLayout;

  private EditProfileBinding(LinearLayout rootView, TextView actionBarName, Toolbar appbar,
      ImageView backButton, RelativeLayout coverImageLayout, RelativeLayout coverLayout,
      ProgressBar coverProgress, ImageView coverUserImage, View divider1, View divider2,
      View divider3, RelativeLayout imageLayout, LinearLayout contentLayout, ProgressBar progress,
      TextView text1, TextView text2, TextView text3, CircleImageView userImage,
      RelativeLayout userImageLayout, TextView userName, LinearLayout userNameLayout) {
    this.rootView = rootView;
    this.actionBarName = actionBarName;
    this.appbar = appbar;
    this.backButton = backButton;
    this.coverImageLayout = coverImageLayout;
    this.coverLayout = coverLayout;
    this.coverProgress = coverProgress;
    this.coverUserImage = coverUserImage;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.imageLayout = imageLayout;
    this.contentLayout = contentLayout;
    this.progress = progress;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.userImage = userImage;
    this.userImageLayout = userImageLayout;
    this.userName = userName;
    this.userNameLayout = userNameLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static EditProfileBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout parameters are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static EditProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout's own root; with true it would
    // return the parent, which bind could not use.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static EditProfileBinding bind(View rootView) {
    // Updated before each lookup; after a break it still holds the id that was not found.
    int id;
    // A break out of this labeled block is the only way to reach the throw; a complete run returns
    // from inside it.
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

      id = R.id.coverImageLayout;
      RelativeLayout coverImageLayout = rootView.findViewById(id);
      if (coverImageLayout == null) {
        break missingId;
      }

      id = R.id.coverLayout;
      RelativeLayout coverLayout = rootView.findViewById(id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.coverProgress;
      ProgressBar coverProgress = rootView.findViewById(id);
      if (coverProgress == null) {
        break missingId;
      }

      id = R.id.coverUserImage;
      ImageView coverUserImage = rootView.findViewById(id);
      if (coverUserImage == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      RelativeLayout imageLayout = rootView.findViewById(id);
      if (imageLayout == null) {
        break missingId;
      }

      // Cast without a lookup: a root that is not a LinearLayout throws ClassCastException here,
      // after the first eleven views have been found.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = rootView.findViewById(id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.userImage;
      CircleImageView userImage = rootView.findViewById(id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.userImageLayout;
      RelativeLayout userImageLayout = rootView.findViewById(id);
      if (userImageLayout == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userNameLayout;
      LinearLayout userNameLayout = rootView.findViewById(id);
      if (userNameLayout == null) {
        break missingId;
      }

      return new EditProfileBinding((LinearLayout) rootView, actionBarName, appbar, backButton,
          coverImageLayout, coverLayout, coverProgress, coverUserImage, divider1, divider2, divider3,
          imageLayout, contentLayout, progress, text1, text2, text3, userImage, userImageLayout,
          userName, userNameLayout);
    }
    // Example: with every view present except R.id.text2, id equals R.id.text2 here and its full
    // resource name, in package:type/entry form, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
