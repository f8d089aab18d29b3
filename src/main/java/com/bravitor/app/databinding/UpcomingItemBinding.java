/*
 * Abstract data binding for an upcoming anime item that holds the layout's seven views and the
 * bound model, with static helpers that bind an inflated view through the data binding library.
 */
package com.bravitor.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravitor.app.R;
import com.bravitor.app.model.UpcomingModel;

public abstract class UpcomingItemBinding extends ViewDataBinding {
    public final RelativeLayout container;
    public final TextView primaryText;
    /**
     * Left for the concrete binding to fill; nothing in this class sets it.
     */
    protected UpcomingModel upcomingModel;
    public final TextView headerText;
    public final TextView secondaryText;
    public final TextView subheaderText;
    public final ImageView thumbnail;
    public final TextView tertiaryText;

    protected UpcomingItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView headerText, TextView subheaderText, ImageView thumbnail, RelativeLayout container, TextView primaryText, TextView secondaryText, TextView tertiaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerText = headerText;
        this.subheaderText = subheaderText;
        this.thumbnail = thumbnail;
        this.container = container;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

    public static UpcomingItemBinding bind(View view) {
        // Uses the default DataBindingComponent set on DataBindingUtil, which is null when none
        // was set.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UpcomingItemBinding bindWithComponent(View view, Object component) {
        // The view must have been inflated from upcoming_anime_item, or the returned binding will
        // not be of this type.
        return (UpcomingItemBinding) ViewDataBinding.bind(component, view, R.layout.upcoming_anime_item);
    }
}
