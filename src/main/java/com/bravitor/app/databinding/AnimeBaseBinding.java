/*
 * Abstract base for bindings that show one anime: it holds the AnimeModel that a concrete subclass
 * stores and reads when binding.
 */
package com.bravitor.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bravitor.app.model.AnimeModel;

public abstract class AnimeBaseBinding extends ViewDataBinding {

    protected AnimeModel anime;

    protected AnimeBaseBinding(Object bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
