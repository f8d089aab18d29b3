/*
 * Holds the drop-down icon, sorting layout, sorting label and videos label of a sorting header
 * that binds no model; a subclass finds these views and passes them in.
 */
package com.bravitor.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class VideoSortingBinding extends ViewDataBinding {

    @NonNull
    public final ImageView dropDown;

    @NonNull
    public final RelativeLayout sorting;

    @NonNull
    public final TextView sortingText;

    @NonNull
    public final TextView videos;

    /**
     * The two TextViews come last, sorting label before videos label; swapping them still
     * compiles.
     */
    protected VideoSortingBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView dropDown,
                                  RelativeLayout sorting, TextView sortingText, TextView videos) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dropDown = dropDown;
        this.sorting = sorting;
        this.sortingText = sortingText;
        this.videos = videos;
    }
}
