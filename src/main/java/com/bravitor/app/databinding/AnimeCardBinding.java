/*
 * Binds an AnimeModel to a card that shows a poster image, a title, a release year and a language
 * badge. setModel stores the model and sets dirty bit 0x1, and invalidateAll sets bit 0x2; both
 * then request a rebind. executeBindings takes and clears the bits under the lock and, when either
 * bit was set, reads the model and pushes every value to the views. The public constructor gets
 * the views from mapBindings: the image and progress views are found by id, and the rest come from
 * binding tags.
 */
package com.bravitor.app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.bravitor.app.R;
import com.bravitor.app.adapter.BindingAdapters;
import com.bravitor.app.helper.AppHelper;
import com.bravitor.app.model.AnimeModel;

public class AnimeCardBinding extends AnimeInfoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding tag to their slots in the bindings array: the
     * image view goes to slot 5 and the progress bar to slot 6, and the private constructor casts
     * both and passes them up.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image, 5);
        sViewsWithIds.put(R.id.progress, 6);
    }
    // views
    private final RelativeLayout cardLayout;
    private final FrameLayout imageFrame;
    private final TextView titleText;

    public AnimeCardBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and returns an array of 7 views, where slots 0 to 4 hold
        // tagged views and slots 5 and 6 hold the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AnimeCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[5]
                , (TextView) bindings[2]
                , (ProgressBar) bindings[6]
                , (TextView) bindings[4]
        );
        this.cardLayout = (RelativeLayout) bindings[0];
        // Clearing the tags removes the binding tags that mapBindings used to find these views.
        this.cardLayout.setTag(null);
        this.imageFrame = (FrameLayout) bindings[1];
        this.imageFrame.setTag(null);
        this.languageText.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.dateText.setTag(null);
        // Records this binding on the root view.
        setRootTag(root);
        // Starting with bit 0x2 and a rebind request means the views are filled once even if
        // setModel is never called; with no model they show null text and the sub-only badge.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x2 alone already makes executeBindings rebind
            // every view, so a pending 0x1 adds nothing.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero bit counts, including the all-ones value the field holds before
            // invalidateAll first runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false and changes nothing, and an
        // object that is not an AnimeModel fails the cast with a ClassCastException.
        if (6 == variableId) {
            setModel((AnimeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(AnimeModel Model) {
        // A null model is allowed, and executeBindings then leaves every value it reads at its
        // default.
        this.animeModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear of the change to variable 6 before the rebind is queued.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count passed up is 0), so a field
        // change never triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshotting and clearing the bits in one locked step means a setModel that arrives
            // during binding sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String animeModelReleaseDate = null;
        String animeModelTitle = null;
        String animeModelPosterUrl = null;
        String formattedReleaseDate = null;
        String stringLanguageStringSub = null;
        Drawable languageBackground = null;
        int animeModelAnimeDub = 0;
        boolean animeModelAnimeDubEquals1 = false;
        AnimeModel animeModel = this.animeModel;

        // Bit 0x1 (new model) and bit 0x2 (full invalidation) lead to the same work: with either
        // one set, all five views are recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

                if (animeModel != null) {
                    // read anime.releaseDate
                    animeModelReleaseDate = animeModel.getReleaseDate();
                    // read anime.title
                    animeModelTitle = animeModel.getTitle();
                    // read anime.image
                    animeModelPosterUrl = animeModel.getImage();
                    // read anime.animeDub
                    animeModelAnimeDub = animeModel.getAnimeDub();
                }

                // read AppHelper.formatYear(anime.releaseDate)
                formattedReleaseDate = AppHelper.formatYear(animeModelReleaseDate);
            // read (anime.animeDub) == (1)
            animeModelAnimeDubEquals1 = animeModelAnimeDub == 1;
            // record the chosen branch in the dirty flags
            if((dirtyFlags & 0x3L) != 0) {
                if(animeModelAnimeDubEquals1) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }

                // Example: animeDub 1 picks language_sub_and_dub on language_back, while 0, 2 or a
                // null model (read as 0) picks language_sub on sub_language_back; both come from
                // the language view's own resources and context.
                stringLanguageStringSub = languageText.getResources().getString(animeModelAnimeDubEquals1 ? R.string.language_sub_and_dub : R.string.language_sub);
                languageBackground = AppCompatResources.getDrawable(languageText.getContext(), animeModelAnimeDubEquals1 ? R.drawable.language_back : R.drawable.sub_language_back);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.languageText, stringLanguageStringSub);
            ViewBindingAdapter.setBackground(this.languageText, languageBackground);
            // The image frame, not the ImageView, goes to loadImageWithProgress along with the
            // image URL, which is null when no model is set.
            BindingAdapters.loadImageWithProgress(this.imageFrame, animeModelPosterUrl);
            TextViewBindingAdapter.setText(this.titleText, animeModelTitle);
            // The date view gets the release date after it passes through AppHelper.formatYear,
            // which also receives null when there is no model.
            TextViewBindingAdapter.setText(this.dateText, formattedReleaseDate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
