/*
 * Holds the single FrameLayout container of a layout that binds no variables; a subclass passes
 * the view in through the constructor.
 */
package com.bravitor.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerFrameBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;

    protected ContainerFrameBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
