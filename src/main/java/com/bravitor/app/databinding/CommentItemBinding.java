/*
 * Binds one CommentModel to a comment row. setComment, or setVariable with 7, stores the model,
 * marks it dirty and requests a rebind. executeBindings later reads and clears the dirty bits
 * under the lock, then pushes the image, name, comment and time into the views. A null model
 * passes null to all four setters.
 */
package com.bravitor.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bravitor.app.adapter.BindingAdapters;
import com.bravitor.app.model.CommentModel;

/**
 * Binding for comment_item: the commenter's picture and name, the comment and its time.
 * Variable 7 is the comment.
 */
public class CommentItemBinding extends ViewDataBinding {
    public final RelativeLayout mainLayout;
    public final FrameLayout imageLayout;
    public final TextView nameText;
    public final TextView commentText;
    public final TextView timeText;
    protected CommentModel comment;
    /**
     * Bit 1 means the comment changed and bit 2 means everything must bind. The starting value of
     * -1 sets every bit until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public CommentItemBinding(DataBindingComponent bindingComponent, View root) {
        // Five views are mapped: index 0 is the root layout, and 1 to 4 are the image frame and
        // the three texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private CommentItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        mainLayout = (RelativeLayout) bindings[0];
        imageLayout = (FrameLayout) bindings[1];
        nameText = (TextView) bindings[2];
        commentText = (TextView) bindings[3];
        timeText = (TextView) bindings[4];
        imageLayout.setTag(null);
        nameText.setTag(null);
        commentText.setTag(null);
        timeText.setTag(null);
        setRootTag(root);
        // Forces a first bind even before a comment is set, so the views start out cleared.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops a pending comment bit; bit 2 alone still passes
            // the check in executeBindings.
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
        // 7 is the comment variable, named comment in the mapper's BR_NAMES. Any other id returns
        // false, telling the caller this binding lacks that variable.
        if (7 != variableId) {
            return false;
        }
        setComment((CommentModel) variable);
        return true;
    }

    public void setComment(CommentModel comment) {
        this.comment = comment;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // The property notification and the rebind request both run outside the lock.
        notifyPropertyChanged(7);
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
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared together under the lock, so a setComment that arrives
            // during binding sets new bits and schedules another pass.
            mDirtyFlags = 0;
        }
        CommentModel model = comment;
        // Mask 3 covers both bits; if neither is set, nothing changed. Example: after
        // invalidateAll the flags are 2, and 2 & 3 is not zero, so the views bind.
        if ((dirtyFlags & 3L) == 0) {
            return;
        }
        BindingAdapters.loadCommentImage(imageLayout, model == null ? null : model.getImage());
        TextViewBindingAdapter.setText(nameText, model == null ? null : model.getName());
        TextViewBindingAdapter.setText(commentText, model == null ? null : model.getComment());
        TextViewBindingAdapter.setText(timeText, model == null ? null : model.getCommentTimestampStr());
    }
}
