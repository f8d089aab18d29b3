/*
 * Binds an AnimeModel to a list row that shows the title, genres, release date and a language
 * badge, all as text. It uses the same bit cycle as the card binding: setModel sets bit 0x1 and
 * invalidateAll sets bit 0x2, both request a rebind, and executeBindings clears the bits and, if
 * either was set, refreshes all four text views. AnimeItemBaseBinding holds the views, and this
 * constructor fills them from the mapBindings array.
 */
package com.bravitor.app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.bravitor.app.R;
import com.bravitor.app.adapter.BindingAdapters;
import com.bravitor.app.model.AnimeModel;

public class AnimeGenreItemBinding extends AnimeItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is found by id: with sViewsWithIds null, every slot of the bindings array is filled
     * from binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public AnimeGenreItemBinding(DataBindingComponent bindingComponent, View root) {
        // The array has five slots: 0 is the root RelativeLayout, and 1 to 4 are the title,
        // language, release-date and genres text views, matching the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AnimeGenreItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
        );
        this.rootLayout.setTag(null);
        this.releaseDateText.setTag(null);
        this.languageText.setTag(null);
        this.genresText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Queues the first bind so the row is filled even before a model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2, which alone forces a full rebind.
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 6 is handled; any other id returns false and leaves the binding unchanged.
        if (6 == variableId) {
            setModel((AnimeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(AnimeModel Model) {
        // Stored in the inherited anime field that executeBindings reads; null is accepted.
        this.anime = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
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
            // Taking and zeroing the bits in one locked step means an update that arrives mid-bind
            // triggers a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String animeTitle = null;
        String animeGenres = null;
        String animeReleaseDate = null;
        String stringLanguageStringSub = null;
        Drawable languageBackground = null;
        int animeAnimeDub = 0;
        boolean animeAnimeDubEquals1 = false;
        AnimeModel anime = this.anime;

        // Either bit 0x1 or bit 0x2 recomputes everything, because no individual field is tracked.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model the strings stay null and animeAnimeDub stays 0, so the row
                // shows empty text and the sub-only badge.
                if (anime != null) {
                    // read anime.releaseDate
                    animeReleaseDate = anime.getReleaseDate();
                    // read anime.title
                    animeTitle = anime.getTitle();
                    // read anime.animeDub
                    animeAnimeDub = anime.getAnimeDub();
                    // read anime.genres
                    animeGenres = anime.getGenres();
                }

                // read (anime.animeDub) == (1)
                animeAnimeDubEquals1 = animeAnimeDub == 1;
            // record the chosen branch in the dirty flags
            if((dirtyFlags & 0x3L) != 0) {
                if(animeAnimeDubEquals1) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }

                // Example: animeDub 1 gives language_sub_and_dub on language_back, and any other
                // value gives language_sub on sub_language_back.
                stringLanguageStringSub = languageText.getResources().getString(animeAnimeDubEquals1 ? R.string.language_sub_and_dub : R.string.language_sub);
                languageBackground = AppCompatResources.getDrawable(languageText.getContext(), animeAnimeDubEquals1 ? R.drawable.language_back : R.drawable.sub_language_back);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The release date is shown as the raw string, without the year formatting that the
            // card binding applies.
            TextViewBindingAdapter.setText(this.releaseDateText, animeReleaseDate);
            ViewBindingAdapter.setBackground(this.languageText, languageBackground);
            TextViewBindingAdapter.setText(this.languageText, stringLanguageStringSub);
            TextViewBindingAdapter.setText(this.genresText, animeGenres);
            // The title goes through setTruncatedText, while the genres and the release date are
            // set as plain text.
            BindingAdapters.setTruncatedText(this.titleText, animeTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
