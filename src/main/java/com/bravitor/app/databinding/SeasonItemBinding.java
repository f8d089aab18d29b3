/*
 * Holds a season row's language label and progress bar, plus the SeasonModel that a subclass reads
 * to fill the row; the subclass locates the views and passes them in.
 */
package com.bravitor.app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bravitor.app.model.SeasonModel;

public abstract class SeasonItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView languageText;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Starts null; this class declares no setter for it.
     */
    @Bindable
    protected SeasonModel seasonModel;

    protected SeasonItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView languageText,
                                ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.languageText = languageText;
        this.progressBar = progressBar;
    }

}
