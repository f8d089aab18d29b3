/*
 * Abstract base for episode-row bindings: it keeps an EpisodeModel and exposes seven views that
 * the subclass constructor passes in, in its parameter order. Unlike the anime bases, it declares
 * setEpisode as abstract, so a caller can set the episode through this type without knowing the
 * concrete layout binding.
 */
package com.bravitor.app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bravitor.app.model.EpisodeModel;

public abstract class EpisodeItemBinding2 extends ViewDataBinding {

    protected EpisodeModel episode;
    // views
    public final TextView animeTitleView;
    public final TextView episodeInfoText;
    public final TextView languageView;
    public final ProgressBar progressBar;
    public final RelativeLayout rootLayout;
    public final TextView videoTitleView;
    public final TextView extraView;

    /**
     * The order of the view parameters differs from the order of the fields, and subclasses must
     * follow the parameter order, as the casts in EpisodeProgressItemBinding do.
     */
    protected EpisodeItemBinding2(Object bindingComponent, View root, int localFieldCount
            , TextView animeTitleView
            , TextView episodeInfoText
            , RelativeLayout rootLayout
            , TextView languageView
            , TextView videoTitleView
            , ProgressBar progressBar
            , TextView extraView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.animeTitleView = animeTitleView;
        this.episodeInfoText = episodeInfoText;
        this.rootLayout = rootLayout;
        this.languageView = languageView;
        this.videoTitleView = videoTitleView;
        this.progressBar = progressBar;
        this.extraView = extraView;
    }

    public abstract void setEpisode(EpisodeModel episode);
}
