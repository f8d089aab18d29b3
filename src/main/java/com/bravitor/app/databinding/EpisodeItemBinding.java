/*
 * Holds the watch-status and watch-history-time labels of an episode row and the EpisodeModel
 * bound to it; a subclass supplies the views and updates them from the model.
 */
package com.bravitor.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bravitor.app.model.EpisodeModel;

public abstract class EpisodeItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView watchStatus;

    @NonNull
    public final TextView watchHistoryTime;

    @Bindable
    protected EpisodeModel episodeModel;

    protected EpisodeItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView watchStatus,
                                 TextView watchHistoryTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.watchStatus = watchStatus;
        this.watchHistoryTime = watchHistoryTime;
    }
}
