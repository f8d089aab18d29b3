/*
 * Binds a detail screen whose root is a LinearLayout. bind looks up description, detail, genres,
 * message, progress and title under the root in that order and stores them in final fields. The
 * first ID not found ends the search with a NullPointerException naming it; with no inflate method
 * here, callers bind a view they already have.
 */
package com.bravitor.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bravitor.app.R;

public final class VideoDetailBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView genres;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  private VideoDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull TextView detail, @NonNull TextView genres, @NonNull TextView message,
      @NonNull ProgressBar progress, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.detail = detail;
    this.genres = genres;
    this.message = message;
    this.progress = progress;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Views of the wrong class fail at assignment with ClassCastException rather than with the
   * missing-ID message.
   */
  @NonNull
  public static VideoDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that is missing.
    int id;
    missingId: {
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

      id = R.id.genres;
      TextView genres = rootView.findViewById(id);
      if (genres == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds, so a missing child is reported before
      // a wrong root type.
      return new VideoDetailBinding((LinearLayout) rootView, description, detail, genres, message,
          progress, title);
    }
    // id still holds the ID whose lookup returned null, since each step sets it just before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
