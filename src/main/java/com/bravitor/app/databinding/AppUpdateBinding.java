/*
 * Inflates the app-update layout and checks that its back button exists. If it is missing,
 * inflation fails at once, naming the missing view's resource name.
 */
package com.bravitor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.bravitor.app.R;

/**
 * View binding for R.layout.activity_app_update; the screen finds its other views by id.
 */
public final class AppUpdateBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView backButton;

  private AppUpdateBinding(LinearLayout rootView, ImageView backButton) {
    this.rootView = rootView;
    this.backButton = backButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AppUpdateBinding inflate(LayoutInflater inflater) {
    // Passing a null parent and false means the root is not attached here; the caller attaches it.
    View root = inflater.inflate(R.layout.activity_app_update, null, false);
    ImageView backButton = root.findViewById(R.id.backButton);
    // Checking the required view at inflation means a layout without it throws a
    // NullPointerException naming that id, instead of failing later at first use.
    if (backButton == null) {
      String missingId = root.getResources().getResourceName(R.id.backButton);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's root to be a LinearLayout.
    return new AppUpdateBinding((LinearLayout) root, backButton);
  }
}
