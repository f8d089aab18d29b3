/*
 * Binds the login screen's layout, which holds an email entry, Facebook and Google sign-in
 * controls, a logo and a toolbar. inflate creates the tree from activity_login and passes the root
 * to bind. bind looks up nine views by id in a fixed order, reuses the root as mainLayout and
 * throws naming the first id it could not find. The constructor only stores the results, and
 * nothing changes afterwards.
 */
package com.bravitor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.bravitor.app.R;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;

public final class LoginBinding implements ViewBinding {
    private final RelativeLayout rootView;
    /**
     * Looked up by the back_btn id and typed as ImageButton, so the layout must use that id with a
     * view of that type for bind to succeed.
     */
    public final ImageButton backButton;
    public final LinearLayout emailLogin;
    public final LinearLayout facebookLayout;
    public final LoginButton facebookLogin;
    public final LinearLayout googleLayout;
    public final ImageView imageLogo;
    public final RelativeLayout mainLayout;
    public final SignInButton signInButton;
    public final Toolbar toolbar;
    /**
     * Found by the toolbar_title_1 id.
     */
    public final TextView toolbarTitle;

    private LoginBinding(RelativeLayout rootView, ImageButton backButton,
            LinearLayout emailLogin, LinearLayout facebookLayout,
            LoginButton facebookLogin, LinearLayout googleLayout,
            ImageView imageLogo, RelativeLayout mainLayout,
            SignInButton signInButton, Toolbar toolbar,
            TextView toolbarTitle) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.emailLogin = emailLogin;
        this.facebookLayout = facebookLayout;
        this.facebookLogin = facebookLogin;
        this.googleLayout = googleLayout;
        this.imageLogo = imageLogo;
        this.mainLayout = mainLayout;
        this.signInButton = signInButton;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attach, so the root's own layout attributes are not resolved against a
     * container.
     */
    public static LoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoginBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false and adds the root by hand, so bind works on the
        // inflated root, not the parent. A true attachToParent with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoginBinding bind(View rootView) {
        // leaves the block at the first missing view and reports its id
        int id;
        missingId: {
            // id is updated before each lookup, so a break leaves it holding the id that came back
            // null; lookups after the first miss never run.
            id = R.id.back_btn;
            ImageButton backButton = rootView.findViewById(R.id.back_btn);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.emailLogin;
            LinearLayout emailLogin = rootView.findViewById(R.id.emailLogin);
            if (emailLogin == null) {
                break missingId;
            }

            id = R.id.facebook_layout;
            LinearLayout facebookLayout = rootView.findViewById(R.id.facebook_layout);
            if (facebookLayout == null) {
                break missingId;
            }

            id = R.id.facebook_login;
            LoginButton facebookLogin = rootView.findViewById(R.id.facebook_login);
            if (facebookLogin == null) {
                break missingId;
            }

            id = R.id.google_layout;
            LinearLayout googleLayout = rootView.findViewById(R.id.google_layout);
            if (googleLayout == null) {
                break missingId;
            }

            id = R.id.image_logo;
            ImageView imageLogo = rootView.findViewById(R.id.image_logo);
            if (imageLogo == null) {
                break missingId;
            }

            // The root itself serves as mainLayout and is never missing. If the six lookups above
            // succeed, a root that is not a RelativeLayout throws ClassCastException here instead.
            RelativeLayout mainLayout = (RelativeLayout) rootView;

            id = R.id.sign_in_button;
            SignInButton signInButton = rootView.findViewById(R.id.sign_in_button);
            if (signInButton == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_title_1;
            TextView toolbarTitle = rootView.findViewById(R.id.toolbar_title_1);
            if (toolbarTitle == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; the root is passed once as rootView
            // for getRoot and once as mainLayout.
            return new LoginBinding((RelativeLayout) rootView, backButton, emailLogin,
                    facebookLayout, facebookLogin, googleLayout, imageLogo, mainLayout,
                    signInButton, toolbar, toolbarTitle);
        }
        // The resource name gives the message a readable id. For example, a layout without
        // toolbar_title_1 fails with that name after the eight earlier views were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
