/*
 * Fills an anime list row from an AnimeModel: the title, a year-formatted release date, an image
 * loaded into the container with a progress indicator, and a language label whose text and
 * background depend on whether the model's dub value equals 1. setAnimeModel stores the model,
 * raises dirty bit 1 and requests a rebind, while invalidateAll raises bit 2. executeBindings
 * takes and clears the bits under the object lock, reads the model once and derives every value.
 * When either bit was set, it then writes all five views. The constructor locates the views once
 * through mapBindings, using the static id table for the image and progress views.
 */
package com.bravitor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravitor.app.R;
import com.bravitor.app.model.AnimeModel;

public class AnimeItemBindingImpl extends AnimeItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps the image and progress view ids to slots 5 and 6 of the bindings array; slots 0 to
        // 4 are filled by mapBindings without an entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 5);
        sViewsWithIds.put(R.id.progress, 6);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final FrameLayout imageContainer;
    @NonNull
    private final TextView titleText;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 2, so the
     * first pass refreshes every view.
     */
    private long mDirtyFlags = -1L;

    public AnimeItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indexes 0 to 6, matching the highest slot read in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AnimeItemBindingImpl(DataBindingComponent bindingComponent,
                                 @NonNull View root, Object[] bindings) {
        // Slot order: 5 image, 2 language label, 6 progress bar, 4 date label; if the layout puts
        // a different view type in a slot, the cast throws ClassCastException here.
        super(bindingComponent, root, 0, (ImageView) bindings[5], (TextView) bindings[2],
                (ProgressBar) bindings[6], (TextView) bindings[4]);
        // Tags are cleared only on views taken from slots 0 to 4; the image and progress views,
        // found by id, are left untouched.
        this.languageText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageContainer = (FrameLayout) bindings[1];
        this.imageContainer.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.dateText.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the row shows default values even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed, so a pending bit 1 is dropped; the next pass tests both
            // bits the same way and recomputes everything either way.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock the writers use, so a bit raised on another thread is seen
            // here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is routed to setAnimeModel; a value of another type fails the cast,
        // and any other id returns false with nothing changed.
        if (6 == variableId) {
            setAnimeModel((AnimeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAnimeModel(@Nullable AnimeModel AnimeModel) {
        // The field is written before the dirty bit and rebind request, so the scheduled pass
        // reads the new model.
        this.animeModel = AnimeModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Notifies listeners under property id 6, the same id that setVariable accepts.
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
        // Copying and zeroing under the lock means a model set while binding runs raises a fresh
        // bit and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String typeModelReleaseDateT = null;
        java.lang.String typeModelReleaseDate = null;
        com.bravitor.app.model.AnimeModel animeModel = this.animeModel;
        java.lang.String animeModelTitle = null;
        java.lang.String AnimeModelImageTall = null;
        android.graphics.drawable.Drawable languageTextJavaLangObjectNullLanguageTextGetContextGetDrawableRDrawableLanguageBackLanguageTextGetContextGetDrawableRDrawableSubLanguageBack = null;
        int animeModelAnimeDub1 = 0;
        java.lang.String stringViewTextResourcesGetStringTypeModelAnimeDub1String = null;
        boolean typeModelAnimeDubBoolean1 = false;

        // Bit 1 (model set) or bit 2 (invalidateAll) each lead to a full recompute; no finer
        // per-field tracking exists.
        if ((dirtyFlags & 3) != 0) {


            // With a null model every value keeps its default: null title, date input and image,
            // and dub 0, so the label still gets the sub text and sub background.
            if (animeModel != null) {
                // read animeModel.releaseDate
                typeModelReleaseDateT = animeModel.getReleaseDate();
                // read animeModel.title
                animeModelTitle = animeModel.getTitle();
                // read animeModel.animeDub
                animeModelAnimeDub1 = animeModel.getAnimeDub();
                // read animeModel.imageTall
                AnimeModelImageTall = animeModel.getImageTall();
            }


            // format animeModel.releaseDate
            typeModelReleaseDate = com.bravitor.app.helper.AppHelper.formatYear(typeModelReleaseDateT);
            // read animeModel.animeDub == 1
            typeModelAnimeDubBoolean1 = (animeModelAnimeDub1) == (1);

            if ((dirtyFlags & 3) != 0) {
                if (typeModelAnimeDubBoolean1) {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 4L;
                    dirtyFlags |= 16L;
                }
            }


            // read animeModel.animeDub == 1 ? languageText.resources.getString(R.string.language_sub_and_dub) : languageText.resources.getString(R.string.language_sub)
            stringViewTextResourcesGetStringTypeModelAnimeDub1String = ((typeModelAnimeDubBoolean1) ? (languageText.getResources().getString(R.string.language_sub_and_dub)) : (languageText.getResources().getString(R.string.language_sub)));


            // Example: dub 1 gives language_sub_and_dub text over language_back; dub 0, 2 or any
            // other value gives language_sub text over sub_language_back.
            if (typeModelAnimeDubBoolean1) {
                // read languageText.context.getDrawable(R.drawable.language_back)
                languageTextJavaLangObjectNullLanguageTextGetContextGetDrawableRDrawableLanguageBackLanguageTextGetContextGetDrawableRDrawableSubLanguageBack = androidx.appcompat.content.res.AppCompatResources.getDrawable(languageText.getContext(), R.drawable.language_back);
            } else {
                // read languageText.context.getDrawable(R.drawable.sub_language_back)
                languageTextJavaLangObjectNullLanguageTextGetContextGetDrawableRDrawableLanguageBackLanguageTextGetContextGetDrawableRDrawableSubLanguageBack = androidx.appcompat.content.res.AppCompatResources.getDrawable(languageText.getContext(), R.drawable.sub_language_back);
            }
        }
        if ((dirtyFlags & 3) != 0) {

            // All five views are rewritten on every pass with bit 1 or 2, even when a given value
            // did not change.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.languageText, languageTextJavaLangObjectNullLanguageTextGetContextGetDrawableRDrawableLanguageBackLanguageTextGetContextGetDrawableRDrawableSubLanguageBack);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.languageText, stringViewTextResourcesGetStringTypeModelAnimeDub1String);
            // The image address goes to the container FrameLayout, not to imageView;
            // loadImageWithProgress receives the container itself.
            com.bravitor.app.adapter.BindingAdapters.loadImageWithProgress(this.imageContainer, AnimeModelImageTall);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, animeModelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, typeModelReleaseDate);
        }
    }
}
