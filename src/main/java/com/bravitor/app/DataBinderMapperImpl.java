/*
 * Answers the data binding library's three requests for this app. A layout tag becomes a layout id
 * by reading the matching R.layout field, that id picks the binding class to build over an already
 * inflated view, and a variable number becomes its name. Each layout goes to exactly one binding
 * class. A layout with several root views gets no binding here.
 */
package com.bravitor.app;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravitor.app.databinding.*;

/**
 * Maps each data-binding layout to its binding class. Layout roots carry the tag
 * "layout/<name>_0"; variables are passed by number (no BR class), named in BR_NAMES.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Indexed by variable number: 0 is _all, 7 is comment and 8 is item. Several numbers share the
     * name model, so a name does not lead back to one number.
     */
    private static final String[] BR_NAMES = {"_all", "model", "showCastHint", "enabled", "model",
            "episodeModel", "model", "comment", "item"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each case builds the binding over the root the library already inflated. A layout not
        // listed gets null, which means this mapper has no binding for it.
        switch (layoutId) {
            case R.layout.anime_item: return new AnimeItemBindingImpl(component, view);
            case R.layout.anime_item_wide: return new AnimeCardBinding(component, view);
            case R.layout.anime_item_wide_no_image: return new AnimeGenreItemBinding(component, view);
            case R.layout.subscriber_layout_item: return new AnimeImageTitleBinding(component, view);
            case R.layout.requested_anime_item_layout: return new AnimeRequestedItemBindingImpl(component, view);
            case R.layout.new_anime_item: return new NewAnimeBindingImpl(component, view);
            case R.layout.history_item: return new EpisodeItemBindingImpl(component, view);
            case R.layout.small_video_item_layout: return new EpisodeProgressItemBinding(component, view);
            case R.layout.big_video_item_layout: return new EpisodeWallItemBinding(component, view);
            case R.layout.home_fragment_video_item_no_image: return new EpisodeWallItemBinding3(component, view);
            case R.layout.season_item_layout: return new SeasonItemBindingImpl(component, view);
            case R.layout.season_detail_view: return new VideoSortingBindingImpl(component, view);
            case R.layout.payment_layout: return new PaymentLayoutBindingImpl(component, view);
            case R.layout.link_list_item: return new ServerLinkItemBindingImpl(component, view);
            case R.layout.layout_loading_item: return new ProgressItemBinding(component, view);
            case R.layout.layout_video_thumb_item: return new YoutubeDetailBinding(component, view);
            case R.layout.layout_video_thumb_item_small: return new YoutubeItemBinding2(component, view);
            case R.layout.upcoming_anime_item: return new UpcomingItemBindingImpl(component, view);
            case R.layout.comment_item: return new CommentItemBinding(component, view);
            case R.layout.layout_header_item: return new LayoutHeaderItemBinding(component, view);
            case R.layout.ad_unified: return new AdUnifiedBinding(component, view);
            case R.layout.genre_item: return new GenreItemBinding(component, view);
            default: return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts with several root views, such as merge roots, get no binding from this mapper.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Guards the substring below. The tag must start with layout/ and have an underscore after
        // that prefix; otherwise the result is 0, meaning no layout. A null or unrelated tag gives
        // 0 rather than an exception.
        if (tag == null || !tag.startsWith("layout/") || tag.lastIndexOf('_') < 7) {
            return 0;
        }
        try {
            // Example: in layout/anime_item_0 the last underscore is at 17, so substring(7, 17) is
            // anime_item, and that R.layout field's value is returned. The trailing _0 is dropped.
            return R.layout.class.getField(tag.substring(7, tag.lastIndexOf('_'))).getInt(null);
        } catch (ReflectiveOperationException e) {
            // A name with no R.layout field, such as the empty name from layout/_0, ends here as
            // 0.
            return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // A negative number, or 9 and above, gives null instead of throwing.
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }
}
