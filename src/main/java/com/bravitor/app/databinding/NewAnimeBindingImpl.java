/*
 * Binds one new_anime_item row to a NewAnimeRequestModel. setRequestModel, or setVariable with id
 * 6, stores the model, sets dirty bit 1 and requests a rebind. executeBindings then copies the
 * image, title, media type, year and overview from the model into the views. The dirty flags are
 * read and cleared under the object's lock, and a null model clears every text and passes a null
 * path to the image loader.
 */
package com.bravitor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bravitor.app.R;
import com.bravitor.app.adapter.BindingAdapters;
import com.bravitor.app.helper.AppHelper;
import com.bravitor.app.model.NewAnimeRequestModel;

/**
 * Binding for new_anime_item: one search result that can be requested; variable 6 is the model.
 */
public class NewAnimeBindingImpl extends NewAnimeBinding {
    /**
     * Only the progress bar is mapped by id, to slot 6; slots 1 to 5 are the views carrying
     * binding tags, which the constructor clears once the views are held.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.progress, 6);
    }

    /**
     * Bit 1 means the model changed and bit 2 means everything is invalid. Starting at -1 sets
     * every bit, so hasPendingBindings is true before the first pass.
     */
    private long mDirtyFlags = -1L;

    public NewAnimeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 slots: the root at 0, the five bound views at 1 to 5 and the progress bar at 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private NewAnimeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the base constructor's parameter order, not in slot order.
        super(bindingComponent, root, 0, (TextView) bindings[5], (FrameLayout) bindings[1], (ProgressBar) bindings[6],
                (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        // The binding tags that mapBindings used to find these views are cleared now that the
        // fields hold the views.
        container.setTag(null);
        titleText.setTag(null);
        infoText.setTag(null);
        statusText.setTag(null);
        summaryText.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so the views are filled even if no
        // model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than OR-ing into them; executeBindings treats bit 1 and
            // bit 2 alike, so either one gives a full refresh.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 6 is this layout's model variable id; any other id returns false and leaves the state
        // unchanged.
        if (6 != variableId) {
            return false;
        }
        setRequestModel((NewAnimeRequestModel) variable);
        return true;
    }

    public void setRequestModel(NewAnimeRequestModel requestModel) {
        this.mRequestModel = requestModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Tells observers of this binding that variable 6 changed before the rebind is requested.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot and the clear happen under one lock, so a setRequestModel that arrives
            // after the snapshot keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewAnimeRequestModel model = mRequestModel;
        // 3 is bits 1 and 2 together; when neither is set, the views are left as they are.
        if ((dirtyFlags & 3L) == 0) {
            return;
        }
        // The name takes precedence over the title. For example, a null name with the title "X"
        // shows "X", while a null model, or a null name and title, gives null text.
        String title = model == null ? null : (model.getName() != null ? model.getName() : model.getTitle());
        // The date uses the same fallback (date first, then release date), and only a non-null
        // result goes through AppHelper.formatYear.
        String date = model == null ? null : (model.getDate() != null ? model.getDate() : model.getReleaseDate());
        // The loader is called even for a null model, and it receives a null path in that case.
        BindingAdapters.loadImageWithProgress(container, model == null ? null : model.getImageFullPath());
        TextViewBindingAdapter.setText(titleText, title);
        TextViewBindingAdapter.setText(infoText, model == null ? null : model.getMediaType());
        TextViewBindingAdapter.setText(statusText, date == null ? null : AppHelper.formatYear(date));
        TextViewBindingAdapter.setText(summaryText, model == null ? null : model.getOverview());
    }
}
