/*
 * Opens the video player for the tapped episode row, passing the row view's context and the
 * episode model; the item position is not used.
 */
package com.bravitor.app.fragments

import android.view.View
import com.bravitor.app.activities.VideoPlayerActivity
import com.bravitor.app.adapter.BindingMultiAdapter
import com.bravitor.app.model.EpisodeModel

class EpisodeClickListener: BindingMultiAdapter.ItemClickListener<EpisodeModel> {
    override fun onItemClick(view: View, model: EpisodeModel, itemPos: Int) {
        VideoPlayerActivity.startWithEpisode(view.context, model)
    }
}
