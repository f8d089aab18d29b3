/*
 * Inflates the message dialog layout and gives typed access to its title, message and two buttons,
 * after checking that all four exist.
 */
package com.bravitor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bravitor.app.R;

/**
 * View binding for R.layout.dialog_message: a title, a message and two buttons, the second hidden
 * until a caller shows it.
 */
public final class DialogMessageBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView text;
  public final TextView message;
  public final TextView close;
  public final TextView secondButton;

  private DialogMessageBinding(LinearLayout rootView, TextView text, TextView message, TextView close,
      TextView secondButton) {
    this.rootView = rootView;
    this.text = text;
    this.message = message;
    this.close = close;
    this.secondButton = secondButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogMessageBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.dialog_message, null, false);
    // Every required id is checked before construction. A missing one throws, naming the first
    // absent id in this order.
    int[] ids = {R.id.text, R.id.message, R.id.close, R.id.secondButton};
    for (int id : ids) {
      if (root.findViewById(id) == null) {
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Each view is looked up again here. The loop above ensures none is null, and the casts rely
    // on the views being TextViews and the root a LinearLayout.
    return new DialogMessageBinding((LinearLayout) root, root.findViewById(R.id.text),
        root.findViewById(R.id.message), root.findViewById(R.id.close), root.findViewById(R.id.secondButton));
  }
}
