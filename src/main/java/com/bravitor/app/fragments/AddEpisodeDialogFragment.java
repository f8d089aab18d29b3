/*
 * Builds a text-input dialog with two checkboxes from arguments that the factory packs: a title, a
 * hint, prefilled text and a multiline flag. onCreateDialog finds the views and keeps them in
 * fields, which the label click handlers and the OK handler read later, so those handlers work
 * only after the dialog has been created. Pressing OK hands the live edit text and both checkboxes
 * to the confirm callback, which reads their state itself; Cancel runs the cancel callback. When a
 * callback is null, its button simply closes the dialog.
 */
package com.bravitor.app.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bravitor.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AddEpisodeDialogFragment extends DialogFragment {
  public static final Factory Companion = new Factory(null);

  private EditText editText;

  private CheckBox checkBox;

  private CheckBox notifyCheckBox;

  /**
   * Receives the views rather than extracted values, so the callback reads the entered text and
   * both checked states itself.
   */
  private Function3<? super EditText, ? super CheckBox, ? super CheckBox, Unit> onConfirm;

  /**
   * Runs when Cancel is pressed; when it is null, nothing extra happens.
   */
  private Function0<Unit> onCancel;

  public final Function0<Unit> getOnCancel() {
    return this.onCancel;
  }

  public final Function3<EditText, CheckBox, CheckBox, Unit> getOnConfirm() {
    // Narrows the wildcard-typed field for callers and returns null when no callback has been set.
    return (Function3<EditText, CheckBox, CheckBox, Unit>) this.onConfirm;
  }

  public final void setOnConfirm(Function3<? super EditText, ? super CheckBox, ? super CheckBox, Unit> onConfirm) {
    this.onConfirm = onConfirm;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Each argument is read separately. With no argument bundle the strings are null and multiline
    // is false, which matches the factory defaults.
    Bundle arguments = getArguments();
    String title = arguments == null ? null : arguments.getString("title");
    Bundle arguments2 = getArguments();
    String hint = arguments2 == null ? null : arguments2.getString("hint");
    Bundle arguments3 = getArguments();
    String text = arguments3 == null ? null : arguments3.getString("text");
    Bundle arguments4 = getArguments();
    boolean multiline = arguments4 == null ? false : arguments4.getBoolean("multiline");
    Activity activity = getActivity();
    Intrinsics.checkNotNull(activity);
    // Inflated with no parent because the dialog, not a container, takes ownership of the view.
    View view = activity.getLayoutInflater().inflate(R.layout.add_episode_dialog, null);
    View findViewById = view.findViewById(R.id.editText);
    Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.editText)");
    EditText editText = (EditText) findViewById;
    this.editText = editText;
    if (editText != null) {
      editText.setHint(hint);
      // Multiline mode raises the minimum height to three lines and switches to a fixed input
      // type; otherwise the layout's own settings stay.
      if (multiline) {
        EditText editText2 = this.editText;
        if (editText2 != null) {
          editText2.setMinLines(3);
          editText2.setInputType(671744);
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("editText");
          throw null;
        }
      }
      View findViewById3 = view.findViewById(R.id.checkBox);
      Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.checkBox)");
      this.checkBox = (CheckBox) findViewById3;
      View findViewById4 = view.findViewById(R.id.notifyCheckBox);
      Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.notifyCheckBox)");
      this.notifyCheckBox = (CheckBox) findViewById4;
      // Tapping a label toggles its checkbox, so the label text works as part of the box's touch
      // target.
      view
          .findViewById(R.id.checkBoxTitle)
          .setOnClickListener(
              v -> onCheckBoxTitleClick(this, v));
      view
          .findViewById(R.id.notifyCheckBoxTitle)
          .setOnClickListener(
              v -> onNotifyTitleClick(this, v));
      // Prefilled text is appended to the field only when an argument was given.
      if (text != null) {
        EditText editText3 = this.editText;
        if (editText3 != null) {
          editText3.append(text);
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("editText");
          throw null;
        }
      }
      Context context = getContext();
      Intrinsics.checkNotNull(context);
      // OK and Cancel go through static helpers that receive this fragment and use its stored
      // views and callbacks.
      final AlertDialog.Builder builder = new AlertDialog.Builder(context)
          .setTitle(title)
          .setView(view)
          .setPositiveButton(android.R.string.ok,
              (dialog, which) -> onPositiveClick(this, dialog, which))
          .setNegativeButton(android.R.string.cancel,
              (dialog, which) -> onNegativeClick(this, dialog, which));
      final AlertDialog dialog = builder.create();
      Intrinsics.checkNotNullExpressionValue(dialog, "builder.create()");
      Window window = dialog.getWindow();
      if (window != null) {
        window.setSoftInputMode(5);
      }
      return dialog;
    }
    Intrinsics.throwUninitializedPropertyAccessException("editText");
    throw null;
  }

  public static final class Factory {
    private Factory() {}

    public Factory(DefaultConstructorMarker marker) {
      this();
    }

    // Applies the default arguments for every parameter whose bit is set in the mask
    public static AddEpisodeDialogFragment newInstance$default(Factory factory, String title,
        String hint, String text, boolean multiline, int mask, Object marker) {
      // For example, mask 10 has bits 2 and 8 set, so it drops hint and multiline and calls
      // newInstance(title, null, text, false); the marker is ignored.
      return factory.newInstance((mask & 1) != 0 ? null : title, (mask & 2) != 0 ? null : hint,
          (mask & 4) != 0 ? null : text, (mask & 8) != 0 ? false : multiline);
    }

    /**
     * Packs all four values into the argument bundle, so they outlive fragment recreation and are
     * read back in onCreateDialog.
     */
    public final AddEpisodeDialogFragment newInstance(final String title, final String hint,
        final String text, final boolean multiline) {
      AddEpisodeDialogFragment fragment = new AddEpisodeDialogFragment();
      Bundle arguments = new Bundle();
      arguments.putString("title", title);
      arguments.putString("hint", hint);
      arguments.putString("text", text);
      arguments.putBoolean("multiline", multiline);
      fragment.setArguments(arguments);
      return fragment;
    }
  }

  private static void onCheckBoxTitleClick(AddEpisodeDialogFragment fragment,View v) {
    // Flips the current state and relies on checkBox having been set in onCreateDialog.
    fragment.checkBox.setChecked(!fragment.checkBox.isChecked());
  }

  private static void onNotifyTitleClick(AddEpisodeDialogFragment fragment ,View v) {
    fragment.notifyCheckBox.setChecked(!fragment.notifyCheckBox.isChecked());
  }

  private static void onPositiveClick(AddEpisodeDialogFragment fragment, DialogInterface dialog, int which) {
    Function3<EditText, CheckBox, CheckBox, Unit> confirmCallback = fragment.getOnConfirm();
    if (confirmCallback != null) {
      // Passes the fields set in onCreateDialog; the callback decides what to do with the entered
      // text and the two flags.
      confirmCallback.invoke(fragment.editText, fragment.checkBox, fragment.notifyCheckBox);
    }
  }

  private static void onNegativeClick(AddEpisodeDialogFragment fragment, DialogInterface dialog, int which) {
    Function0<Unit> cancelCallback = fragment.getOnCancel();
    if (cancelCallback != null) {
      cancelCallback.invoke();
    }
  }
}
