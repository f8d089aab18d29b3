/*
 * Binds the user-detail layout's root and its ten child views. bind looks up each id in a fixed
 * order into an array and stops with a NullPointerException at the first one it cannot find. The
 * private constructor then casts the array slots by position into typed public fields, and getRoot
 * returns the root cast to LinearLayout.
 */
package com.bravitor.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bravitor.app.R;

/**
 * View binding for R.layout.user_detail_fragment: the watch-time header, the history header and
 * the history list.
 */
public final class HistoryListBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final RelativeLayout headerHistoryLayout;
  public final TextView headerHistoryText;
  public final RelativeLayout headerLayout;
  public final TextView headerText;
  public final ImageView historyIcon;
  public final TextView message;
  public final ProgressBar progress;
  public final RecyclerView recyclerView;
  public final TextView timer;
  public final ImageView watchIcon;

  /**
   * views must follow the order of ids in bind: slot 0 is headerHistoryLayout through slot 9
   * watchIcon. Reordering one list and not the other pairs a field with the wrong view, and where
   * the types differ the cast throws ClassCastException.
   */
  private HistoryListBinding(LinearLayout rootView, View[] views) {
    this.rootView = rootView;
    this.headerHistoryLayout = (RelativeLayout) views[0];
    this.headerHistoryText = (TextView) views[1];
    this.headerLayout = (RelativeLayout) views[2];
    this.headerText = (TextView) views[3];
    this.historyIcon = (ImageView) views[4];
    this.message = (TextView) views[5];
    this.progress = (ProgressBar) views[6];
    this.recyclerView = (RecyclerView) views[7];
    this.timer = (TextView) views[8];
    this.watchIcon = (ImageView) views[9];
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static HistoryListBinding bind(View rootView) {
    // Each position becomes the index the constructor reads; for example, R.id.progress at index 6
    // becomes the progress field.
    int[] ids = {R.id.headerHistoryLayout, R.id.headerHistoryText, R.id.headerLayout, R.id.headerText,
        R.id.historyIcon, R.id.message, R.id.progress, R.id.recyclerView, R.id.timer, R.id.watchIcon};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Each view is looked up once and kept, so the constructor needs no second search.
      views[i] = rootView.findViewById(ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        // The message carries the full resource name of the first missing id, and no later ids are
        // checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new HistoryListBinding((LinearLayout) rootView, views);
  }
}
