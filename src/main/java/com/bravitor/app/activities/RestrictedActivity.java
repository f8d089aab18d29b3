/*
 * Shows a blocking screen whose button label, note text and link all come from the app config.
 * Pressing the button tries to open the configured URL in another app. If that throws, a dialog
 * shows the URL as text, with a second button for contacting support. That button tries to start a
 * feedback email and shows a toast with a support address when no email can be started.
 */
package com.bravitor.app.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bravitor.app.App;
import com.bravitor.app.helper.AppHelper;
import com.bravitor.app.databinding.DialogMessageBinding;
import com.bravitor.app.databinding.RestrictedBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RestrictedActivity extends AppCompatActivity {
  /**
   * Set once in onCreate; getBinding throws if it is read before that.
   */
  public RestrictedBinding binding;

  public final RestrictedBinding getBinding() {
    RestrictedBinding restrictedBinding = binding;
    if (restrictedBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    return restrictedBinding;
  }

  public final void setBinding(RestrictedBinding binding) {
    this.binding = binding;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The binding has to be stored before any getBinding call here or in the click listener, or
    // those calls throw.
    setBinding(RestrictedBinding.inflate(getLayoutInflater()));
    setContentView(getBinding().getRoot());
    // Fall back to "Continue" when the configured title is missing or blank
    String restrictedActionTitle = App.Companion.getAppConfig().getRestrictedActionTitle();
    getBinding().actionButton.setText(
        restrictedActionTitle != null && !StringsKt.isBlank(restrictedActionTitle)
            ? restrictedActionTitle
            : "Continue");
    getBinding().description.setText(App.Companion.getAppConfig().getRestrictedNote());
    getBinding().actionButton.setOnClickListener(
        v -> {
          boolean failed;
          // Any failure, such as no installed app being able to handle the link, is caught so the
          // screen stays open.
          try {
            startActivity(
                new Intent(
                    Intent.ACTION_VIEW, Uri.parse(App.Companion.getAppConfig().getRestrictedUrl())));
            failed = false;
          } catch (Throwable e) {
            failed = true;
          }
          // Only show the link manually when it could not be opened
          if (failed) {
            final String restrictedUrl = App.Companion.getAppConfig().getRestrictedUrl();
            // With a null URL no dialog appears, so a failed open then gives no feedback at all.
            if (restrictedUrl != null) {
              showUpdateDialog(restrictedUrl);
            }
          }
        });
  }

  private void showUpdateDialog(final String url) {
    // A new dialog is built on every failed tap.
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    final DialogMessageBinding dialog = DialogMessageBinding.inflate(getLayoutInflater());
    dialog.text.setText("Please update app");
    dialog.message.setText("Please update app from this link: " + url);
    dialog.close.setText("OK");
    dialog.secondButton.setText("Contact Support");
    dialog.secondButton.setVisibility(View.VISIBLE);
    dialog.secondButton.setOnClickListener(v -> contactSupport(RestrictedActivity.this, v));
    builder.setView(dialog.getRoot()).create().show();
  }

  private static void contactSupport(final RestrictedActivity activity, View v) {
    // sendFeedbackEmail reports whether an email could be started, and the toast is shown only
    // when it returns false.
    boolean email = AppHelper.INSTANCE.sendFeedbackEmail(activity, true);
    if (!email) {
      Toast.makeText(activity, "Please contact at support@mail.example", Toast.LENGTH_LONG).show();
    }
  }
}
