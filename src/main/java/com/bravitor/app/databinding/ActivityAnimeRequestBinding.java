/*
 * View binding for the anime request screen. bind looks up each required child by id under a root
 * LinearLayout and fails fast on the first one that is missing. The inflate overloads inflate the
 * layout and hand the result to bind, and the getters expose the root and other names for a few
 * views. The root itself is stored twice, as rootView and as mainLayout.
 */
package com.bravitor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bravitor.app.R;

public final class ActivityAnimeRequestBinding implements ViewBinding {
    public final TextView actionBarName;
    public final Toolbar appbar;
    public final ImageView backButton;
    public final ImageView done;
    public final LinearLayout extra;
    public final TextView listTitle;
    /**
     * Root of the inflated layout; the same object is also stored in mainLayout, because bind
     * passes the root view for both.
     */
    private final LinearLayout rootView;
    public final LinearLayout mainLayout;
    public final TextView message;
    public final RelativeLayout messageRelativeLayout;
    public final ProgressBar progress;
    public final RecyclerView recyclerView;
    public final EditText searchText;

    /**
     * Only bind calls this, after every lookup has returned non-null, so no field is ever null.
     */
    private ActivityAnimeRequestBinding(LinearLayout linearLayout, TextView textView, Toolbar toolbar, ImageView imageView, ImageView imageView2, LinearLayout linearLayout2, TextView textView2, LinearLayout linearLayout3, TextView textView3, RelativeLayout relativeLayout, ProgressBar progressBar, RecyclerView recyclerView, EditText editText) {
        this.rootView = linearLayout;
        this.actionBarName = textView;
        this.appbar = toolbar;
        this.backButton = imageView;
        this.done = imageView2;
        this.extra = linearLayout2;
        this.listTitle = textView2;
        this.mainLayout = linearLayout3;
        this.message = textView3;
        this.messageRelativeLayout = relativeLayout;
        this.progress = progressBar;
        this.recyclerView = recyclerView;
        this.searchText = editText;
    }

    public static ActivityAnimeRequestBinding bind(View view) {
        // id always names the view being looked up, so when a lookup returns null the exception
        // below reports that view's resource name.
        int id = R.id.actionBarName;
        TextView textView = (TextView) view.findViewById(R.id.actionBarName);
        if (textView != null) {
            id = R.id.appbar;
            Toolbar toolbar = (Toolbar) view.findViewById(R.id.appbar);
            if (toolbar != null) {
                id = R.id.backButton;
                ImageView imageView = (ImageView) view.findViewById(R.id.backButton);
                if (imageView != null) {
                    id = R.id.done;
                    ImageView imageView2 = (ImageView) view.findViewById(R.id.done);
                    if (imageView2 != null) {
                        id = R.id.extra;
                        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.extra);
                        if (linearLayout != null) {
                            id = R.id.list_title;
                            TextView textView2 = (TextView) view.findViewById(R.id.list_title);
                            if (textView2 != null) {
                                // The root is not looked up by id: the passed view itself is cast,
                                // so bind throws ClassCastException if it is not a LinearLayout.
                                LinearLayout linearLayout2 = (LinearLayout) view;
                                id = R.id.message;
                                TextView textView3 = (TextView) view.findViewById(R.id.message);
                                if (textView3 != null) {
                                    id = R.id.message_relative_layout;
                                    RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.message_relative_layout);
                                    if (relativeLayout != null) {
                                        id = R.id.progress;
                                        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
                                        if (progressBar != null) {
                                            id = R.id.recyclerView;
                                            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
                                            if (recyclerView != null) {
                                                id = R.id.searchText;
                                                EditText editText = (EditText) view.findViewById(R.id.searchText);
                                                if (editText != null) {
                                                    // The root appears twice here, as rootView and as
                                                    // mainLayout, while extra is the LinearLayout found
                                                    // by id.
                                                    return new ActivityAnimeRequestBinding(linearLayout2, textView, toolbar, imageView, imageView2, linearLayout, textView2, linearLayout2, textView3, relativeLayout, progressBar, recyclerView, editText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup fails; for example, a layout with no list_title view ends here
        // with id still set to R.id.list_title.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ActivityAnimeRequestBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root's layout params are not resolved against any
        // parent.
        return inflate(layoutInflater, null, false);
    }

    public static ActivityAnimeRequestBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Always inflates with attachToParent false and adds the view afterwards, so bind receives
        // the inflated layout root rather than the parent; attachToParent true needs a non-null
        // viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activity_anime_request, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    // Other names the screens use for these views.
    public ImageView getDoneButton() { return done; }
    /**
     * mainLayout holds the root view, so this returns the same object as getRoot.
     */
    public LinearLayout getMain() { return mainLayout; }
    public TextView getMessageText() { return message; }
    public ProgressBar getProgressBar() { return progress; }
    public Toolbar getToolbar() { return appbar; }
}
