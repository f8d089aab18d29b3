/*
 * Shared base for the series card binding. It holds the five views the card exposes and the
 * SeriesModel variable, which the subclass sets and reads when it binds. The constructor passes
 * the binding component and root to ViewDataBinding and stores the views.
 */
package com.bravitor.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bravitor.app.model.SeriesModel;

public abstract class SeriesItemBindingBase extends ViewDataBinding {

    public final ImageView image;
    public final RelativeLayout itemLayout;
    public final RecyclerView recyclerView;
    public final RelativeLayout subLayout;
    public final TextView titleView;
    /**
     * Written by setModel in the subclass and read during executeBindings; null until a model is
     * set.
     */
    protected SeriesModel model;

    protected SeriesItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView image
        , android.widget.RelativeLayout itemTitle
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.RelativeLayout subLayout
        , android.widget.TextView titleView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        // The itemTitle parameter is stored as itemLayout; the subclass passes the view with the
        // itemTitle id here.
        this.itemLayout = itemTitle;
        this.recyclerView = recyclerView;
        this.subLayout = subLayout;
        this.titleView = titleView;
    }
}
