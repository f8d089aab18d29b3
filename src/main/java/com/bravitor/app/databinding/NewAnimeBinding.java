/*
 * Abstract data-binding base for a new-anime layout that keeps final references to a container, a
 * progress bar and four text views. A subclass constructor supplies these views after handing the
 * binding component, root and local field count to ViewDataBinding. It also carries a protected
 * request model for subclasses.
 */
package com.bravitor.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bravitor.app.model.NewAnimeRequestModel;

public abstract class NewAnimeBinding extends ViewDataBinding {

    public final FrameLayout container;

    public final ProgressBar progressBar;

    public final TextView infoText;

    public final TextView statusText;

    public final TextView summaryText;

    public final TextView titleText;

    protected NewAnimeRequestModel mRequestModel;

    protected NewAnimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView summaryText, FrameLayout container, ProgressBar progressBar, TextView titleText,
        TextView infoText, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.summaryText = summaryText;
        this.container = container;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.infoText = infoText;
        this.statusText = statusText;
    }
}
