/*
 * Keeps the server links for one video, hands them one at a time to a caller asking for a playable
 * link, and shows them in a full-screen dialog where the user can pick one. setLinks fills the
 * list and numbers each link from 1. setCompleted marks the list as final. getNextPlayableLink
 * stores a one-shot LinkCallback. Each of these queues updateChannel on the main thread, which
 * picks a link or, once the list is complete and nothing fits, answers with a null link.
 * sortOrderMap ranks tried links so later picks favour untried ones, and playedLinkIds keeps a
 * link from being handed out twice.
 */
package com.bravitor.app.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.Keep
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravitor.app.R
import com.bravitor.app.adapter.BindingBaseAdapter
import com.bravitor.app.databinding.FragmentListBinding
import com.bravitor.app.helper.link.LinkModel
import com.bravitor.app.helper.showFragmentToast
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class ServerListFragment(downloadMode: Boolean = false) : DialogFragment() {
    /**
     * Held in a var so onCreate can restore it from saved state, since a fragment rebuilt by the
     * system gets the default false from the constructor.
     */
    private var downloadMode = downloadMode
    private var _binding: FragmentListBinding? = null
    private val binding get() = _binding!!
    lateinit var recyclerView: RecyclerView
    /**
     * Set only by getNextPlayableLink and cleared as soon as a link is sent, so each request is
     * answered at most once.
     */
    private var linkCallback: LinkCallback? = null
    var castEnabled = false
    /**
     * videoId and type come from the last setLinks call, and a null answer is sent only when both
     * are set.
     */
    private var videoId: Int? = null
    private var type: String? = null

    private var selectedLinkId: Int? = null

    /**
     * Until this is true, an empty or exhausted list leaves a request pending, because more links
     * may still arrive.
     */
    private var completed = false
    lateinit var progressBar: ProgressBar
    lateinit var textViewTitle: TextView

    lateinit var bindingAdapter: BindingBaseAdapter<ServerLinkModel>

    var onDismissCallback: (() -> Unit)? = null

    private val serverLinks = CopyOnWriteArrayList<ServerLinkModel>()
    val playedLinkIds = CopyOnWriteArrayList<Int>()

    /**
     * Redraws only while the dialog is visible; otherwise the new selection shows on the next
     * refreshLinkList.
     */
    private fun selectLink(servLink: ServerLinkModel?) {
        selectedLinkId = servLink?.linkModel?.id
        if (isVisible) {
            refreshLinkList()
        }
    }

    /** Called when the user picks a link; returning true closes the dialog. */
    var linkFilter: ((ServerLinkModel) -> Boolean)? = null

    /**
     * Selects the link being sent, or clears the selection for null, so the list shows what was
     * handed out. For null the ids fall back to the fields and the CallbackLink carries a null
     * linkModel.
     */
    @Synchronized
    private fun sendCallbackLink(servLink: ServerLinkModel?) {
        Timber.d("#updateChannel playLink: ${servLink}, linkCallBack: ${linkCallback != null}")
        if (linkCallback != null) {
            selectLink(servLink)
            // Copied before linkCallback is cleared below, so the launched block still has it
            // while any new updateChannel sees no pending request.
            val callback = linkCallback
            lifecycleScope.launch(Dispatchers.Main) {
                val vId = servLink?.videoId ?: videoId
                val vType = servLink?.type ?: type
                if (vId != null) {
                    if (vType != null) {
                        callback?.onCallback(CallbackLink(vId, vType, servLink?.linkModel))
                    }
                }
            }
            linkCallback = null
        }
    }

    @Keep
    data class CallbackLink(val videoId: Int, val type: String, val linkModel: LinkModel?)

    @Keep
    data class ServerLinkModel(
        val videoId: Int,
        val type: String,
        val linkModel: LinkModel
    )

    /**
     * Each tried link takes the next counter value, while untried links read as 0 and sort first.
     * For example, if link 2 and then link 1 are left, the map holds 2→10 and 1→11, and three
     * links order as 3, 2, 1.
     */
    var sortCounter = 10
    val sortOrderMap = ConcurrentHashMap<Int, Int>()

    /**
     * The lock covers only the queueing; updateChannel runs later on the main thread under its own
     * lock.
     */
    @Synchronized
    private fun updateChannelAsync(next: Boolean = false) {
        lifecycleScope.launch(Dispatchers.Main) {
            updateChannel(next)
        }
    }

    @Synchronized
    private fun updateChannel(next: Boolean) {
        // With casting on, links that can't be cast are never offered.
        val filteredLinks = if (castEnabled) {
            serverLinks.filter {
                it.linkModel.castSupported
            }
        } else {
            serverLinks
        }.let { CopyOnWriteArrayList(it) }

        Timber.d("updateChannel: Start => linkCallback: ${linkCallback != null}, links: ${serverLinks.size}, filteredLinks: ${filteredLinks.size}, completed: $completed")
        if (linkCallback != null) {
            // If the filtered list is empty, answer null only once the list is complete; otherwise
            // the request stays pending.
            if (filteredLinks.isEmpty() && completed) {
                if (videoId != null && type != null) {
                    sendCallbackLink(null)
                }
            } else if (filteredLinks.isNotEmpty()) {
                // This is -1 when nothing is selected or the selected link was filtered out, so
                // next mode then sends the first link.
                val currentIndex =
                    filteredLinks.indexOfFirst { it.linkModel.id == selectedLinkId }
                // Next mode marks the current link as tried and moves to the one after it in list
                // order.
                if (next) {
                    selectedLinkId?.also {
                        if (it > 0) {
                            sortOrderMap[it] = sortCounter++
                        }
                    }
                    when {
                        (filteredLinks.size - 1) > currentIndex -> {
                            sendCallbackLink(filteredLinks[currentIndex + 1])
                        }
                        (filteredLinks.size <= 1 && selectedLinkId != null) -> {
                            // A single link that is already selected has nothing to move to, so
                            // the request ends with null once the list is complete.
                            if (filteredLinks.size == 1 && selectedLinkId != null && completed && videoId != null && type != null) {
                                sendCallbackLink(null)
                            }
                        }
                        else -> {
                            // At the end of the list, answer null if the list is complete;
                            // otherwise wait for more links.
                            if (completed && videoId != null && type != null) {
                                sendCallbackLink(null)
                            }
                        }
                    }
                } else {
                    // least recently tried links come first
                    val sortedLinks = filteredLinks.toMutableList()
                    // Copies each link's tried order into its model for the sort below, with
                    // never-tried links getting 0.
                    sortedLinks.forEach {
                        it.linkModel.sort = sortOrderMap[it.linkModel.id] ?: 0
                    }
                    if (sortedLinks.size > 1) {
                        // sortWith is stable, so untried links keep their list order.
                        sortedLinks.sortWith(compareBy { it.linkModel.sort })
                    }
                    // Skips the current link and any link already handed out since playedLinkIds
                    // was last cleared.
                    val notSelectedServerLinks =
                        sortedLinks.firstOrNull { it.linkModel.id != selectedLinkId && !playedLinkIds.contains(it.linkModel.id) }
                    if (notSelectedServerLinks != null) {
                        playedLinkIds.add(notSelectedServerLinks.linkModel.id)
                        sendCallbackLink(notSelectedServerLinks)
                    } else if (completed) {
                        if (videoId != null) {
                            if (type != null) {
                                sendCallbackLink(null)
                            }
                        }
                    }
                }
            }
            Timber.d("updateChannel: End => linkCallback: ${linkCallback != null}, links: ${filteredLinks.size}, completed: $completed")
        }
    }

    /**
     * Also drops any pending request, so a callback registered before reset is never answered.
     */
    @Synchronized
    fun reset() {
        Timber.d("clear: #updateChannel linkCallback: ${linkCallback != null}, links: ${serverLinks.size}, completed: $completed")
        playedLinkIds.clear()
        completed = false
        selectedLinkId = null
        linkCallback = null
        serverLinks.clear()
        sortCounter = 10
        sortOrderMap.clear()
        refreshLinkList()
    }

    /**
     * Returns null when nothing is selected or the selected id no longer matches a link in the
     * list.
     */
    @Synchronized
    fun getSelectedLink(): ServerLinkModel? {
        if (selectedLinkId == null) {
            return null
        }
        return serverLinks.firstOrNull { it.linkModel.id == selectedLinkId }
    }

    /**
     * Replaces any pending callback, so only the latest caller is answered.
     */
    @Synchronized
    fun getNextPlayableLink(next: Boolean, serverLinkCallback: LinkCallback) {
        linkCallback = serverLinkCallback
        Timber.d("getNextPlayableLink: #updateChannel Start => linkCallback: ${linkCallback != null}, links: ${serverLinks.size}, completed: $completed")
        updateChannelAsync(next)
    }

    /**
     * Does nothing until the view exists and the fragment is added, and onCreateView calls it once
     * the view is built.
     */
    @Synchronized
    private fun refreshLinkList() {
        if (!this::recyclerView.isInitialized) {
            return
        }
        if (_binding == null) { // the view is set only after onCreateView, which fills the list
            return
        }
        if (!isAdded) {
            return
        }

        // A new adapter is built on each refresh so the current downloadMode and castEnabled
        // values reach the items.
        bindingAdapter = BindingBaseAdapter(
            R.layout.link_list_item,
            6,
            listOf(
                3 to downloadMode, 2 to castEnabled
            )
        )

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = bindingAdapter

        // Clears the flag on every link except the selected one, so an old selection does not stay
        // marked.
        serverLinks.forEach {
            it.linkModel.selected = it.linkModel.id == selectedLinkId
        }

        bindingAdapter.updateItems(serverLinks)

        // A click records the previously selected link as tried, just as next mode does.
        bindingAdapter.setClickListener { item, _ ->
            selectedLinkId?.also {
                if (it > 0) {
                    sortOrderMap[it] = sortCounter++
                }
            }
            // Without a linkFilter a click changes nothing else. With one, playedLinkIds is
            // cleared so automatic picks can offer every link again.
            linkFilter?.also {
                playedLinkIds.clear()
                if (castEnabled && !item.linkModel.castSupported) {
                    showFragmentToast("Casting not supporting for this server!")
                } else {
                    selectLink(item)
                    if (it(item)) {
                        dismiss()
                    }
                }
            }
        }
    }

    /**
     * Also queues a non-next update, so a request waiting on an exhausted list gets its null
     * answer once the list is complete.
     */
    fun setCompleted(value: Boolean) {
        completed = value
        if (this::progressBar.isInitialized) progressBar.visibility =
            if (completed) View.GONE else View.VISIBLE
        updateChannelAsync()
    }

    /**
     * Replaces the whole list and renumbers the given LinkModel objects themselves as 1..n in
     * order, so a selected id from the old list may now point at a different link.
     */
    @Synchronized
    fun setLinks(videoId: Int, type: String, links: CopyOnWriteArrayList<LinkModel>) {
        serverLinks.clear()
        this.videoId = videoId
        this.type = type
        links.forEachIndexed { index, link ->
            link.id = index + 1
            serverLinks.add(ServerLinkModel(videoId, type, link))
        }
        refreshLinkList()
        updateChannelAsync()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentListBinding.inflate(inflater, container, false)
        recyclerView = binding.recyclerView
        progressBar = binding.progressBar
        textViewTitle = binding.serverTitle
        binding.backButton.setOnClickListener { dismiss() }
        // completed may be set before the view exists, so the progress bar state is applied here.
        progressBar.visibility = if (completed) View.GONE else View.VISIBLE
        refreshLinkList()
        textViewTitle.text =
            if (downloadMode) "Select Download Server Link" else "Select Video Server"

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the mode the dialog was opened with, since the constructor argument is not kept
        // across recreation.
        savedInstanceState?.also { downloadMode = it.getBoolean("downloadMode", downloadMode) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("downloadMode", downloadMode)
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /**
     * The callback runs before the base class finishes dismissing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        onDismissCallback?.invoke()
        super.onDismiss(dialog)
    }

    interface LinkCallback {
        fun onCallback(link: CallbackLink)
    }

    /**
     * Makes the dialog window fill the screen on a white background.
     */
    override fun onStart() {
        super.onStart()
        dialog?.also {
            it.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Must run before any content is set on the window, as requestFeature requires.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }
}
