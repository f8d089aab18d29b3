/*
 * Concrete binding for payment_layout that copies a PaymentItem's text into the text views and
 * shows or hides the note views. setItem stores the item, marks it dirty and requests a rebind;
 * executeBindings later takes and clears the dirty bits under a lock, reads the item's getters and
 * writes every view in one pass. Views with IDs come from fixed slots of the array filled by
 * mapBindings, the rest by their position, and each has its tag cleared.
 */
package com.bravitor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravitor.app.R;

public class PaymentLayoutBindingImpl extends PaymentLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the two view IDs to slots 8 and 9 of the bindings array, matching the ImageView and
        // Button casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo, 8);
        sViewsWithIds.put(R.id.subscribe_button, 9);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    private final TextView mboundView7;

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PaymentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 10 slots from the tree under root, so indices 0 to 9 in
        // the constructor below are the only valid ones.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PaymentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.Button) bindings[9]
            );
        this.itemTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // Requests the first bind so the views are filled even before setItem is called; with no
        // item they get null text and the note views are hidden.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending item bit is folded into the full rebind,
                // which reads mItem anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the id of the item variable
        if (6 == variableId) {
            setItem((com.bravitor.app.model.payment.PaymentItem) variable);
        }
        else {
            // Any other variable ID returns false so the caller can tell it was not handled; an
            // object that is not a PaymentItem throws ClassCastException at the cast above.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(@Nullable com.bravitor.app.model.payment.PaymentItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // The bit is set under the same lock executeBindings uses to take the flags, so a
            // change made during a bind is kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setItem arriving after this point
            // leaves its bit for the following pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bravitor.app.model.payment.PaymentItem item = mItem;
        java.lang.String itemGetPriceLeftText = null;
        java.lang.String itemGetNote = null;
        java.lang.String itemGetItemTitle = null;
        java.lang.String itemGetItemSubtitle = null;
        java.lang.String itemGetPriceRightText = null;
        boolean itemNoteNull = false;
        int itemNoteNullViewGONEViewVISIBLE = 0;
        java.lang.String itemGetMainTitle = null;

        // Both bits fall under mask 0x3, so either a new item or a full invalidate takes this
        // path; e.g. after setItem only, 0x1 & 0x3 is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves every string null, so all text views are cleared and the note
                // counts as absent.
                if (item != null) {
                    // read item.priceLeftText
                    itemGetPriceLeftText = item.getPriceLeftText();
                    // read item.itemTitle
                    itemGetItemTitle = item.getItemTitle();
                    // read item.itemSubtitle
                    itemGetItemSubtitle = item.getItemSubtitle();
                    // read item.note
                    itemGetNote = item.getNote();
                    // read item.mainTitle
                    itemGetMainTitle = item.getMainTitle();
                    // read item.priceRightText
                    itemGetPriceRightText = item.getPriceRightText();
                }


                // read item.note != null
                itemNoteNull = (itemGetNote) != (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(itemNoteNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read item.note != null ? View.VISIBLE : View.GONE
                itemNoteNullViewGONEViewVISIBLE = ((itemNoteNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTitle, itemGetItemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemGetMainTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemGetItemSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemGetPriceLeftText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, itemGetPriceRightText);
            this.mboundView6.setVisibility(itemNoteNullViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, itemGetNote);
            this.mboundView7.setVisibility(itemNoteNullViewGONEViewVISIBLE);
        }
    }
}
