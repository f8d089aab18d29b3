/*
 * Data-binding implementation for one series card: it fills a tinted image, a title and a
 * description from a SeriesModel. The constructor maps the inflated views into a seven-slot array,
 * hands the shared ones to SeriesItemBindingBase and schedules a first pass. setModel stores the
 * model and sets a dirty bit, and the data-binding runtime later calls executeBindings, which
 * clears the bits under the lock and writes the model's values into the views. The dirty bits are
 * the state setModel, invalidateAll and executeBindings share, so every access to them sits in a
 * synchronized block.
 */
package com.bravitor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bravitor.app.R;

public class SeriesItemBinding extends SeriesItemBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views without binding expressions to array slots 4 to 6; slots 0 to 3 hold the
     * views mapBindings finds through their layout tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.itemTitle, 4);
        sViewsWithIds.put(R.id.subLayout, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }

    // views
    private final androidx.cardview.widget.CardView rootCard;
    private final android.widget.TextView descriptionView;

    public SeriesItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 is the bindings array size, covering slots 0 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SeriesItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 because nothing observable is watched. Slot 4 is the view with the
        // itemTitle id, which the base class stores as itemLayout.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags mapBindings used to find these views.
        this.image.setTag(null);
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        this.descriptionView = (android.widget.TextView) bindings[3];
        this.descriptionView.setTag(null);
        this.titleView.setTag(null);
        // Stores this binding on the root view so the runtime can get back to it from the view.
        setRootTag(root);
        // Sets the flags to 0x2 and schedules a pass, so the views are written once even before
        // any model is set, with null values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, replaces the all-ones starting value; 0x2 alone still passes
                // the 0x3 test in executeBindings.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 4 is the only variable id accepted; any other returns false so the caller knows the
        // value was ignored.
        if (4 == variableId) {
            setModel((com.bravitor.app.model.SeriesModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(com.bravitor.app.model.SeriesModel Model) {
        this.model = Model;
        synchronized(this) {
            // Bit 0x1 marks the model as changed; OR keeps a pending 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // this layout observes no fields
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags in one locked step, so a setModel that lands during the
            // pass sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bravitor.app.model.SeriesModel Model = model;
        java.lang.String image = null;
        java.lang.String title = null;
        java.lang.String description = null;

        // Either bit triggers a full rewrite of the card. A null model leaves all three strings
        // null, so both texts are set to null and the image adapter gets null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (Model != null) {
                    // read Model.title
                    title = Model.getTitle();
                    // read Model.description
                    description = Model.getDescription();
                    // read Model.image
                    image = Model.getImage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The image goes through the app's loadTintedImage adapter, and the two texts go
            // through the library's TextViewBindingAdapter.
            com.bravitor.app.adapter.BindingAdapters.loadTintedImage(this.image, image);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, description);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Model
        flag 1 (0x2L): null
    flag mapping end*/
}
