/*
 * Holds typed references to the views of the activity_settings layout, so callers can reach them
 * without looking each one up by ID. Either inflate method builds the view tree from
 * R.layout.activity_settings and hands its root to bind. bind can also be called on a tree that
 * already exists. It looks up each required child by ID in a fixed order and fails on the first
 * one that is absent. The resulting object is immutable: every view reference is final, non-null
 * and set once in the private constructor, and getRoot returns the top-level LinearLayout, which
 * is also exposed as rootLayout.
 */
package com.bravitor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.bravitor.app.R;

public final class SettingsActivityBinding implements ViewBinding {
  /**
   * Top-level view of the bound tree, returned by getRoot. bind requires it to be a LinearLayout
   * and stores the same object in rootLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionBarName;

  @NonNull
  public final CheckBox animeCheckBox;

  @NonNull
  public final RelativeLayout animeLayout;

  @NonNull
  public final LinearLayout animeSettingsLayout;

  @NonNull
  public final Toolbar appbar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout cleanStorageLayout;

  @NonNull
  public final TextView clearStorage;

  @NonNull
  public final View color;

  @NonNull
  public final RelativeLayout colorLayout;

  /**
   * Taken from the ID R.id.colorlayout, not from an ID that matches the field's own name.
   */
  @NonNull
  public final LinearLayout colorContainer;

  @NonNull
  public final View divider1;

  /**
   * Unlike the View-typed dividers, divider2 and divider3 are declared as RelativeLayout. The
   * layout must use that class or a subclass for those IDs, or bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout divider2;

  @NonNull
  public final RelativeLayout divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  @NonNull
  public final View divider8;

  @NonNull
  public final CheckBox dubEpisodeNotificationCheckBox;

  @NonNull
  public final RelativeLayout dubEpisodesLayout;

  @NonNull
  public final TextView dubNotificationText;

  @NonNull
  public final RelativeLayout episodesLayout;

  @NonNull
  public final CheckBox hideLastCommentCheckBox;

  @NonNull
  public final RelativeLayout hideLastCommentLayout;

  @NonNull
  public final TextView languageButton;

  /**
   * Not looked up by ID: bind assigns the root itself, so this always refers to the same object as
   * getRoot().
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final CheckBox newEpisodeNotificationCheckBox;

  @NonNull
  public final TextView qualityButton;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text10;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView text8;

  @NonNull
  public final TextView text9;

  @NonNull
  public final TextView version;

  @NonNull
  public final RelativeLayout versionLayout;

  @NonNull
  public final RelativeLayout videoQualityLayout;

  @NonNull
  public final RelativeLayout videoTypeLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor stores each reference unchanged and does no checks of its own.
   */
  private SettingsActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView actionBarName,
      @NonNull CheckBox animeCheckBox, @NonNull RelativeLayout animeLayout,
      @NonNull LinearLayout animeSettingsLayout, @NonNull Toolbar appbar,
      @NonNull ImageView backButton, @NonNull RelativeLayout cleanStorageLayout,
      @NonNull TextView clearStorage, @NonNull View color, @NonNull RelativeLayout colorLayout,
      @NonNull LinearLayout colorContainer, @NonNull View divider1, @NonNull RelativeLayout divider2,
      @NonNull RelativeLayout divider3, @NonNull View divider4, @NonNull View divider5,
      @NonNull View divider6, @NonNull View divider7, @NonNull View divider8,
      @NonNull CheckBox dubEpisodeNotificationCheckBox, @NonNull RelativeLayout dubEpisodesLayout,
      @NonNull TextView dubNotificationText, @NonNull RelativeLayout episodesLayout,
      @NonNull CheckBox hideLastCommentCheckBox, @NonNull RelativeLayout hideLastCommentLayout,
      @NonNull TextView languageButton, @NonNull LinearLayout rootLayout,
      @NonNull CheckBox newEpisodeNotificationCheckBox, @NonNull TextView qualityButton,
      @NonNull TextView text, @NonNull TextView text1, @NonNull TextView text10,
      @NonNull TextView text3, @NonNull TextView text4, @NonNull TextView text5,
      @NonNull TextView text6, @NonNull TextView text8, @NonNull TextView text9,
      @NonNull TextView version, @NonNull RelativeLayout versionLayout,
      @NonNull RelativeLayout videoQualityLayout, @NonNull RelativeLayout videoTypeLayout) {
    // Each field receives the parameter of the same name, so the fields point at the views in the
    // bound tree itself.
    this.rootView = rootView;
    this.actionBarName = actionBarName;
    this.animeCheckBox = animeCheckBox;
    this.animeLayout = animeLayout;
    this.animeSettingsLayout = animeSettingsLayout;
    this.appbar = appbar;
    this.backButton = backButton;
    this.cleanStorageLayout = cleanStorageLayout;
    this.clearStorage = clearStorage;
    this.color = color;
    this.colorLayout = colorLayout;
    this.colorContainer = colorContainer;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.divider8 = divider8;
    this.dubEpisodeNotificationCheckBox = dubEpisodeNotificationCheckBox;
    this.dubEpisodesLayout = dubEpisodesLayout;
    this.dubNotificationText = dubNotificationText;
    this.episodesLayout = episodesLayout;
    this.hideLastCommentCheckBox = hideLastCommentCheckBox;
    this.hideLastCommentLayout = hideLastCommentLayout;
    this.languageButton = languageButton;
    this.rootLayout = rootLayout;
    this.newEpisodeNotificationCheckBox = newEpisodeNotificationCheckBox;
    this.qualityButton = qualityButton;
    this.text = text;
    this.text1 = text1;
    this.text10 = text10;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text8 = text8;
    this.text9 = text9;
    this.version = version;
    this.versionLayout = versionLayout;
    this.videoQualityLayout = videoQualityLayout;
    this.videoTypeLayout = videoTypeLayout;
  }

  /**
   * Returns the LinearLayout that was passed to bind. For instances made by inflate this is the
   * newly inflated layout root, attached to a parent only if attachToParent was true.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: LayoutInflater builds the root's layout parameters from its layout_
   * attributes only when given a parent, so here the root gets none, and the tree is not attached
   * anywhere.
   */
  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to LayoutInflater only so the root's layout parameters are generated for that
   * parent type. It always uses attachToRoot false, so inflate returns the new root rather than
   * the parent, and attaching is done here with addView. When attachToParent is true, parent must
   * be non-null, since addView is called on it directly.
   */
  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing, the exception is thrown after the tree
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Looks up each required view under rootView by its ID and throws if any is absent. findViewById
   * also checks rootView itself and returns the first match in the tree. Each assignment casts to
   * the declared type, so a view of the wrong class raises ClassCastException instead of the
   * missing-ID error.
   */
  @NonNull
  public static SettingsActivityBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. It is set before each findViewById, so when a lookup
    // fails and control breaks out, id still names the view that was missing.
    int id;
    // Labeled block: every null check breaks out of it, and the successful path returns from
    // inside, so the code after the block runs only for a missing view. Lookups stop at the first
    // failure, so only that one view is reported.
    missingId: {
      id = R.id.actionBarName;
      TextView actionBarName = rootView.findViewById(id);
      if (actionBarName == null) {
        break missingId;
      }

      id = R.id.animeCheckBox;
      CheckBox animeCheckBox = rootView.findViewById(id);
      if (animeCheckBox == null) {
        break missingId;
      }

      id = R.id.animeLayout;
      RelativeLayout animeLayout = rootView.findViewById(id);
      if (animeLayout == null) {
        break missingId;
      }

      // The resource ID is anime_settings_layout while the field is animeSettingsLayout; a field
      // name here does not have to match its ID's spelling.
      id = R.id.anime_settings_layout;
      LinearLayout animeSettingsLayout = rootView.findViewById(id);
      if (animeSettingsLayout == null) {
        break missingId;
      }

      id = R.id.appbar;
      Toolbar appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cleanStorageLayout;
      RelativeLayout cleanStorageLayout = rootView.findViewById(id);
      if (cleanStorageLayout == null) {
        break missingId;
      }

      id = R.id.clearStorage;
      TextView clearStorage = rootView.findViewById(id);
      if (clearStorage == null) {
        break missingId;
      }

      id = R.id.color;
      View color = rootView.findViewById(id);
      if (color == null) {
        break missingId;
      }

      id = R.id.colorLayout;
      RelativeLayout colorLayout = rootView.findViewById(id);
      if (colorLayout == null) {
        break missingId;
      }

      // R.id.colorlayout and R.id.colorLayout above differ only in case and are distinct IDs.
      // Swapping them would bind the wrong view, or throw ClassCastException, since one is read as
      // a RelativeLayout and the other as a LinearLayout.
      id = R.id.colorlayout;
      LinearLayout colorContainer = rootView.findViewById(id);
      if (colorContainer == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      RelativeLayout divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      RelativeLayout divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = rootView.findViewById(id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = rootView.findViewById(id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider6;
      View divider6 = rootView.findViewById(id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.divider7;
      View divider7 = rootView.findViewById(id);
      if (divider7 == null) {
        break missingId;
      }

      id = R.id.divider8;
      View divider8 = rootView.findViewById(id);
      if (divider8 == null) {
        break missingId;
      }

      id = R.id.dubEpisodeNotificationCheckBox;
      CheckBox dubEpisodeNotificationCheckBox = rootView.findViewById(id);
      if (dubEpisodeNotificationCheckBox == null) {
        break missingId;
      }

      id = R.id.dubEpisodesLayout;
      RelativeLayout dubEpisodesLayout = rootView.findViewById(id);
      if (dubEpisodesLayout == null) {
        break missingId;
      }

      id = R.id.dub_notification_text;
      TextView dubNotificationText = rootView.findViewById(id);
      if (dubNotificationText == null) {
        break missingId;
      }

      id = R.id.episodesLayout;
      RelativeLayout episodesLayout = rootView.findViewById(id);
      if (episodesLayout == null) {
        break missingId;
      }

      id = R.id.hideLastCommentCheckBox;
      CheckBox hideLastCommentCheckBox = rootView.findViewById(id);
      if (hideLastCommentCheckBox == null) {
        break missingId;
      }

      id = R.id.hideLastCommentLayout;
      RelativeLayout hideLastCommentLayout = rootView.findViewById(id);
      if (hideLastCommentLayout == null) {
        break missingId;
      }

      id = R.id.languageButton;
      TextView languageButton = rootView.findViewById(id);
      if (languageButton == null) {
        break missingId;
      }

      // The root needs no lookup. This cast throws ClassCastException if the layout's root isn't a
      // LinearLayout. Because it runs before the remaining lookups, a wrong root type is reported
      // ahead of any later missing view.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.newEpisodeNotificationCheckBox;
      CheckBox newEpisodeNotificationCheckBox = rootView.findViewById(id);
      if (newEpisodeNotificationCheckBox == null) {
        break missingId;
      }

      id = R.id.qualityButton;
      TextView qualityButton = rootView.findViewById(id);
      if (qualityButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text10;
      TextView text10 = rootView.findViewById(id);
      if (text10 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = rootView.findViewById(id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      TextView text4 = rootView.findViewById(id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text5;
      TextView text5 = rootView.findViewById(id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.text6;
      TextView text6 = rootView.findViewById(id);
      if (text6 == null) {
        break missingId;
      }

      id = R.id.text8;
      TextView text8 = rootView.findViewById(id);
      if (text8 == null) {
        break missingId;
      }

      id = R.id.text9;
      TextView text9 = rootView.findViewById(id);
      if (text9 == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      id = R.id.versionLayout;
      RelativeLayout versionLayout = rootView.findViewById(id);
      if (versionLayout == null) {
        break missingId;
      }

      id = R.id.videoQualityLayout;
      RelativeLayout videoQualityLayout = rootView.findViewById(id);
      if (videoQualityLayout == null) {
        break missingId;
      }

      id = R.id.videoTypeLayout;
      RelativeLayout videoTypeLayout = rootView.findViewById(id);
      if (videoTypeLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The argument order must match the constructor's
      // parameter list exactly. Many parameters share a type (TextView, View, RelativeLayout), so
      // a misordered argument would still compile but bind a field to the wrong view.
      return new SettingsActivityBinding((LinearLayout) rootView, actionBarName, animeCheckBox,
          animeLayout, animeSettingsLayout, appbar, backButton, cleanStorageLayout, clearStorage,
          color, colorLayout, colorContainer, divider1, divider2, divider3, divider4, divider5,
          divider6, divider7, divider8, dubEpisodeNotificationCheckBox, dubEpisodesLayout,
          dubNotificationText, episodesLayout, hideLastCommentCheckBox, hideLastCommentLayout,
          languageButton, rootLayout, newEpisodeNotificationCheckBox, qualityButton, text, text1,
          text10, text3, text4, text5, text6, text8, text9, version, versionLayout,
          videoQualityLayout, videoTypeLayout);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name. For example,
    // when text9 is absent, id is R.id.text9 and the message reads "Missing required view with ID:
    // <package>:id/text9".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
