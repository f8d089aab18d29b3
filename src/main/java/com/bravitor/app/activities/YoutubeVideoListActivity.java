/*
 * Hosts a list of videos for one title. It reads the title passed in the intent, places a videos
 * fragment built from that title into the container, then sets the header text to the app name.
 */
package com.bravitor.app.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bravitor.app.R;
import com.bravitor.app.databinding.VideoListBinding;
import com.bravitor.app.fragments.home.YoutubeVideosFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class YoutubeVideoListActivity extends AppCompatActivity {
  public static final Companion Companion = new Companion(null);

  private VideoListBinding binding;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    VideoListBinding inflate = VideoListBinding.inflate(getLayoutInflater());
    Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
    binding = inflate;
    if (inflate != null) {
      setContentView(inflate.getRoot());
      // A missing extra becomes an empty string, so the fragment always receives a non-null title.
      String animeTitle = getIntent().getStringExtra("anime_title");
      // This runs on every onCreate, including after recreation, and replace leaves a single
      // videos fragment in the container.
      getSupportFragmentManager()
          .beginTransaction()
          .replace(
              R.id.fragmentContainer,
              YoutubeVideosFragment.Companion.newInstance(
                  animeTitle == null ? "" : animeTitle))
          .commit();
      VideoListBinding videoListBinding2 = this.binding;
      if (videoListBinding2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      videoListBinding2.titleText.setText(getString(R.string.app_name));
      return;
    }
    Intrinsics.throwUninitializedPropertyAccessException("binding");
  }

  /**
   * Holds no members besides its constructors.
   */
  public static final class Companion {
    private Companion() {}

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
