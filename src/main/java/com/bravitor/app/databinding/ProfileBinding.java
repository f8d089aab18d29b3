/*
 * Binds the profile screen's activity_profile layout to typed fields. Its CoordinatorLayout root
 * holds a collapsing app bar, a user image and background, counters for followers, following and
 * posts, a tab strip and a ViewPager. inflate creates the layout and passes its root to bind, and
 * bind can also wrap a root built elsewhere. bind checks twenty-three ids in a fixed order and
 * stops at the first missing one, throwing with its resource name; coordinatorLayout is filled by
 * casting the root.
 */
package com.bravitor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.bravitor.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView actionBarName;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A Toolbar found under R.id.appbar, separate from the AppBarLayout in appBarLayout; getToolbar
   * returns this same field.
   */
  @NonNull
  public final Toolbar appbar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView createdTime;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView followers;

  @NonNull
  public final LinearLayout followersLayout;

  @NonNull
  public final TextView following;

  @NonNull
  public final LinearLayout followingInfoLayout;

  @NonNull
  public final LinearLayout followingLayout;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final LinearLayout joinedLayout;

  /**
   * Same object as rootView, filled by casting the root rather than by an id lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView posts;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView topUserBadge;

  @NonNull
  public final CircleImageView userImage;

  @NonNull
  public final TextView userName;

  /**
   * Found under R.id.vPager, the same id TabPagerBinding reads for its pager.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind, after all twenty-three lookups succeed, and no
   * field is ever null.
   */
  private ProfileBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView actionBarName,
      @NonNull AppBarLayout appBarLayout, @NonNull Toolbar appbar, @NonNull ImageView backButton,
      @NonNull ImageView backgroundImage, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull TextView createdTime, @NonNull TextView email, @NonNull TextView followers,
      @NonNull LinearLayout followersLayout, @NonNull TextView following,
      @NonNull LinearLayout followingInfoLayout, @NonNull LinearLayout followingLayout,
      @NonNull RelativeLayout imageLayout, @NonNull LinearLayout joinedLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView posts,
      @NonNull ProgressBar progress, @NonNull ImageView settings, @NonNull TabLayout tabLayout,
      @NonNull TextView topUserBadge, @NonNull CircleImageView userImage,
      @NonNull TextView userName, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.actionBarName = actionBarName;
    this.appBarLayout = appBarLayout;
    this.appbar = appbar;
    this.backButton = backButton;
    this.backgroundImage = backgroundImage;
    this.collapsingToolbar = collapsingToolbar;
    this.createdTime = createdTime;
    this.email = email;
    this.followers = followers;
    this.followersLayout = followersLayout;
    this.following = following;
    this.followingInfoLayout = followingInfoLayout;
    this.followingLayout = followingLayout;
    this.imageLayout = imageLayout;
    this.joinedLayout = joinedLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.posts = posts;
    this.progress = progress;
    this.settings = settings;
    this.tabLayout = tabLayout;
    this.topUserBadge = topUserBadge;
    this.userImage = userImage;
    this.userName = userName;
    this.viewPager = viewPager;
  }

  /**
   * Returns the CoordinatorLayout that bind received; this is the view to hand to an activity or
   * add to a parent.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  // Other names the screens use for these views.
  public Toolbar getToolbar() { return appbar; }

  /**
   * Shorthand with no parent: the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent with attachToRoot false lets the parent provide layout params without
   * adding the view. addView follows only when attachToParent is true, so parent must then be
   * non-null.
   */
  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CoordinatorLayout, because it is cast midway through the lookups and again
   * when the binding is built.
   */
  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    missingId: {
      id = R.id.actionBarName;
      TextView actionBarName = rootView.findViewById(id);
      if (actionBarName == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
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

      id = R.id.backgroundImage;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.created_time;
      TextView createdTime = rootView.findViewById(id);
      if (createdTime == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.followers;
      TextView followers = rootView.findViewById(id);
      if (followers == null) {
        break missingId;
      }

      id = R.id.followers_layout;
      LinearLayout followersLayout = rootView.findViewById(id);
      if (followersLayout == null) {
        break missingId;
      }

      id = R.id.following;
      TextView following = rootView.findViewById(id);
      if (following == null) {
        break missingId;
      }

      id = R.id.following_info_layout;
      LinearLayout followingInfoLayout = rootView.findViewById(id);
      if (followingInfoLayout == null) {
        break missingId;
      }

      id = R.id.following_layout;
      LinearLayout followingLayout = rootView.findViewById(id);
      if (followingLayout == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      RelativeLayout imageLayout = rootView.findViewById(id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.joined_layout;
      LinearLayout joinedLayout = rootView.findViewById(id);
      if (joinedLayout == null) {
        break missingId;
      }

      // The cast is placed after joined_layout. A root of another type therefore throws
      // ClassCastException only after the first fifteen ids are found, and before posts and the
      // later ids are checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.posts;
      TextView posts = rootView.findViewById(id);
      if (posts == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageView settings = rootView.findViewById(id);
      if (settings == null) {
        break missingId;
      }

      // Here tab_layout must resolve to a TabLayout, while MovieDetailBinding reads the same id as
      // a TextView, so each layout decides the type behind it. A view of another type under this
      // id throws ClassCastException at this assignment.
      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.top_user_badge;
      TextView topUserBadge = rootView.findViewById(id);
      if (topUserBadge == null) {
        break missingId;
      }

      id = R.id.userImage;
      CircleImageView userImage = rootView.findViewById(id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.vPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ProfileBinding((CoordinatorLayout) rootView, actionBarName, appBarLayout, appbar,
          backButton, backgroundImage, collapsingToolbar, createdTime, email, followers,
          followersLayout, following, followingInfoLayout, followingLayout, imageLayout,
          joinedLayout, coordinatorLayout, posts, progress, settings, tabLayout, topUserBadge,
          userImage, userName, viewPager);
    }
    // Only reached through a break, and id still holds the failed lookup. For example, with
    // R.id.vPager absent, all twenty-two earlier checks passed and the message ends with that
    // resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
