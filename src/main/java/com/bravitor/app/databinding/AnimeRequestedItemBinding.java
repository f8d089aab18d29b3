/*
 * Holds references to a requested-anime list row, namely its image container, progress bar and
 * release date, title and type labels, plus the AnimeRequestedModel shown in it. A subclass
 * locates these views and copies model values into them.
 */
package com.bravitor.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bravitor.app.model.AnimeRequestedModel;

public abstract class AnimeRequestedItemBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout imageContainer;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView releaseDateText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView typeText;

    /**
     * Starts null; this class only stores it and declares no setter.
     */
    @Bindable
    protected AnimeRequestedModel requestedModel;

    /**
     * Views arrive as container, progress bar, release date, title, type; three share the TextView
     * type, so a swapped call still compiles but fills the wrong label.
     */
    protected AnimeRequestedItemBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout imageContainer,
                                        ProgressBar progressBar, TextView releaseDateText,
                                        TextView titleText, TextView typeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageContainer = imageContainer;
        this.progressBar = progressBar;
        this.releaseDateText = releaseDateText;
        this.titleText = titleText;
        this.typeText = typeText;
    }
}
