/*
 * Shared base for the compact video card binding: it stores the image, publish-time and title
 * views the subclass passes in, and the YoutubeItem variable the subclass sets and binds.
 */
package com.bravitor.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bravitor.app.model.youtube.YoutubeItem;

public abstract class YoutubeItemBindingBase extends ViewDataBinding {

    public final android.widget.ImageView image;
    public final android.widget.TextView publishedAtView;
    public final android.widget.TextView titleView;
    /**
     * Set by setItem in the subclass and read in executeBindings; null until an item is set.
     */
    protected YoutubeItem item;

    protected YoutubeItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView image
        , android.widget.TextView publishedAtView
        , android.widget.TextView titleView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.publishedAtView = publishedAtView;
        this.titleView = titleView;
    }
}
