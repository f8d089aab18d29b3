/*
 * Shows a settings screen whose controls read and write values kept in the App singleton's prefs
 * object, and whose colours follow the app-wide isDebugMode flag. onCreate inflates the view
 * binding, fills each control from the stored prefs, then attaches the listeners. A row click
 * flips its check box, and the check box listener writes the pref, so each check box pref is
 * written only by its own listener. Two bottom-sheet menus pick the sub/dub language and a video
 * quality, and each stores the choice and relabels its button. A confirmation dialog deletes a
 * folder under external storage, and the nested Launcher builds the Intent that opens this screen.
 */
package com.bravitor.app.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bravitor.app.App;
import com.bravitor.app.R;
import com.bravitor.app.databinding.SettingsActivityBinding;
import com.bravitor.app.helper.AppHelper;
import com.bravitor.app.helper.ExtensionsKt;

import java.io.File;

import de.mrapp.android.bottomsheet.BottomSheet;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Every handler below reaches views through binding, which is set in onCreate; the listeners are
 * only attached there, so no handler can run before it is set.
 */
public final class SettingsActivity extends BaseActivity {
    /**
     * Static Launcher instance, so callers write SettingsActivity.Companion.createIntent(context);
     * the null goes to the public constructor, which ignores it.
     */
    public static final Launcher Companion = new Launcher(null);
    /**
     * View binding for the settings layout; assigned once in onCreate before any view is touched.
     */
    private SettingsActivityBinding binding;

    /**
     * Walks depth-first: child directories are handled before their parent, while plain files fail
     * the isDirectory test and are removed by the parent's deleteRecursively call, which deletes a
     * file together with everything under it.
     */
    private final void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] listFiles = fileOrDirectory.listFiles();
            // Only non-empty directories are walked; each is then removed with all of its contents.
            if ((listFiles == null || listFiles.length == 0 ? 1 : 0) == 0) {
                // The list is fetched again here; the recursion only matters for nested
                // directories, since the call below removes the whole tree anyway.
                for (File child : fileOrDirectory.listFiles()) {
                    deleteRecursive(child);
                }
                FilesKt.deleteRecursively(fileOrDirectory);
            }
        }
    }

    private final void showClearStorageDialog() {
        // Absolute path of a fixed folder directly under the external storage root; it is computed
        // before the dialog opens and captured by the positive-button lambda.
        final String path = Environment.getExternalStorageDirectory().toString() + "/AnimeTubeEpisodes";
        final SettingsActivity activity = this;
        // Only the positive button has a listener; the negative button passes null, so tapping it
        // just closes the dialog without deleting anything.
        new AlertDialog.Builder(this).setTitle((CharSequence) null).setMessage("Do you really want to clean all video storage?").setIcon(android.R.drawable.ic_delete).setPositiveButton(R.string.yes, (dialog, which) -> SettingsActivity.clearStorage(path, activity, dialog, which)).setNegativeButton(android.R.string.no, (DialogInterface.OnClickListener) null).show();
    }

    /**
     * Static helper with the captured path and activity passed in; the dialog and which arguments
     * come from the click callback and are not used.
     */
    private static final void clearStorage(String path, SettingsActivity activity, DialogInterface dialog, int which) {
        File directory = new File(path);
        // A missing path or a path that is a plain file is left alone, but the toast below is
        // still shown in every case.
        if (directory.exists() && directory.isDirectory()) {
            activity.deleteRecursive(directory);
        }
        AppHelper.INSTANCE.showToast("Storage cleared.");
    }

    private static final void onBackClicked(SettingsActivity activity, View view) {
        activity.finish();
    }

    private static final void onSubDubRowClicked(SettingsActivity activity, View view) {
        activity.showSubDubMenu();
    }

    private static final void onFirstRowClicked(SettingsActivity activity, View view) {
        // The anime row flips animeCheckBox; since the state always changes, its listener
        // onThirdSwitchChanged runs and stores the new value through setAnimeEnabled.
        CheckBox checkBox = activity.binding.animeCheckBox;
        checkBox.setChecked(!checkBox.isChecked());
    }

    /**
     * The stored dark-theme flag and isDebugMode are both set to the opposite of isDebugMode, and
     * applyTheme picks its colours from isDebugMode. The result code -1 is Activity.RESULT_OK and tells the
     * caller a setting changed. The toast asks for a restart because setTheme on a running
     * activity does not restyle views that already exist.
     */
    private static final void onThemeToggleClicked(SettingsActivity activity, View view) {
        App.Companion.getInstance().getPrefs().setDarkTheme(!App.Companion.getInstance().isDebugMode());
        App.Companion.getInstance().setDebugMode(!App.Companion.getInstance().isDebugMode());
        activity.setResult(-1);
        activity.applyTheme();
        String message = "Please restart app to apply theme properly!";
        ExtensionsKt.showToast(activity, message, 1);
    }

    private static final void onClearStorageClicked(SettingsActivity activity, View view) {
        activity.showClearStorageDialog();
    }

    private static final void onVideoQualityRowClicked(SettingsActivity activity, View view) {
        activity.showVideoQualityMenu();
    }

    /**
     * Listener for newEpisodeNotificationCheckBox; it fires for row clicks and direct taps alike,
     * so this is the single place that pref is written.
     */
    private static final void onFirstSwitchChanged(CompoundButton button, boolean isChecked) {
        App.Companion.getInstance().getPrefs().setNewEpisodeNotificationEnabled(isChecked);
    }

    /**
     * Listener for dubEpisodeNotificationCheckBox, reached from a direct tap or from
     * onFourthRowClicked.
     */
    private static final void onSecondSwitchChanged(CompoundButton button, boolean isChecked) {
        App.Companion.getInstance().getPrefs().setDubEpisodeNotificationEnabled(isChecked);
    }

    /**
     * Listener for animeCheckBox, reached from a direct tap or from onFirstRowClicked.
     */
    private static final void onThirdSwitchChanged(CompoundButton button, boolean isChecked) {
        App.Companion.getInstance().getPrefs().setAnimeEnabled(isChecked);
    }

    /**
     * Listener for hideLastCommentCheckBox, reached from a direct tap or from onSecondRowClicked.
     */
    private static final void onFourthSwitchChanged(CompoundButton button, boolean isChecked) {
        App.Companion.getInstance().getPrefs().setHideLastComment(isChecked);
    }

    private static final void onSecondRowClicked(SettingsActivity activity, View view) {
        // Flipping the check box, not the pref, keeps the box and the stored value in step through
        // onFourthSwitchChanged.
        CheckBox checkBox = activity.binding.hideLastCommentCheckBox;
        checkBox.setChecked(!checkBox.isChecked());
    }

    private static final void onThirdRowClicked(SettingsActivity activity, View view) {
        CheckBox checkBox = activity.binding.newEpisodeNotificationCheckBox;
        checkBox.setChecked(!checkBox.isChecked());
    }

    private static final void onFourthRowClicked(SettingsActivity activity, View view) {
        CheckBox checkBox = activity.binding.dubEpisodeNotificationCheckBox;
        checkBox.setChecked(!checkBox.isChecked());
    }

    private final void showSubDubMenu() {
        BottomSheet.Builder listMenu;
        // In debug mode, which is also the dark theme flag, the sheet gets the custom BottomSheet
        // style; otherwise the library default is used.
        if (App.Companion.getInstance().isDebugMode()) {
            listMenu = new BottomSheet.Builder(this, R.style.BottomSheet);
        } else {
            listMenu = new BottomSheet.Builder(this);
        }
        // The ids 0 and 1 match the positions that onSubDubSelected tests: 0 stores preferDub
        // false and 1 stores true.
        listMenu.addItem(0, R.string.sub_menu);
        listMenu.addItem(1, R.string.dub_menu);
        SettingsActivity activity = this;
        listMenu.setOnItemClickListener((parent, itemView, position, id) -> SettingsActivity.onSubDubSelected(activity, parent, itemView, position, id)).create().show();
    }

    private static final void onSubDubSelected(SettingsActivity activity, AdapterView parent, View itemView, int item, long id) {
        // Any position other than 0 or 1 changes nothing; the label and the pref are updated
        // together for the two known choices.
        if (item != 0) {
            if (item != 1) {
                return;
            }
            activity.binding.languageButton.setText(activity.getString(R.string.dub_menu));
            App.Companion.getInstance().getPrefs().setPreferDub(true);
            return;
        }
        activity.binding.languageButton.setText(activity.getString(R.string.sub_menu));
        App.Companion.getInstance().getPrefs().setPreferDub(false);
    }

    private final void showVideoQualityMenu() {
        BottomSheet.Builder listMenu;
        if (App.Companion.getInstance().isDebugMode()) {
            listMenu = new BottomSheet.Builder(this, R.style.BottomSheet);
        } else {
            listMenu = new BottomSheet.Builder(this);
        }
        // The first item passes a resolved string and the rest pass resource ids; each call only
        // supplies a label, so the order alone decides the position numbers.
        listMenu.addItem(0, getString(R.string.video_quality_360p));
        listMenu.addItem(1, R.string.video_quality_480p);
        listMenu.addItem(2, R.string.video_quality_720p);
        listMenu.addItem(3, R.string.video_quality_1080p);
        final SettingsActivity activity = this;
        listMenu.setOnItemClickListener((parent, itemView, position, id) -> SettingsActivity.onVideoQualitySelected(activity, parent, itemView, position, id)).create().show();
    }

    /**
     * The position maps to a stored height in pixels: 0 to 360, 1 to 480, 2 to 720 and 3 to 1080.
     * For example, tapping the third item gives position 2, which stores 720 and shows the 720p
     * label; other positions do nothing.
     */
    private static final void onVideoQualitySelected(SettingsActivity activity, AdapterView parent, View itemView, int quality, long id) {
        if (quality != 0) {
            if (quality != 1) {
                if (quality != 2) {
                    if (quality == 3) {
                        App.Companion.getInstance().getPrefs().setVideoQuality(1080);
                        activity.binding.qualityButton.setText(activity.getString(R.string.video_quality_1080p));
                    }
                } else {
                    App.Companion.getInstance().getPrefs().setVideoQuality(720);
                    activity.binding.qualityButton.setText(activity.getString(R.string.video_quality_720p));
                }
            } else {
                App.Companion.getInstance().getPrefs().setVideoQuality(480);
                activity.binding.qualityButton.setText(activity.getString(R.string.video_quality_480p));
            }
        } else {
            App.Companion.getInstance().getPrefs().setVideoQuality(360);
            activity.binding.qualityButton.setText(activity.getString(R.string.video_quality_360p));
        }
    }

    /**
     * Reads isDebugMode on every call, so it must run after that flag is changed, as
     * onThemeToggleClicked does; it also needs binding, so it runs only after onCreate has set it.
     */
    private final void applyTheme() {
        if (App.Companion.getInstance().isDebugMode()) {
            setTheme(R.style.AppThemeEnable);
            binding.appbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorThemeBlack));
            binding.color.setBackgroundColor(ContextCompat.getColor(this, R.color.colorThemeDarkRed));
            binding.rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorThemeBlack));
            binding.text.setTextColor(ContextCompat.getColor(this, R.color.white));
            binding.text1.setTextColor(ContextCompat.getColor(this, R.color.white));
            binding.text3.setTextColor(ContextCompat.getColor(this, R.color.white));
            binding.text4.setTextColor(ContextCompat.getColor(this, R.color.white));
            binding.text5.setTextColor(ContextCompat.getColor(this, R.color.white));
            binding.text6.setTextColor(ContextCompat.getColor(this, R.color.white));
            binding.text8.setTextColor(ContextCompat.getColor(this, R.color.white));
            binding.text9.setTextColor(ContextCompat.getColor(this, R.color.white));
            binding.text10.setTextColor(ContextCompat.getColor(this, R.color.white));
            binding.dubNotificationText.setTextColor(ContextCompat.getColor(this, R.color.white));
            binding.version.setTextColor(ContextCompat.getColor(this, R.color.white));
            // The dark branch paints the dividers a solid colour, and the light branch below puts
            // back the settings_divider drawable, so toggling in either direction leaves the
            // dividers consistent.
            binding.divider1.setBackgroundColor(ContextCompat.getColor(this, R.color.colorText));
            binding.divider2.setBackgroundColor(ContextCompat.getColor(this, R.color.colorText));
            binding.divider3.setBackgroundColor(ContextCompat.getColor(this, R.color.colorText));
            binding.divider4.setBackgroundColor(ContextCompat.getColor(this, R.color.colorText));
            binding.divider5.setBackgroundColor(ContextCompat.getColor(this, R.color.colorText));
            binding.divider6.setBackgroundColor(ContextCompat.getColor(this, R.color.colorText));
            binding.divider7.setBackgroundColor(ContextCompat.getColor(this, R.color.colorText));
            binding.divider8.setBackgroundColor(ContextCompat.getColor(this, R.color.colorText));
        } else {
            setTheme(R.style.AppTheme);
            binding.appbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorThemeDarkRed));
            binding.color.setBackgroundColor(ContextCompat.getColor(this, R.color.colorThemeBlack));
            binding.rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            binding.text.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
            binding.text1.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
            binding.text3.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
            binding.text4.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
            binding.text5.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
            binding.text6.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
            binding.text8.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
            binding.text9.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
            binding.text10.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
            binding.dubNotificationText.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
            binding.version.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
            binding.divider1.setBackgroundResource(R.drawable.settings_divider);
            binding.divider2.setBackgroundResource(R.drawable.settings_divider);
            binding.divider3.setBackgroundResource(R.drawable.settings_divider);
            binding.divider4.setBackgroundResource(R.drawable.settings_divider);
            binding.divider5.setBackgroundResource(R.drawable.settings_divider);
            binding.divider6.setBackgroundResource(R.drawable.settings_divider);
            binding.divider7.setBackgroundResource(R.drawable.settings_divider);
            binding.divider8.setBackgroundResource(R.drawable.settings_divider);
        }
        // Window.setStatusBarColor exists only from API 21, so older devices keep the status bar
        // colour their theme gives.
        if (Build.VERSION.SDK_INT >= 21) {
            if (App.Companion.getInstance().isDebugMode()) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorThemeBlack));
            } else {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorThemeDarkRed));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding is inflated and set as the content view first, because applyTheme and every
        // listener below reach views through it.
        SettingsActivityBinding inflate = SettingsActivityBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.getRoot());
        final SettingsActivity activity = this;
        binding.backButton.setOnClickListener(view -> SettingsActivity.onBackClicked(activity, view));
        // Without a signed-in user the new-episode notification row is set to View.GONE (8), so it
        // can't be toggled.
        if (App.Companion.getInstance().currentUser() == null) {
            binding.episodesLayout.setVisibility(8);
        }
        if (App.Companion.getInstance().getPrefs().isPreferDub()) {
            binding.languageButton.setText(getString(R.string.dub_menu));
        } else {
            binding.languageButton.setText(getString(R.string.sub_menu));
        }
        // Called after setContentView so that the colours are applied to the views already
        // attached.
        applyTheme();
        binding.videoTypeLayout.setOnClickListener(view -> SettingsActivity.onSubDubRowClicked(activity, view));
        binding.videoQualityLayout.setOnClickListener(view -> SettingsActivity.onVideoQualityRowClicked(activity, view));
        // The initial setChecked calls come before the change listeners are attached, so restoring
        // saved values does not write them back to the prefs.
        binding.newEpisodeNotificationCheckBox.setChecked(App.Companion.getInstance().getPrefs().isNewEpisodeNotificationEnabled());
        binding.dubEpisodeNotificationCheckBox.setChecked(App.Companion.getInstance().getPrefs().isDubEpisodeNotificationEnabled());
        binding.animeCheckBox.setChecked(App.Companion.getInstance().getPrefs().isAnimeEnabled());
        binding.newEpisodeNotificationCheckBox.setOnCheckedChangeListener((button, isChecked) -> SettingsActivity.onFirstSwitchChanged(button, isChecked));
        binding.dubEpisodeNotificationCheckBox.setOnCheckedChangeListener((button, isChecked) -> SettingsActivity.onSecondSwitchChanged(button, isChecked));
        binding.animeCheckBox.setOnCheckedChangeListener((button, isChecked) -> SettingsActivity.onThirdSwitchChanged(button, isChecked));
        binding.hideLastCommentCheckBox.setChecked(App.Companion.getInstance().getPrefs().isHideLastComment());
        binding.hideLastCommentCheckBox.setOnCheckedChangeListener((button, isChecked) -> SettingsActivity.onFourthSwitchChanged(button, isChecked));
        binding.hideLastCommentLayout.setOnClickListener(view -> SettingsActivity.onSecondRowClicked(activity, view));
        binding.episodesLayout.setOnClickListener(view -> SettingsActivity.onThirdRowClicked(activity, view));
        binding.dubEpisodesLayout.setOnClickListener(view -> SettingsActivity.onFourthRowClicked(activity, view));
        binding.animeLayout.setOnClickListener(view -> SettingsActivity.onFirstRowClicked(activity, view));
        binding.colorLayout.setOnClickListener(view -> SettingsActivity.onThemeToggleClicked(activity, view));
        binding.version.setText("1.2.3");
        // The label is built from the stored number, so a saved 480 shows as 480p; after a menu
        // choice the label comes from the string resources instead.
        binding.qualityButton.setText(App.Companion.getInstance().getPrefs().getVideoQuality() + "p");
        binding.cleanStorageLayout.setOnClickListener(view -> SettingsActivity.onClearStorageClicked(activity, view));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume rather than once in onCreate, so the anime block shows (VISIBLE,
        // 0) only while App.Companion.isRestricted() is true and is otherwise GONE (8).
        binding.animeSettingsLayout.setVisibility(App.Companion.isRestricted() ? 0 : 8);
    }

    /**
     * Holds the entry point for opening this screen; the only instance is the static Companion
     * field.
     */
    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds an explicit Intent naming SettingsActivity, which the caller then passes to
         * startActivity or a result launcher.
         */
        public final Intent createIntent(Context context) {
            return new Intent(context, SettingsActivity.class);
        }
    }
}
