/*
 * Holds typed references to the views of the more_fragment layout. Either inflate overload builds
 * the tree and passes it to bind. bind looks up thirty-six child views by id in a fixed order and
 * throws on the first one missing. containerLayout is not looked up: it is the root itself. Only a
 * complete set reaches the private constructor, so after bind succeeds every public field is
 * non-null and all of them belong to the same tree.
 */
package com.bravitor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.bravitor.app.R;

public final class MoreFragmentBinding implements ViewBinding {
  /**
   * The same object as containerLayout; getRoot exposes it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout checkUpdateLayout;

  /**
   * Typed as plain View, so bind accepts any view class that carries this id; the same holds for
   * divider2.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final LinearLayout downloaderLayout;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image10;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final ImageView image6;

  @NonNull
  public final ImageView image7;

  @NonNull
  public final ImageView image8;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final LinearLayout inviteFriends;

  @NonNull
  public final LinearLayout leaderBoard;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final LinearLayout logoutLayout;

  /**
   * Not found by id: bind assigns the root view here. This field and getRoot therefore return the
   * same LinearLayout, and it cannot be null once bind succeeds.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LinearLayout manageSubscription;

  @NonNull
  public final LinearLayout proLayout;

  @NonNull
  public final LinearLayout proLayoutExpire;

  @NonNull
  public final TextView proLayoutExpireText;

  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final LinearLayout requestAnime;

  @NonNull
  public final LinearLayout settingsLayout;

  @NonNull
  public final ImageView supportIcon;

  @NonNull
  public final TextView supportTitle;

  @NonNull
  public final LinearLayout talkSupport;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text10;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView text7;

  @NonNull
  public final TextView text8;

  /**
   * This is the androidx.appcompat Toolbar; a platform android.widget.Toolbar carrying this id
   * would fail the type cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Argument order must match the call at the end of bind exactly. Many neighbouring parameters
   * share a type (ImageView, TextView, LinearLayout), so a swapped pair would still compile yet
   * bind the wrong views to the wrong fields.
   */
  private MoreFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout checkUpdateLayout, @NonNull View divider, @NonNull View divider2,
      @NonNull LinearLayout downloaderLayout, @NonNull ImageView image1,
      @NonNull ImageView image10, @NonNull ImageView image2, @NonNull ImageView image4,
      @NonNull ImageView image5, @NonNull ImageView image6, @NonNull ImageView image7,
      @NonNull ImageView image8, @NonNull ImageView imageClose, @NonNull LinearLayout inviteFriends,
      @NonNull LinearLayout leaderBoard, @NonNull LinearLayout loginLayout,
      @NonNull LinearLayout logoutLayout, @NonNull LinearLayout containerLayout,
      @NonNull LinearLayout manageSubscription, @NonNull LinearLayout proLayout,
      @NonNull LinearLayout proLayoutExpire, @NonNull TextView proLayoutExpireText,
      @NonNull LinearLayout profileLayout, @NonNull LinearLayout requestAnime,
      @NonNull LinearLayout settingsLayout, @NonNull ImageView supportIcon,
      @NonNull TextView supportTitle, @NonNull LinearLayout talkSupport, @NonNull TextView text1,
      @NonNull TextView text10, @NonNull TextView text2, @NonNull TextView text4,
      @NonNull TextView text5, @NonNull TextView text6, @NonNull TextView text7,
      @NonNull TextView text8, @NonNull Toolbar toolbar) {
    // rootView and containerLayout receive the same object from bind; nothing here checks that the
    // two agree.
    this.rootView = rootView;
    this.checkUpdateLayout = checkUpdateLayout;
    this.divider = divider;
    this.divider2 = divider2;
    this.downloaderLayout = downloaderLayout;
    this.image1 = image1;
    this.image10 = image10;
    this.image2 = image2;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.image7 = image7;
    this.image8 = image8;
    this.imageClose = imageClose;
    this.inviteFriends = inviteFriends;
    this.leaderBoard = leaderBoard;
    this.loginLayout = loginLayout;
    this.logoutLayout = logoutLayout;
    this.containerLayout = containerLayout;
    this.manageSubscription = manageSubscription;
    this.proLayout = proLayout;
    this.proLayoutExpire = proLayoutExpire;
    this.proLayoutExpireText = proLayoutExpireText;
    this.profileLayout = profileLayout;
    this.requestAnime = requestAnime;
    this.settingsLayout = settingsLayout;
    this.supportIcon = supportIcon;
    this.supportTitle = supportTitle;
    this.talkSupport = talkSupport;
    this.text1 = text1;
    this.text10 = text10;
    this.text2 = text2;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
    this.text8 = text8;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The view is created detached, and with no parent
   * the root's layout params are not derived from any container, so the caller must attach it and
   * supply params.
   */
  @NonNull
  public static MoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only for layout params, and the view is added here when
   * attachToParent is true. In that case parent must be non-null, since addView is called on it
   * directly.
   */
  @NonNull
  public static MoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.more_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Reports only the first absent id in lookup order, so making one missing view present may
   * expose the next one on a later run. Lookups follow the order written here (for example image10
   * before image2), and that order decides which missing id is named.
   */
  @NonNull
  public static MoreFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block keeps id set to the lookup that failed, so the single throw after it can
    // name the exact view.
    missingId: {
      id = R.id.checkUpdateLayout;
      // Each assignment casts the found view to the declared type, so a view of the wrong class
      // fails with ClassCastException here rather than being reported as missing.
      LinearLayout checkUpdateLayout = rootView.findViewById(id);
      if (checkUpdateLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.downloaderLayout;
      LinearLayout downloaderLayout = rootView.findViewById(id);
      if (downloaderLayout == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image10;
      ImageView image10 = rootView.findViewById(id);
      if (image10 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image4;
      ImageView image4 = rootView.findViewById(id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.image5;
      ImageView image5 = rootView.findViewById(id);
      if (image5 == null) {
        break missingId;
      }

      id = R.id.image6;
      ImageView image6 = rootView.findViewById(id);
      if (image6 == null) {
        break missingId;
      }

      id = R.id.image7;
      ImageView image7 = rootView.findViewById(id);
      if (image7 == null) {
        break missingId;
      }

      id = R.id.image8;
      ImageView image8 = rootView.findViewById(id);
      if (image8 == null) {
        break missingId;
      }

      id = R.id.imageClose;
      ImageView imageClose = rootView.findViewById(id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.inviteFriends;
      LinearLayout inviteFriends = rootView.findViewById(id);
      if (inviteFriends == null) {
        break missingId;
      }

      id = R.id.leader_board;
      LinearLayout leaderBoard = rootView.findViewById(id);
      if (leaderBoard == null) {
        break missingId;
      }

      id = R.id.loginLayout;
      LinearLayout loginLayout = rootView.findViewById(id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.logoutLayout;
      LinearLayout logoutLayout = rootView.findViewById(id);
      if (logoutLayout == null) {
        break missingId;
      }

      // The cast happens partway through the sequence. A root that is not a LinearLayout throws
      // ClassCastException here, after the first seventeen lookups have passed and before any
      // later id is checked.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.manage_subscription;
      LinearLayout manageSubscription = rootView.findViewById(id);
      if (manageSubscription == null) {
        break missingId;
      }

      id = R.id.proLayout;
      LinearLayout proLayout = rootView.findViewById(id);
      if (proLayout == null) {
        break missingId;
      }

      id = R.id.pro_layout_expire;
      LinearLayout proLayoutExpire = rootView.findViewById(id);
      if (proLayoutExpire == null) {
        break missingId;
      }

      id = R.id.pro_layout_expire_text;
      TextView proLayoutExpireText = rootView.findViewById(id);
      if (proLayoutExpireText == null) {
        break missingId;
      }

      id = R.id.profileLayout;
      LinearLayout profileLayout = rootView.findViewById(id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.request_anime;
      LinearLayout requestAnime = rootView.findViewById(id);
      if (requestAnime == null) {
        break missingId;
      }

      id = R.id.settingsLayout;
      LinearLayout settingsLayout = rootView.findViewById(id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.supportIcon;
      ImageView supportIcon = rootView.findViewById(id);
      if (supportIcon == null) {
        break missingId;
      }

      id = R.id.supportTitle;
      TextView supportTitle = rootView.findViewById(id);
      if (supportTitle == null) {
        break missingId;
      }

      id = R.id.talkSupport;
      LinearLayout talkSupport = rootView.findViewById(id);
      if (talkSupport == null) {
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

      id = R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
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

      id = R.id.text7;
      TextView text7 = rootView.findViewById(id);
      if (text7 == null) {
        break missingId;
      }

      id = R.id.text8;
      TextView text8 = rootView.findViewById(id);
      if (text8 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Last lookup; if it fails, the error names toolbar even though every earlier view was
      // found.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all thirty-six lookups succeed. This cast of rootView repeats the one
      // already done for containerLayout, so it cannot fail at this point.
      return new MoreFragmentBinding((LinearLayout) rootView, checkUpdateLayout, divider, divider2,
          downloaderLayout, image1, image10, image2, image4, image5, image6, image7, image8,
          imageClose, inviteFriends, leaderBoard, loginLayout, logoutLayout, containerLayout,
          manageSubscription, proLayout, proLayoutExpire, proLayoutExpireText, profileLayout,
          requestAnime, settingsLayout, supportIcon, supportTitle, talkSupport, text1, text10,
          text2, text4, text5, text6, text7, text8, toolbar);
    }
    // Runs only on the failure path; getResourceName turns the int id into its readable
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
