/*
 * Handles a picked server link: shows an ad first when AdController allows one, then passes the
 * link to onLinkSelected with 1, always returning true.
 */
package com.bravitor.app.activities

import com.bravitor.app.fragments.ServerListFragment
import com.bravitor.app.helper.ad.AdController
import java.lang.ref.WeakReference

class ServerLinkSelectedListener(private val activity: VideoPlayerActivity) : (ServerListFragment.ServerLinkModel) -> Boolean {
  override operator fun invoke(linkModel: ServerListFragment.ServerLinkModel): Boolean {
    if (AdController.isAdAllowed()) AdController.showAdWithFallback(WeakReference(activity))
    activity.onLinkSelected(linkModel.linkModel, 1)
    return true
  }
}
