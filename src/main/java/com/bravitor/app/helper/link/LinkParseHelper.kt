/*
 * Runs link parsing for one request on the activity's lifecycle scope and reports progress to the
 * listener. startProcess takes the actions JSON from cached preferences when it parses, otherwise
 * from the repository, then runs a LinkParseHelperInternal session over a shared map of request
 * fields plus a callback. Each successful link is appended to a thread-safe list that every event
 * carries. After the session ends, or when no actions load, an event with a null linkModel marks
 * completion; cancel clears links and stops session and job.
 */
package com.bravitor.app.helper.link

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bravitor.app.api.repo.AnimeRepository
import com.bravitor.app.helper.AppPrefs
import com.bravitor.app.helper.LinkHelper
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import timber.log.Timber

class LinkParseHelper(
    private val activity: AppCompatActivity,
    val request: LinkHelper.LinkRequest,
    private var container: ViewGroup? = null,
) {
    var listener: LinkListener? = null
    private var session: LinkParseHelperInternal? = null
    private var job: Job? = null
    /**
     * Copy-on-write so callbacks can append while a listener iterates; events pass this live list,
     * while snapshotLinks returns a copy.
     */
    private val links = CopyOnWriteArrayList<LinkModel>()
    private var processing = false
    private fun addLink(link: LinkModel) {
        links.add(link)
    }

    fun snapshotLinks(): List<LinkModel> {
        return links.toList()
    }

    fun cancel() {
        links.clear()
        session?.cancelAll()
        try {
            job?.cancel()
        } catch (e: Throwable) {
        }
        session = null
    }

    fun startProcess() {
        processing = false
        job = activity.lifecycleScope.launch(Dispatchers.Main) {
            Timber.d("#process startProcess")
            // Cached actions code first, otherwise fetched from the repository
            val codeActions = AppPrefs.getInstance().codeActions?.let { runCatching { JSONArray(it) }.getOrNull() } ?: AnimeRepository.getCodeActions()
            // Null only when the cache is absent or unparseable and the repository also returned
            // null; this failure event is still followed by the completion event below.
            if (codeActions == null) {
                listener?.onLink(
                    LinkWithDetail(
                        videoId = request.videoId,
                        type = request.videoType,
                        linkModel = Result.failure(Exception("Error fetching actions code!"))
                    )
                )
            } else {
                val data = ConcurrentHashMap<String, Any>(
                    mapOf(
                        "video" to Gson().toJson(request.episode),
                        "videoId" to request.videoId,
                        "animefanz.local.request_type" to request.videoType,
                        "animefanz.local.request_quality" to request.quality.toString(),
                        "animefanz.local.download_link" to request.downloadLink
                    )
                )
                val linkListener = LinkListener { detail ->
                    detail.linkModel?.getOrNull()?.let { addLink(it) }
                    listener?.onLink(detail.copy(parseLinks = links))
                    Timber.d("===>> linkCallBack: $detail")
                }
                data["animefanz.callback"] = linkListener
                // Stops a session left from an earlier startProcess before replacing it.
                session?.cancelAll()
                session = LinkParseHelperInternal(activity, coroutineContext, data, codeActions, null, container, null)
                // Suspends until the session's job completes, so completion is reported after it.
                session?.startParseActions(true)?.join()
                processing = true
            }
            processing = true
            listener?.onLink(LinkWithDetail(videoId = request.videoId, type = request.videoType, linkModel = null, parseLinks = links))
            Timber.d("#process endProcess")
        }

    }
}
