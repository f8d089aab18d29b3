/*
 * Holds typed references to the views of the fragment_latest layout, so callers reach them without
 * repeating lookups. inflate builds the view tree and hands it to bind. bind looks up fourteen
 * child views by id in a fixed order. It either passes all of them to the private constructor or
 * throws on the first one that is absent. The root must be a RelativeLayout, and every field is
 * final, so one instance stays tied to one view tree for its whole life.
 */
package com.bravitor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bravitor.app.R;

public final class FragmentLatestBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind casts the view it receives to RelativeLayout before
   * storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton clearButton;

  @NonNull
  public final ImageView dropDown;

  @NonNull
  public final EditText episodeNo;

  @NonNull
  public final RelativeLayout filterLayout;

  @NonNull
  public final TextView lastWatchTimestamp;

  @NonNull
  public final TextView lastWatchTitle;

  @NonNull
  public final TextView message;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final AppCompatImageButton searchButton;

  @NonNull
  public final EditText seasonNo;

  @NonNull
  public final RelativeLayout sorting;

  @NonNull
  public final TextView sortingText;

  @NonNull
  public final RelativeLayout topResumeLayout;

  /**
   * Private so instances come only from bind, which has already checked every argument for null;
   * the constructor only stores references and does no lookups of its own.
   */
  private FragmentLatestBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton clearButton, @NonNull ImageView dropDown,
      @NonNull EditText episodeNo, @NonNull RelativeLayout filterLayout,
      @NonNull TextView lastWatchTimestamp, @NonNull TextView lastWatchTitle,
      @NonNull TextView message, @NonNull RecyclerView recyclerView,
      @NonNull ImageView rightArrow, @NonNull AppCompatImageButton searchButton,
      @NonNull EditText seasonNo, @NonNull RelativeLayout sorting, @NonNull TextView sortingText,
      @NonNull RelativeLayout topResumeLayout) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.dropDown = dropDown;
    this.episodeNo = episodeNo;
    this.filterLayout = filterLayout;
    this.lastWatchTimestamp = lastWatchTimestamp;
    this.lastWatchTitle = lastWatchTitle;
    this.message = message;
    this.recyclerView = recyclerView;
    this.rightArrow = rightArrow;
    this.searchButton = searchButton;
    this.seasonNo = seasonNo;
    this.sorting = sorting;
    this.sortingText = sortingText;
    this.topResumeLayout = topResumeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The view is always inflated with attachToParent false, so it is added at most once, by the
   * addView below. parent is still passed so LayoutInflater can derive layout params from it. When
   * attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static FragmentLatestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_latest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated tree goes through the same checks as a view passed to bind from outside.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id that findViewById cannot find under rootView.
   * For example, if clear_button is present but dropDown is absent, the message names dropDown and
   * no later id is checked.
   */
  @NonNull
  public static FragmentLatestBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the failing view's id, instead of repeating the throw at every step.
    missingId: {
      id = R.id.clear_button;
      // findViewById is generic, so a view with this id but an unrelated type fails with
      // ClassCastException at this assignment rather than reaching the null check.
      AppCompatImageButton clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.dropDown;
      ImageView dropDown = rootView.findViewById(id);
      if (dropDown == null) {
        break missingId;
      }

      id = R.id.episode_no;
      EditText episodeNo = rootView.findViewById(id);
      if (episodeNo == null) {
        break missingId;
      }

      id = R.id.filter_layout;
      RelativeLayout filterLayout = rootView.findViewById(id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.last_watch_timestamp;
      TextView lastWatchTimestamp = rootView.findViewById(id);
      if (lastWatchTimestamp == null) {
        break missingId;
      }

      id = R.id.last_watch_title;
      TextView lastWatchTitle = rootView.findViewById(id);
      if (lastWatchTitle == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = rootView.findViewById(id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.search_button;
      AppCompatImageButton searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.season_no;
      EditText seasonNo = rootView.findViewById(id);
      if (seasonNo == null) {
        break missingId;
      }

      id = R.id.sorting;
      RelativeLayout sorting = rootView.findViewById(id);
      if (sorting == null) {
        break missingId;
      }

      id = R.id.sortingText;
      TextView sortingText = rootView.findViewById(id);
      if (sortingText == null) {
        break missingId;
      }

      id = R.id.top_resume_layout;
      RelativeLayout topResumeLayout = rootView.findViewById(id);
      if (topResumeLayout == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the cast throws ClassCastException if the
      // root of the bound tree is not a RelativeLayout.
      return new FragmentLatestBinding((RelativeLayout) rootView, clearButton, dropDown, episodeNo,
          filterLayout, lastWatchTimestamp, lastWatchTitle, message, recyclerView, rightArrow,
          searchButton, seasonNo, sorting, sortingText, topResumeLayout);
    }
    // Runs only on the failure path; getResourceName turns the int id into its readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
