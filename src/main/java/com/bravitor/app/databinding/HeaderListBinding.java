/*
 * Wraps an inflated header-and-list layout. bind first checks that each of the five child ids
 * exists under the given root, then casts the root to LinearLayout and passes it and the children
 * to the private constructor, which keeps them in public final fields. getRoot returns that root.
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
 * View binding for R.layout.user_sub_fragment: a header row above a list.
 */
public final class HeaderListBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final LinearLayout contentLayout;
  public final ImageView headerIcon;
  public final RelativeLayout headerLayout;
  public final TextView headerText;
  public final ProgressBar progressBar;
  public final RecyclerView recyclerView;

  private HeaderListBinding(LinearLayout rootView, ImageView headerIcon, RelativeLayout headerLayout,
      TextView headerText, ProgressBar progressBar, RecyclerView recyclerView) {
    this.rootView = rootView;
    // contentLayout is the root object itself, not a child, so contentLayout and getRoot() name
    // one view.
    this.contentLayout = rootView;
    this.headerIcon = headerIcon;
    this.headerLayout = headerLayout;
    this.headerText = headerText;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static HeaderListBinding bind(View rootView) {
    // The order only decides which missing view is reported first, because the constructor call
    // below looks each child up again by id.
    int[] ids = {R.id.headerIcon, R.id.headerLayout, R.id.headerText, R.id.progressBar, R.id.recyclerView};
    for (int id : ids) {
      if (rootView.findViewById(id) == null) {
        // getResourceName gives the full resource name (package, type and entry), so the message
        // says exactly which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The cast throws ClassCastException when the root is not a LinearLayout; the children are
    // found a second time here, after the check has passed.
    return new HeaderListBinding((LinearLayout) rootView, rootView.findViewById(R.id.headerIcon),
        rootView.findViewById(R.id.headerLayout), rootView.findViewById(R.id.headerText),
        rootView.findViewById(R.id.progressBar), rootView.findViewById(R.id.recyclerView));
  }
}
