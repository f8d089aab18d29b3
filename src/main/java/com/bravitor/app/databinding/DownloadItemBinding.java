/*
 * Looks up the views of one download row inside an already inflated view and exposes them as typed
 * public fields. bind is the only entry point: it fetches each required view by id in a fixed
 * order, returns a binding when all are present, and otherwise throws an exception naming the
 * first id it could not find. The root itself is exposed twice, through getRoot() and through
 * container.
 */
package com.bravitor.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bravitor.app.R;

public final class DownloadItemBinding implements ViewBinding {
  /**
   * Same object as container; the root must be a LinearLayout or the casts in bind fail.
   */
  private final LinearLayout rootView;

  public final ImageView actionButton;

  public final TextView downloadingStatus;

  public final TextView languageType;

  public final TextView linkTextView;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it and getRoot() return the
   * same LinearLayout.
   */
  public final LinearLayout container;

  public final ProgressBar progressBar;

  public final TextView speed;

  public final TextView subtitle;

  public final TextView title;

  public final TextView totalSize;

  private DownloadItemBinding(LinearLayout rootView, ImageView actionButton,
      TextView downloadingStatus, TextView languageType, TextView linkTextView,
      LinearLayout container, ProgressBar progressBar, TextView speed, TextView subtitle,
      TextView title, TextView totalSize) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.downloadingStatus = downloadingStatus;
    this.languageType = languageType;
    this.linkTextView = linkTextView;
    this.container = container;
    this.progressBar = progressBar;
    this.speed = speed;
    this.subtitle = subtitle;
    this.title = title;
    this.totalSize = totalSize;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DownloadItemBinding bind(View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // missing.
    int id;
    // Each null lookup breaks out of this labeled block to the throw below; the block is otherwise
    // left only through the return.
    missingId: {
      id = R.id.actionButton;
      ImageView actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.downloadingStatus;
      TextView downloadingStatus = rootView.findViewById(id);
      if (downloadingStatus == null) {
        break missingId;
      }

      id = R.id.languageType;
      TextView languageType = rootView.findViewById(id);
      if (languageType == null) {
        break missingId;
      }

      id = R.id.link_text_view;
      TextView linkTextView = rootView.findViewById(id);
      if (linkTextView == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, before the remaining ids are
      // checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.speed;
      TextView speed = rootView.findViewById(id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.totalSize;
      TextView totalSize = rootView.findViewById(id);
      if (totalSize == null) {
        break missingId;
      }

      return new DownloadItemBinding((LinearLayout) rootView, actionButton, downloadingStatus,
          languageType, linkTextView, container, progressBar, speed, subtitle, title, totalSize);
    }
    // For example, if only R.id.title is absent, id still holds R.id.title here and its full
    // resource name is put in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
