/*
 * Renders one server link row through data binding. Setters store the layout variables, mark dirty
 * bits and request a rebind, and executeBindings later copies the values into a background, a
 * selection icon, a title, a note and a cast warning. mDirtyFlags is shared between the setters
 * and the binding pass and is read and written under this object's lock. Bit 0x1 tracks
 * serverLink, 0x4 tracks showCastHint and 0x8 tracks a full invalidation. executeBindings takes a
 * snapshot, clears the field and updates only the views whose bits are set.
 */
package com.bravitor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravitor.app.R;
import com.bravitor.app.fragments.ServerListFragment;
import com.bravitor.app.helper.link.LinkModel;

public class ServerLinkItemBindingImpl extends ServerLinkItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat root;
    @NonNull
    private final ImageView selectedIcon;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView castWarning;
    @NonNull
    private final TextView noteText;

    /**
     * Starts with every bit set; the constructor's call to invalidateAll replaces this with 0x8
     * before any binding pass.
     */
    private long mDirtyFlags = -1L;

    public ServerLinkItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array with the root and its four child views, in the order
        // the private constructor reads them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ServerLinkItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            );
        // Each view's tag is cleared once the view has been taken from the array.
        this.root = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.root.setTag(null);
        this.selectedIcon = (ImageView) bindings[1];
        this.selectedIcon.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.castWarning = (TextView) bindings[3];
        this.castWarning.setTag(null);
        this.noteText = (TextView) bindings[4];
        this.noteText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // Marks every binding dirty and schedules a rebind.
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is included in both masks, 0x9 and 0xd, so after this every view group is
                // recomputed on the next pass.
                mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a setter or invalidateAll has marked work that executeBindings has not
            // yet cleared.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    // Sets the layout variable with the given id.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setServerLink((ServerListFragment.ServerLinkModel) variable);
        }
        else if (3 == variableId) {
            setEnabled((Boolean) variable);
        }
        else if (2 == variableId) {
            setShowCastHint((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setShowCastHint(@Nullable Boolean ShowCastHint) {
        this.showCastHint = ShowCastHint;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // The 2 matches the id that setVariable uses for this variable.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setEnabled(@Nullable Boolean Enabled) {
        this.enabled = Enabled;
    }

    public void setServerLink(@Nullable ServerListFragment.ServerLinkModel ServerLink) {
        this.serverLink = ServerLink;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The 6 matches the id that setVariable uses for serverLink.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setter that runs during this pass
        // marks its bit for the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ServerListFragment.ServerLinkModel serverLink = this.serverLink;
        Boolean showCastHint = this.showCastHint;
        String note = null;
        LinkModel linkModel = null;
        // 0x9 means serverLink changed or a full refresh is due; only then are the title, note,
        // selection and background recomputed.
        long linkDirty = dirtyFlags & 0x9L;
        String titleWithQualities;
        int rootBackgroundColor;
        int selectedIconVisibility;
        int noteVisibility;
        if (linkDirty != 0) {
            // A null serverLink or link model leaves no note, no title and selected false, which
            // gives a white background, an INVISIBLE icon and a GONE note.
            if (serverLink != null) {
                linkModel = serverLink.getLinkModel();
            } else {
                linkModel = null;
            }
            boolean selected;
            if (linkModel != null) {
                note = linkModel.getNote();
                titleWithQualities = linkModel.getTitleWithQualities();
                selected = linkModel.getSelected();
            } else {
                titleWithQualities = null;
                selected = false;
            }
            if (linkDirty != 0) {
                if (selected) {
                    dirtyFlags |= 0x80L | 0x800L;
                } else {
                    dirtyFlags |= 0x40L | 0x400L;
                }
            }
            boolean hasNote = note != null;
            // Selected rows get R.color.gray and others R.color.white, resolved through the root
            // view.
            rootBackgroundColor = getColorFromResource(root, selected ? R.color.gray : R.color.white);
            selectedIconVisibility = selected ? View.VISIBLE : View.INVISIBLE;
            if ((dirtyFlags & 0x9L) != 0) {
                dirtyFlags |= hasNote ? 0x2000L : 0x1000L;
            }
            noteVisibility = hasNote ? View.VISIBLE : View.GONE;
        } else {
            note = null;
            titleWithQualities = null;
            rootBackgroundColor = 0;
            selectedIconVisibility = 0;
            noteVisibility = 0;
        }
        boolean showCastHintValue;
        if ((dirtyFlags & 0xdL) != 0) {
            // safeUnbox turns a null showCastHint into false, so an unset hint hides the warning.
            showCastHintValue = safeUnbox(showCastHint);
            if ((dirtyFlags & 0xdL) != 0) {
                if (showCastHintValue) {
                    // 0x20 records that the hint is on; only then is cast support looked up below.
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        } else {
            showCastHintValue = false;
        }
        boolean castUnsupported;
        if ((dirtyFlags & 0x20L) != 0) {
            // When only showCastHint changed (flags 0x4), the link block above was skipped and
            // linkModel is still null, so it is read again here from serverLink.
            if (serverLink != null) {
                linkModel = serverLink.getLinkModel();
            }
            castUnsupported = !(linkModel != null ? linkModel.getCastSupported() : false);
        } else {
            castUnsupported = false;
        }
        int castWarningVisibility;
        if ((dirtyFlags & 0xdL) != 0) {
            // Example: a true hint with getCastSupported returning false makes castUnsupported
            // true and the warning VISIBLE. With the hint false, the value is forced to false and
            // the warning is GONE whatever the link supports.
            if (!showCastHintValue) {
                castUnsupported = false;
            }
            if ((dirtyFlags & 0xdL) != 0) {
                dirtyFlags |= castUnsupported ? 0x200L : 0x100L;
            }
            castWarningVisibility = castUnsupported ? View.VISIBLE : View.GONE;
        } else {
            castWarningVisibility = 0;
        }
        // Views are written only for the groups whose bits were in the snapshot, so a cast-hint
        // change alone leaves the title, note, icon and background as they were.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.root, androidx.databinding.adapters.Converters.convertColorToDrawable(rootBackgroundColor));
            this.selectedIcon.setVisibility(selectedIconVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleWithQualities);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteText, note);
            this.noteText.setVisibility(noteVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.castWarning.setVisibility(castWarningVisibility);
        }
    }
}
