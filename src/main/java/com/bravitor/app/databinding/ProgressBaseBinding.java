package com.bravitor.app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

/**
 * Base type for the loading row (layout_loading_item); ProgressItemBinding is its binding.
 */
public abstract class ProgressBaseBinding extends ViewDataBinding {
    public final ProgressBar progressBar;

    /**
     * Subclasses pass the progress bar found in the layout; the field is final, so it is fixed for
     * the binding's life.
     */
    protected ProgressBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
    }
}
