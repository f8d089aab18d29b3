/*
 * Abstract data-binding type for payment_layout that exposes an item title, logo image and
 * subscribe button and holds the PaymentItem being shown. setItem is left to a subclass that
 * pushes the item's values into the views. Both inflate methods build the layout with no parent
 * and no attachment; the shorter one uses DataBindingUtil's default component.
 */
package com.bravitor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravitor.app.R;
import com.bravitor.app.model.payment.PaymentItem;

public abstract class PaymentLayoutBinding extends ViewDataBinding {

    public final TextView itemTitle;

    public final ImageView logoImage;

    public final Button subscribeButton;

    protected PaymentItem mItem;

    protected PaymentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView itemTitle, ImageView logoImage, Button subscribeButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemTitle = itemTitle;
        this.logoImage = logoImage;
        this.subscribeButton = subscribeButton;
    }

    public abstract void setItem(@Nullable PaymentItem item);

    @NonNull
    public static PaymentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PaymentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The cast narrows the ViewDataBinding that inflateInternal returns for this layout to
        // this type.
        return (PaymentLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.payment_layout, null, false, component);
    }
}
