/*
 * Holds the root layout and five labels of an episode wall row (episode name, episode number,
 * watch time, anime title and status) together with the EpisodeWallModel to display. A subclass
 * locates the views and passes them in the constructor's order.
 */
package com.bravitor.app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bravitor.app.model.EpisodeWallModel;

public abstract class EpisodeWallItemBinding2 extends ViewDataBinding {

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView episodeName;

    @NonNull
    public final TextView episodeNumber;

    @NonNull
    public final TextView watchTime;

    @NonNull
    public final TextView animeTitle;

    @NonNull
    public final TextView status;

    /**
     * Starts null; this class only stores it for subclasses and declares no setter.
     */
    @Bindable
    protected EpisodeWallModel episodeWallModel;

    /**
     * Five TextView parameters sit side by side, so a reordered call still compiles but puts text
     * in the wrong label.
     */
    protected EpisodeWallItemBinding2(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rootLayout,
                                      TextView episodeName, TextView episodeNumber, TextView watchTime, TextView animeTitle,
                                      TextView status) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.episodeName = episodeName;
        this.episodeNumber = episodeNumber;
        this.watchTime = watchTime;
        this.animeTitle = animeTitle;
        this.status = status;
    }
}
