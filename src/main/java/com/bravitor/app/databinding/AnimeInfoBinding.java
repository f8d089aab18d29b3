/*
 * Holds direct references to an anime detail layout's image, language label, progress bar and date
 * label, together with the AnimeModel the layout shows; a subclass passes the views in and fills
 * them from the model.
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

public abstract class AnimeInfoBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView languageText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView dateText;

    /**
     * Starts null, and this class declares no setter, so assigning it is left to a subclass.
     */
    @Bindable
    protected AnimeModel animeModel;

    protected AnimeInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView,
                               TextView languageText, ProgressBar progressBar, TextView dateText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.languageText = languageText;
        this.progressBar = progressBar;
        this.dateText = dateText;
    }
}
