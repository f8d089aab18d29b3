/*
 * Holds direct references to the views of the home screen layout, so callers can reach them
 * without repeated lookups. inflate builds the view tree from activity_home and hands the root to
 * bind. bind finds every required child by id and throws at the first one that is absent. The
 * private constructor only stores what bind found. No field changes after construction, so one
 * instance stays tied to the single view tree it was bound to.
 */
package com.bravitor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bravitor.app.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class HomeBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to RelativeLayout; getRoot returns it so callers can attach
     * the whole tree.
     */
    private final RelativeLayout rootView;
    public final ImageView actionBarName;
    public final FrameLayout adContainer;
    public final FrameLayout adWrapper;
    public final Toolbar appbar;
    public final ImageView backButton;
    public final BottomNavigationView bottomNavigation;
    public final FrameLayout fragmentContainer;
    /**
     * Not looked up by id: bind fills it with the root view itself, so mainLayout and getRoot
     * return the same object.
     */
    public final RelativeLayout mainLayout;
    public final RelativeLayout messageRelativeLayout;
    public final ImageView messenger;
    public final RecyclerView recyclerView;
    public final ImageView removeSearch;
    public final ImageView search;
    public final RelativeLayout searchLayout;
    public final LinearLayout searchMain;
    public final EditText searchText;
    public final View shadow;
    public final RelativeLayout sliderColor;
    public final RelativeLayout typeLayout;

    private HomeBinding(RelativeLayout rootView, ImageView actionBarName,
            FrameLayout adContainer, FrameLayout adWrapper, Toolbar appbar,
            ImageView backButton, BottomNavigationView bottomNavigation,
            FrameLayout fragmentContainer, RelativeLayout mainLayout,
            RelativeLayout messageRelativeLayout, ImageView messenger,
            RecyclerView recyclerView, ImageView removeSearch, ImageView search,
            RelativeLayout searchLayout, LinearLayout searchMain, EditText searchText,
            View shadow, RelativeLayout sliderColor, RelativeLayout typeLayout) {
        this.rootView = rootView;
        this.actionBarName = actionBarName;
        this.adContainer = adContainer;
        this.adWrapper = adWrapper;
        this.appbar = appbar;
        this.backButton = backButton;
        this.bottomNavigation = bottomNavigation;
        this.fragmentContainer = fragmentContainer;
        this.mainLayout = mainLayout;
        this.messageRelativeLayout = messageRelativeLayout;
        this.messenger = messenger;
        this.recyclerView = recyclerView;
        this.removeSearch = removeSearch;
        this.search = search;
        this.searchLayout = searchLayout;
        this.searchMain = searchMain;
        this.searchText = searchText;
        this.shadow = shadow;
        this.sliderColor = sliderColor;
        this.typeLayout = typeLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout attributes are not resolved against any
     * container; use the three-argument form when a parent is known.
     */
    public static HomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attach set to false and adds the root by hand below, so bind
        // receives the inflated root rather than the parent that LayoutInflater returns when it
        // attaches. The parent is still passed so it can supply layout params for the root.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        // With attachToParent true, parent must be non-null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root's subtree must contain all eighteen looked-up ids, and the root itself must be a
     * RelativeLayout. If all of the first seven lookups succeed, a root of any other type throws
     * ClassCastException at the mainLayout cast instead of the missing-view error.
     */
    public static HomeBinding bind(View rootView) {
        // leaves the block at the first missing view and reports its id
        int id;
        missingId: {
            // id is set before each lookup, so after a break it still names the view that came
            // back null. Lookups run in this order and stop at the first miss, so only one id is
            // reported even when several are absent.
            id = R.id.actionBarName;
            ImageView actionBarName = rootView.findViewById(R.id.actionBarName);
            if (actionBarName == null) {
                break missingId;
            }

            id = R.id.ad_container;
            FrameLayout adContainer = rootView.findViewById(R.id.ad_container);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.ad_wrapper;
            FrameLayout adWrapper = rootView.findViewById(R.id.ad_wrapper);
            if (adWrapper == null) {
                break missingId;
            }

            id = R.id.appbar;
            Toolbar appbar = rootView.findViewById(R.id.appbar);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.backButton;
            ImageView backButton = rootView.findViewById(R.id.backButton);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.bottomNavigation;
            BottomNavigationView bottomNavigation = rootView.findViewById(R.id.bottomNavigation);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = rootView.findViewById(R.id.fragmentContainer);
            if (fragmentContainer == null) {
                break missingId;
            }

            // The root serves as mainLayout, so this slot needs no lookup and no null check.
            RelativeLayout mainLayout = (RelativeLayout) rootView;

            id = R.id.message_relative_layout;
            RelativeLayout messageRelativeLayout = rootView.findViewById(R.id.message_relative_layout);
            if (messageRelativeLayout == null) {
                break missingId;
            }

            id = R.id.messenger;
            ImageView messenger = rootView.findViewById(R.id.messenger);
            if (messenger == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.removeSearch;
            ImageView removeSearch = rootView.findViewById(R.id.removeSearch);
            if (removeSearch == null) {
                break missingId;
            }

            id = R.id.search;
            ImageView search = rootView.findViewById(R.id.search);
            if (search == null) {
                break missingId;
            }

            id = R.id.search_layout;
            RelativeLayout searchLayout = rootView.findViewById(R.id.search_layout);
            if (searchLayout == null) {
                break missingId;
            }

            id = R.id.searchMain;
            LinearLayout searchMain = rootView.findViewById(R.id.searchMain);
            if (searchMain == null) {
                break missingId;
            }

            id = R.id.searchText;
            EditText searchText = rootView.findViewById(R.id.searchText);
            if (searchText == null) {
                break missingId;
            }

            id = R.id.shadow;
            View shadow = rootView.findViewById(R.id.shadow);
            if (shadow == null) {
                break missingId;
            }

            id = R.id.sliderColor;
            RelativeLayout sliderColor = rootView.findViewById(R.id.sliderColor);
            if (sliderColor == null) {
                break missingId;
            }

            id = R.id.typelayout;
            RelativeLayout typeLayout = rootView.findViewById(R.id.typelayout);
            if (typeLayout == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups returned non-null views; the root is passed
            // twice, as rootView and as mainLayout.
            return new HomeBinding((RelativeLayout) rootView, actionBarName, adContainer, adWrapper,
                    appbar, backButton, bottomNavigation, fragmentContainer, mainLayout,
                    messageRelativeLayout, messenger, recyclerView, removeSearch, search,
                    searchLayout, searchMain, searchText, shadow, sliderColor, typeLayout);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // names the view. For example, if only searchText is absent, the message names that id,
        // and the caller gets a NullPointerException rather than a partly filled binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
