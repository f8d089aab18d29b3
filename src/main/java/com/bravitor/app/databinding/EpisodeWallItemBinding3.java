/*
 * Binds an EpisodeWallModel to a detail row of text views: the anime title, the video title, the
 * release date, the duration, a language badge and a text built from the whole model. setModel
 * stores the model under bit 0x1 and invalidateAll sets bit 0x2. When either bit is set,
 * executeBindings reads the model and updates every text view. Six views go to
 * EpisodeWallItemBinding2 through its constructor, and two, the detail layout and the duration
 * text, are held here.
 */
package com.bravitor.app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.bravitor.app.R;
import com.bravitor.app.adapter.BindingAdapters;
import com.bravitor.app.model.EpisodeWallModel;

public class EpisodeWallItemBinding3 extends EpisodeWallItemBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the view with id animeDetail is found by id, into slot 7, and it is passed up as the
     * first constructor argument; slots 0 to 6 come from binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.animeDetail, 7);
    }
    // views
    private final LinearLayout detailLayout;
    private final TextView durationText;

    public EpisodeWallItemBinding3(DataBindingComponent bindingComponent, View root) {
        // The array has eight slots: slot 0 is the detail layout, slot 5 is the duration text, and
        // the rest go to the parent constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private EpisodeWallItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[7]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[1]
        );
        this.detailLayout = (LinearLayout) bindings[0];
        this.detailLayout.setTag(null);
        this.durationText = (TextView) bindings[5];
        this.durationText.setTag(null);
        // The binding tags are cleared on the five inherited text views as well as on this class's
        // own views.
        this.episodeName.setTag(null);
        this.episodeNumber.setTag(null);
        this.animeTitle.setTag(null);
        this.status.setTag(null);
        this.watchTime.setTag(null);
        setRootTag(root);
        // Queues the first bind so the row is filled before any model is set.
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
        // Only id 6 is accepted; any other id returns false, and an object that is not an
        // EpisodeWallModel fails the cast with a ClassCastException.
        if (6 == variableId) {
            setModel((EpisodeWallModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(EpisodeWallModel Model) {
        // Stored in episodeWallModel, which executeBindings reads; null is accepted.
        this.episodeWallModel = Model;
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
            dirtyFlags = mDirtyFlags;
            // Snapshotting and clearing the bits under the lock means a model set during binding
            // schedules another pass.
            mDirtyFlags = 0;
        }
        String stringSub = null;
        Drawable languageBackground = null;
        int modelVideoDub = 0;
        boolean modelVideoDubEquals1 = false;
        String modelVideoReleaseDate = null;
        int modelVideoDuration = 0;
        String modelAnimeTitle = null;
        String modelVideoTitle = null;
        EpisodeWallModel model = this.episodeWallModel;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves all strings null and videoDub and the duration at 0, and
                // setEpisodeWallText still receives the null model.
                if (model != null) {
                    // read model.videoDub
                    modelVideoDub = model.getVideoDub();
                    // read model.videoReleaseDate
                    modelVideoReleaseDate = model.getVideoReleaseDate();
                    // read model.videoDuration
                    modelVideoDuration = model.getVideoDuration();
                    // read model.animeTitle
                    modelAnimeTitle = model.getAnimeTitle();
                    // read model.videoTitle
                    modelVideoTitle = model.getVideoTitle();
                }

                // read (model.videoDub) == (1)
                modelVideoDubEquals1 = modelVideoDub == 1;
            // record the chosen branch in the dirty flags
            if((dirtyFlags & 0x3L) != 0) {
                if(modelVideoDubEquals1) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }

                // The badge background and text are both applied to the view held in
                // episodeNumber, using its context and resources. Example: videoDub 1 gives
                // language_sub_and_dub on language_back, and any other value gives language_sub on
                // sub_language_back.
                languageBackground = AppCompatResources.getDrawable(episodeNumber.getContext(), modelVideoDubEquals1 ? R.drawable.language_back : R.drawable.sub_language_back);
                stringSub = episodeNumber.getResources().getString(modelVideoDubEquals1 ? R.string.language_sub_and_dub : R.string.language_sub);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The code pairs fields with views this way: the anime title goes to episodeName, the
            // video title to status, the release date to animeTitle, and the text built from the
            // model to watchTime.
            BindingAdapters.setSecondaryText(this.episodeName, modelAnimeTitle);
            ViewBindingAdapter.setBackground(this.episodeNumber, languageBackground);
            TextViewBindingAdapter.setText(this.episodeNumber, stringSub);
            // The duration is passed to the adapter as a raw int.
            BindingAdapters.setDurationText(this.durationText, modelVideoDuration);
            BindingAdapters.setEpisodeWallText(this.watchTime, model);
            TextViewBindingAdapter.setText(this.animeTitle, modelVideoReleaseDate);
            BindingAdapters.setTruncatedText(this.status, modelVideoTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
