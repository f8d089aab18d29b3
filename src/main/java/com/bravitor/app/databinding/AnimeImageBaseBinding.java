/*
 * Abstract base for anime bindings built around one image: it keeps the AnimeModel that subclasses
 * set, and it exposes the ImageView passed in by the subclass constructor.
 */
package com.bravitor.app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.bravitor.app.model.AnimeModel;

public abstract class AnimeImageBaseBinding extends ViewDataBinding {

    protected AnimeModel anime;
    // views
    public final ImageView imageView;

    protected AnimeImageBaseBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView imageView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }
}
