/*
 * Abstract base for a binding of a GenreListModel: it only holds that model for a subclass and
 * passes the root and the field count on to ViewDataBinding.
 */
package com.bravitor.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bravitor.app.model.GenreListModel;

public abstract class GenreListBaseBinding extends ViewDataBinding {

    protected GenreListModel genreList;

    protected GenreListBaseBinding(Object bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
