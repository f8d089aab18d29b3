/*
 * Binds activity_youtube_video_player, whose LinearLayout root holds detail and like layouts, a
 * like counter, a progress bar, a list and date, title and views text views. inflate builds the
 * tree, and bind looks up eight children in a fixed order, stopping with a NullPointerException
 * that names the first ID not found. Otherwise all eight are stored in final fields, with
 * getTxtNewsDate as a second accessor for the date view.
 */
package com.bravitor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bravitor.app.R;

public final class VideoPlayerBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final TextView likeCounter;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView newsDate;

  @NonNull
  public final TextView newsTitle;

  @NonNull
  public final TextView views;

  private VideoPlayerBinding2(@NonNull LinearLayout rootView, @NonNull LinearLayout detailLayout,
      @NonNull TextView likeCounter, @NonNull LinearLayout likeLayout,
      @NonNull ProgressBar progress, @NonNull RecyclerView recyclerView,
      @NonNull TextView newsDate, @NonNull TextView newsTitle, @NonNull TextView views) {
    this.rootView = rootView;
    this.detailLayout = detailLayout;
    this.likeCounter = likeCounter;
    this.likeLayout = likeLayout;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.newsDate = newsDate;
    this.newsTitle = newsTitle;
    this.views = views;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  // Other names the screens use for these views.
  public TextView getTxtNewsDate() { return newsDate; }

  @NonNull
  public static VideoPlayerBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.activity_youtube_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerBinding2 bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.detailLayout;
      LinearLayout detailLayout = rootView.findViewById(id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.likeCounter;
      TextView likeCounter = rootView.findViewById(id);
      if (likeCounter == null) {
        break missingId;
      }

      id = R.id.likeLayout;
      LinearLayout likeLayout = rootView.findViewById(id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // This list uses the recycler_view ID, not the recyclerView ID used by some other bindings
      // in this package.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // IDs with a txt_ prefix fill the shorter-named newsDate and newsTitle fields.
      id = R.id.txt_newsDate;
      TextView newsDate = rootView.findViewById(id);
      if (newsDate == null) {
        break missingId;
      }

      id = R.id.txt_newsTitle;
      TextView newsTitle = rootView.findViewById(id);
      if (newsTitle == null) {
        break missingId;
      }

      id = R.id.views;
      TextView views = rootView.findViewById(id);
      if (views == null) {
        break missingId;
      }

      // The root cast comes last, so missing children are reported before a root that is not a
      // LinearLayout fails with ClassCastException.
      return new VideoPlayerBinding2((LinearLayout) rootView, detailLayout, likeCounter, likeLayout,
          progress, recyclerView, newsDate, newsTitle, views);
    }
    // e.g. if views is the only missing child, the seven earlier lookups succeed and the message
    // names the views ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
