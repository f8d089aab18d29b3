/*
 * Abstract base for episode-wall bindings: it keeps an EpisodeWallModel and exposes eleven views.
 * These are the root and info layouts, the image frame, the image, a circular avatar, a progress
 * bar, and the title, duration, views, release-date and genres texts. Subclass constructors pass
 * them by position, in the parameter order.
 */
package com.bravitor.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bravitor.app.model.EpisodeWallModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class EpisodeWallBaseBinding extends ViewDataBinding {

    protected EpisodeWallModel episodeWall;
    // views
    public final CircleImageView avatarImage;
    public final RelativeLayout infoLayout;
    public final FrameLayout imageFrame;
    public final ImageView imageView;
    public final TextView durationText;
    public final TextView genresText;
    public final ProgressBar progressBar;
    public final RelativeLayout rootLayout;
    public final TextView releaseDateText;
    public final TextView titleText;
    public final TextView viewsText;

    /**
     * The parameters run in a different order from the fields, and a subclass that swaps two views
     * of the same type gets no compile error but binds data to the wrong view.
     */
    protected EpisodeWallBaseBinding(Object bindingComponent, View root, int localFieldCount
            , RelativeLayout rootLayout
            , FrameLayout imageFrame
            , ImageView imageView
            , RelativeLayout infoLayout
            , TextView titleText
            , ProgressBar progressBar
            , TextView durationText
            , TextView viewsText
            , CircleImageView avatarImage
            , TextView releaseDateText
            , TextView genresText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.imageFrame = imageFrame;
        this.imageView = imageView;
        this.infoLayout = infoLayout;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.durationText = durationText;
        this.viewsText = viewsText;
        this.avatarImage = avatarImage;
        this.releaseDateText = releaseDateText;
        this.genresText = genresText;
    }
}
