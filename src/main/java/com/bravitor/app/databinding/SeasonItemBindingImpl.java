/*
 * Fills a season row from a SeasonModel: the title, an image loaded into the container with a
 * progress indicator, and a language label whose text and background depend on whether the
 * season's dub value is 1. setSeasonModel stores the model, raises dirty bit 1 and requests a
 * rebind, and invalidateAll raises bit 2. executeBindings snapshots and clears the bits under the
 * object lock and reads the model once. When either bit was set, it writes the label background,
 * label text, image and title.
 */
package com.bravitor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravitor.app.R;

public class SeasonItemBindingImpl extends SeasonItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the progress view is found by id, into slot 4; slots 0 to 3 are filled by
        // mapBindings without an entry here.
        sViewsWithIds.put(R.id.progress, 4);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final FrameLayout imageContainer;
    @NonNull
    private final TextView titleText;

    private long mDirtyFlags = -1L;

    public SeasonItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, indexes 0 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SeasonItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root,
                                  Object[] bindings) {
        // Slot mapping: 2 language label, 4 progress, 0 root, 1 image container, 3 title.
        super(bindingComponent, root, 0, (TextView) bindings[2], (ProgressBar) bindings[4]);
        this.languageText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageContainer = (FrameLayout) bindings[1];
        this.imageContainer.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        setRootTag(root);
        // Schedules the first pass so defaults are shown before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 and so drops a pending bit 1; either bit makes the next pass recompute
            // everything.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 6 is routed to setSeasonModel; a value of another type fails the cast, and any
        // other id returns false.
        if (6 == variableId) {
            setSeasonModel((com.bravitor.app.model.SeasonModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSeasonModel(@Nullable com.bravitor.app.model.SeasonModel SeasonModel) {
        // The model is stored before the flag so the scheduled pass reads it.
        this.seasonModel = SeasonModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy-and-clear under the lock: a model set while this runs raises a new bit and gets
            // its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int seasonModelAnimeDub1 = 0;
        boolean seasonModelAnimeDubBoolean = false;
        java.lang.String stringViewTextResourcesGetStringSeasonModelAnimeDub1 = null;
        com.bravitor.app.model.SeasonModel seasonModel = this.seasonModel;
        java.lang.String seasonModelTitle = null;
        android.graphics.drawable.Drawable languageTextJavaLangObjectNullLanguageTextGetContextGetDrawableRDrawableLanguageBackLanguageTextGetContextGetDrawableRDrawableSubLanguageBack = null;
        java.lang.String seasonModelImage = null;

        if ((dirtyFlags & 3) != 0) {


            // With a null model the dub value stays 0 and the title and image stay null, so the
            // sub text and sub background are still applied.
            if (seasonModel != null) {
                // read seasonModel.seasonDub
                seasonModelAnimeDub1 = seasonModel.getSeasonDub();
                // read seasonModel.title
                seasonModelTitle = seasonModel.getTitle();
                // read seasonModel.image
                seasonModelImage = seasonModel.getImage();
            }


            // read seasonModel.seasonDub == 1
            seasonModelAnimeDubBoolean = (seasonModelAnimeDub1) == (1);

            if ((dirtyFlags & 3) != 0) {
                if (seasonModelAnimeDubBoolean) {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 4L;
                    dirtyFlags |= 16L;
                }
            }


            // read seasonModel.seasonDub == 1 ? languageText.resources.getString(R.string.language_sub_and_dub) : languageText.resources.getString(R.string.language_sub)
            stringViewTextResourcesGetStringSeasonModelAnimeDub1 = ((seasonModelAnimeDubBoolean) ? (languageText.getResources().getString(R.string.language_sub_and_dub)) : (languageText.getResources().getString(R.string.language_sub)));


            // Example: seasonDub 1 gives language_sub_and_dub over language_back; 0 or any other
            // value gives language_sub over sub_language_back.
            if (seasonModelAnimeDubBoolean) {
                // read languageText.context.getDrawable(R.drawable.language_back)
                languageTextJavaLangObjectNullLanguageTextGetContextGetDrawableRDrawableLanguageBackLanguageTextGetContextGetDrawableRDrawableSubLanguageBack = androidx.appcompat.content.res.AppCompatResources.getDrawable(languageText.getContext(), R.drawable.language_back);
            } else {
                // read languageText.context.getDrawable(R.drawable.sub_language_back)
                languageTextJavaLangObjectNullLanguageTextGetContextGetDrawableRDrawableLanguageBackLanguageTextGetContextGetDrawableRDrawableSubLanguageBack = androidx.appcompat.content.res.AppCompatResources.getDrawable(languageText.getContext(), R.drawable.sub_language_back);
            }
        }
        if ((dirtyFlags & 3) != 0) {

            // All four writes happen on every pass with bit 1 or 2, whether or not a value
            // changed.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.languageText, languageTextJavaLangObjectNullLanguageTextGetContextGetDrawableRDrawableLanguageBackLanguageTextGetContextGetDrawableRDrawableSubLanguageBack);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.languageText, stringViewTextResourcesGetStringSeasonModelAnimeDub1);
            // The image goes to the container FrameLayout, which loadImageWithProgress receives
            // instead of an ImageView.
            com.bravitor.app.adapter.BindingAdapters.loadImageWithProgress(this.imageContainer, seasonModelImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, seasonModelTitle);
        }
    }
}
