/*
 * Holds direct references to the views of a comments panel whose root is a LinearLayout, so
 * callers reach them as fields instead of searching the view tree each time. The static bind
 * method is the only way to build an instance. It looks up six child views by id in a fixed order
 * and passes them, with the root, to the private constructor, or throws if any lookup comes back
 * empty.
 */
package com.bravitor.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravitor.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CommentsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout commentInputLayout;

  @NonNull
  public final CircleImageView commentUserImage;

  @NonNull
  public final TextView commentsCounter;

  @NonNull
  public final RecyclerView commentsList;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so every instance comes from bind with all six views already checked to be non-null.
   */
  private CommentsBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull LinearLayout commentInputLayout, @NonNull CircleImageView commentUserImage,
      @NonNull TextView commentsCounter, @NonNull RecyclerView commentsList,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.commentInputLayout = commentInputLayout;
    this.commentUserImage = commentUserImage;
    this.commentsCounter = commentsCounter;
    this.commentsList = commentsList;
    this.progressBar = progressBar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Needs a root that is already inflated and is a LinearLayout. Any other root type fails the
   * cast at the return with a ClassCastException, but only after all six lookups have passed.
   * findViewById searches the root and its descendants, so these views may sit at any depth.
   */
  @NonNull
  public static CommentsBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    missingId: {
      id = R.id.close_btn;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.comment_input_layout;
      LinearLayout commentInputLayout = rootView.findViewById(id);
      if (commentInputLayout == null) {
        break missingId;
      }

      id = R.id.commentUserImage;
      CircleImageView commentUserImage = rootView.findViewById(id);
      if (commentUserImage == null) {
        break missingId;
      }

      id = R.id.comments_counter;
      TextView commentsCounter = rootView.findViewById(id);
      if (commentsCounter == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView commentsList = rootView.findViewById(id);
      if (commentsList == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new CommentsBinding((LinearLayout) rootView, closeButton, commentInputLayout,
          commentUserImage, commentsCounter, commentsList, progressBar);
    }
    // Reached only through a break, so id still holds the lookup that failed; getResourceName
    // turns it into the readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
