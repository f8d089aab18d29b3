/*
 * Abstract base for anime list-row bindings: it keeps the AnimeModel and exposes the root layout
 * and the four text views (title, genres, language, release date) that the subclass constructor
 * passes in.
 */
package com.bravitor.app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bravitor.app.model.AnimeModel;

public abstract class AnimeItemBaseBinding extends ViewDataBinding {

    protected AnimeModel anime;
    // views
    public final TextView genresText;
    public final TextView languageText;
    public final TextView releaseDateText;
    public final RelativeLayout rootLayout;
    public final TextView titleText;

    /**
     * Subclasses pass the views by position, so swapping two TextView arguments would bind text to
     * the wrong view without any type error.
     */
    protected AnimeItemBaseBinding(Object bindingComponent, View root, int localFieldCount
            , RelativeLayout rootLayout
            , TextView releaseDateText
            , TextView languageText
            , TextView genresText
            , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.releaseDateText = releaseDateText;
        this.languageText = languageText;
        this.genresText = genresText;
        this.titleText = titleText;
    }
}
