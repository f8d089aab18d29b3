/*
 * Inflates the web screen's layout through view binding and shows it as the activity's content.
 */
package com.bravitor.app.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bravitor.app.databinding.YoutubeWebBinding;

import kotlin.jvm.internal.Intrinsics;

public final class YoutubeWebActivity extends AppCompatActivity {
  private YoutubeWebBinding binding;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    YoutubeWebBinding inflate = YoutubeWebBinding.inflate(getLayoutInflater());
    Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
    binding = inflate;
    if (inflate != null) {
      setContentView(inflate.getRoot());
      getIntent().getStringExtra("id");
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
  }
}
