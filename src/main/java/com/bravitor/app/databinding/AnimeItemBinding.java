/*
 * Holds typed references to an anime list row's image, language label, progress bar and date
 * label, plus the AnimeModel bound to it; a concrete subclass locates the views and copies model
 * values into them.
 */
package com.bravitor.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bravitor.app.model.AnimeModel;

public abstract class AnimeItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView languageText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView dateText;

    @Bindable
    protected AnimeModel animeModel;

    /**
     * The base constructor gets the binding component, root view and count of observed local
     * fields; the four views are stored once as final fields.
     */
    protected AnimeItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView,
                               TextView languageText, ProgressBar progressBar, TextView dateText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.languageText = languageText;
        this.progressBar = progressBar;
        this.dateText = dateText;
    }

}
