/*
 * Shows the user's downloads by joining stored DownloaderModel rows from the database with live
 * Fetch Download objects, keyed by downloadId, in a DownloadingAdapter. A FetchListener,
 * registered in loadFromDb and removed in onDestroy, forwards Fetch status changes to the adapter.
 * Deleting an item removes its database row, its Fetch entry, its adapter row and its files.
 * Retrying builds or reuses a LinkParseHelper and shows its links in a ServerListFragment. Picking
 * a link re-enqueues a Fetch Request at the old file path, then saves the new download id and
 * updates the row.
 */
package com.bravitor.app.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravitor.app.App
import com.bravitor.app.adapter.DownloadingAdapter
import com.bravitor.app.api.AppApi
import com.bravitor.app.databinding.DownloaderBinding
import com.bravitor.app.fragments.ServerListFragment
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.LinkHelper
import com.bravitor.app.helper.link.LinkListener
import com.bravitor.app.helper.link.LinkModel
import com.bravitor.app.helper.link.LinkParseHelper
import com.bravitor.app.helper.link.LinkWithDetail
import com.bravitor.app.model.DownloaderModel
import com.bravitor.app.model.EpisodeBaseModel
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.DownloadBlock
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class DownloaderActivity : BaseActivity() {
    private val tag = javaClass.simpleName
    private var adapter: DownloadingAdapter? = null
    /**
     * Most callbacks pass the Download to adapter.updateDownload. onDownloadBlockUpdated,
     * onWaitingNetwork, onRemoved and onDeleted do nothing, so the adapter drops a row only
     * through the removeItem call in deleteDownloadItem.
     */
    private val downloadListener: FetchListener = object : FetchListener {
        override fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {
            adapter?.updateDownload(download)
        }

        override fun onError(download: Download, error: Error, e: Throwable?) {
            Timber.d("onError: $download, error: {${error.throwable?.message}}")
            adapter?.updateDownload(download)
        }

        override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
            Timber.d("download: $download, est: ${etaInMilliSeconds / 1000}")
            adapter?.updateDownload(download)
        }

        override fun onDownloadBlockUpdated(download: Download, downloadBlock: DownloadBlock, totalBlocks: Int) {
        }

        override fun onAdded(download: Download) {
            adapter?.updateDownload(download)
        }

        override fun onCompleted(download: Download) {
            adapter?.updateDownload(download)
        }

        override fun onPaused(download: Download) {
            adapter?.updateDownload(download)
        }

        override fun onWaitingNetwork(download: Download) {
        }

        override fun onResumed(download: Download) {
            adapter?.updateDownload(download)
        }

        override fun onCancelled(download: Download) {
            adapter?.updateDownload(download)
        }

        override fun onQueued(download: Download, waitingOnNetwork: Boolean) {
            adapter?.updateDownload(download)
        }

        override fun onRemoved(download: Download) {
        }

        override fun onDeleted(download: Download) {
        }
    }
    private lateinit var binding: DownloaderBinding

    /**
     * Runs in this order: the database row is deleted by videoId, the Fetch entry by downloadId,
     * then the adapter row, then the files. The toast appears only when the final file at path +
     * "/" + fileName is deleted.
     */
    private fun deleteDownloadItem(model: DownloaderModel): Job {
        return lifecycleScope.launch {
            App.database.downloaderDao.deleteById(model.videoId)
            App.instance.fetchClient.remove(model.downloadId)
            adapter?.removeItem(model)
            val file = File(model.path + "/" + model.fileName)
            if (file.exists() && file.isFile) {
                if (file.delete()) {
                    AppHelper.showToast("File Deleted")
                }
            }
            // tempPath is joined to fileName with no separator, so any separator has to be part of
            // tempPath itself.
            val file1 = File(model.tempPath + model.fileName!!)
            if (file1.exists() && file1.isFile) {
                file1.delete()
            }
        }
    }

    private fun loadFromDb() {
        // This is the registration paired with removeListener in onDestroy; onCreate calls
        // loadFromDb once.
        App.instance.fetchClient.addListener(downloadListener)
        App.instance.fetchClient.getDownloads { downloads ->
            lifecycleScope.launch {
                // The database read runs on the IO dispatcher; setItems then runs back on
                // lifecycleScope's main-thread dispatcher.
                val list = withContext(BaseActivity.ioDispatcher) { App.database.downloaderDao.getAll() }
                // Nested loop joins the two lists on downloadId. For example, with three rows and
                // Fetch downloads 7 and 9, the rows holding 7 and 9 get their Download. The third
                // row keeps whatever downloadItem it had, so a retry on it returns early in
                // onLinkDownloadStartAgain.
                for (download in downloads) {
                    for (downloaderModel in list) {
                        if (downloaderModel.downloadId == download.id) {
                            downloaderModel.downloadItem = download
                        }
                    }
                }
                adapter?.setItems(list)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DownloaderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backButton.setOnClickListener { v -> onCloseClick(v) }

        adapter = DownloadingAdapter(this)
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)
        linearLayoutManager.stackFromEnd = true
        binding.recyclerView.layoutManager = linearLayoutManager

        binding.recyclerView.adapter = adapter
        // Both callbacks ignore position and act on the item alone.
        adapter?.setListener(object : DownloadingAdapter.DownloadingListener {
            override fun onDelete(item: DownloaderModel, position: Int) {
                deleteDownloadItem(item)
            }

            override fun onRetry(item: DownloaderModel, position: Int) {
                retryFailedDownload(item)
            }
        })

        loadFromDb()
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    /**
     * Holds one helper at a time, so retrying a different video or type replaces it.
     */
    private lateinit var linkHelper: LinkParseHelper

    private fun retryFailedDownload(model: DownloaderModel) {
        // Returns with no UI when there is no type, because LinkRequest below takes
        // model.videoType as non-null.
        if(model.videoType.isNullOrEmpty()){
            return
        }
        lifecycleScope.launch {
            // The current helper is reused only when it already targets this video and type
            if (!::linkHelper.isInitialized ||
                linkHelper.request.videoId != model.videoId ||
                linkHelper.request.videoType != model.videoType
            ) {
                // When fetchEpisode finds nothing, a bare EpisodeBaseModel carrying only the
                // videoId stands in.
                val episodeModel = withContext(BaseActivity.ioDispatcher) { fetchEpisode(model) }
                val linkRequest = LinkHelper.LinkRequest(
                    episodeModel ?: EpisodeBaseModel().also { it.videoId = model.videoId },
                    model.videoType!!, model.quality, true
                )
                linkHelper = LinkParseHelper(this@DownloaderActivity, linkRequest)
                // startProcess is called only on a newly built helper; a reused helper keeps the
                // links it has already parsed.
                linkHelper.startProcess()
            }
            val fragment = ServerListFragment(true)
            // Setting the listener on each retry replaces the previous one, so parse updates go to
            // this newest fragment.
            linkHelper.listener = LinkListener {
                lifecycleScope.launch { applyLinkDetail(model, fragment, it) }
            }
            val request = linkHelper.request
            // The fragment starts with a copy of the links parsed so far, and applyLinkDetail then
            // replaces them as more arrive.
            fragment.setLinks(
                request.videoId,
                request.videoType,
                CopyOnWriteArrayList(linkHelper.snapshotLinks())
            )
            // Choosing a link for this video restarts its download. The filter returns true in
            // every case.
            fragment.linkFilter = {
                if (it.videoId == model.videoId) {
                    onLinkDownloadStartAgain(model, it.linkModel)
                }
                true
            }
            fragment.show(supportFragmentManager, "download_server")
            // Dismissing the server list cancels the helper's parsing.
            fragment.onDismissCallback = { linkHelper.cancel() }
        }
    }

    /**
     * Lookup order is the local episode table, then the episode wall table, then the network. A
     * network exception gives null, and so does a response with no data.
     */
    private suspend fun fetchEpisode(model: DownloaderModel): EpisodeBaseModel? {
        var episodeModel: EpisodeBaseModel? = App.database.episodeDao.getEpisode(model.videoId)
        if (episodeModel == null) {
            episodeModel = App.database.episodeWallDao.getById(model.videoId)
        }
        if (episodeModel == null) {
            try {
                val body = AppApi.getInstance().getVideo(model.videoId)?.data
                episodeModel = body
            } catch (e: Throwable) {
                return null
            }
        }
        return episodeModel
    }

    /**
     * Ignores details for any other video or type. setCompleted gets true when the detail carries
     * no linkModel, and the fragment's link list is replaced with the detail's parseLinks.
     */
    private fun applyLinkDetail(
        model: DownloaderModel,
        fragment: ServerListFragment,
        it: LinkWithDetail
    ) {
        if (model.videoId == it.videoId && model.videoType == it.type) {
            fragment.setCompleted(it.linkModel == null)
            fragment.setLinks(it.videoId, it.type, CopyOnWriteArrayList(it.parseLinks))
        }
    }

    private fun onLinkDownloadStartAgain(model: DownloaderModel, linkModel: LinkModel) {
        GlobalScope.launch {
            // The old Fetch entry is removed before a new Request is built; the new request reuses
            // the old download's file path, so model.downloadItem must already be set by
            // loadFromDb or the retry does nothing.
            val oldItem = model.downloadItem ?: return@launch
            App.database.downloaderDao.deleteById(model.videoId)
            App.instance.fetchClient.remove(model.downloadId)

            // The new request writes to the same file path as the old download, with high
            // priority, on any network type.
            val request = Request(linkModel.link, oldItem.file)
            request.priority = Priority.HIGH
            request.networkType = NetworkType.ALL
            // These fields change only in memory here; updateDownloadId persists them with its
            // insert.
            model.linkTag = linkModel.title
            model.url = linkModel.link
            // Headers are copied one pair at a time; null or empty headers add nothing.
            if (linkModel.linkHeaders != null && linkModel.linkHeaders.isNotEmpty()) {
                val headers = linkModel.linkHeaders
                for ((key, value) in headers) {
                    request.addHeader(key, value)
                }
            }

            // On success Fetch hands back the enqueued request; on failure the error is only shown
            // as a toast.
            App.instance.fetchClient.enqueue(request, { request1 ->
                updateDownloadId(model, this@DownloaderActivity, request1)
            }, { error -> AppHelper.showToast("startDownload: error: $error") })
        }
    }

    /**
     * Saves the old id before overwriting it, so the adapter can still find the row. For example,
     * with old id 7 and new request id 12, the model stores 12, is inserted again after the
     * earlier deleteById, and updateItem is called with 7.
     */
    private fun updateDownloadId(
        model: DownloaderModel,
        context: DownloaderActivity,
        request1: Request
    ) {
        val id = model.downloadId
        model.downloadId = request1.id
        GlobalScope.launch {
            App.database.downloaderDao.insert(model)
            App.instance.fetchClient.getDownload(request1.id) {
                updateDownloadItem(model, context, id, it)
            }
        }
    }

    /**
     * The Download passed in is whatever getDownload returned for the new id, and it may be null.
     * The adapter row keyed by the previous id is then replaced with the model.
     */
    private fun updateDownloadItem(
        model: DownloaderModel,
        context: DownloaderActivity,
        id: Int,
        it: Download?
    ) {
        model.downloadItem = it
        context.adapter?.updateItem(model, id)
    }

    override fun onDestroy() {
        super.onDestroy()
        // fetchClient belongs to App and outlives this activity, so the listener is removed to
        // stop callbacks reaching this adapter.
        App.instance.fetchClient.removeListener(downloadListener)
    }

    companion object {
        /**
         * Builds an explicit intent with no extras; the activity loads everything itself in
         * onCreate.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, DownloaderActivity::class.java)
        }
    }
}
