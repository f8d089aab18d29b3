/*
 * Shows one video's comments in a RecyclerView and loads them in pages: a first page when the view
 * is created, then more as the user scrolls. Every load goes through loadComments(Boolean). It
 * calls getComments with pageNumber and a cursor taken from the last comment received. A fresh
 * load resets the cursor and replaces the items, while a load-more appends to them. Each response
 * updates totalComments, the counter text and a hosting VideoPlayerActivity. A long press on the
 * user's own comment can delete it, and comments returned by the delete call are put at the top
 * through addComments.
 */
package com.bravitor.app.fragments.comment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.activities.VideoPlayerActivity
import com.bravitor.app.adapter.BindingBaseAdapter
import com.bravitor.app.api.AppApi
import com.bravitor.app.databinding.CommentItemBinding
import com.bravitor.app.databinding.CommentsBinding
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.AppPrefs
import com.bravitor.app.helper.EndlessScrollListener
import com.bravitor.app.helper.formatCompactCount
import com.bravitor.app.helper.formatDisplayTime
import com.bravitor.app.helper.safeApi
import com.bravitor.app.model.CommentModel
import com.bravitor.app.response.CommentsResponseData
import com.bravitor.app.response.isSuccess
import kotlinx.coroutines.launch

class CommentListFragment : Fragment() {

  //Comment For Video...
  private var binding: CommentsBinding? = null
  /**
   * Kept outside the view so a count set before onCreateView is still shown once the counter
   * exists.
   */
  private var totalComments = 0
  /**
   * Holds the id passed to loadComments(Int), and is sent as the first argument of both
   * getComments and deleteVideoComment.
   */
  private var pageNumber = 0
  /**
   * Stops overlapping load-more requests. The scroll listener sets it, and it is cleared when any
   * load finishes, whether it succeeded or failed.
   */
  private var loading = false
  /**
   * The commentId of the last comment received, where 0 means start from the beginning. For
   * example, if a page ends with commentId 57, the next load-more calls getComments(pageNumber,
   * 57).
   */
  private var cursor = 0

  var retryCallback: (() -> Unit)? = null

  var actionCallback: (() -> Unit)? = null

  /**
   * Every onResume sets this to false. The next closeButton click then sets it back and calls
   * retryCallback once, and later clicks do nothing until the fragment resumes again.
   */
  var ready = true

  lateinit var progressBar: ProgressBar
  lateinit var recyclerView: RecyclerView
  lateinit var commentsCounterTextView: TextView
  lateinit var adapter: BindingBaseAdapter<CommentModel>

  private fun getBinding(): CommentsBinding {
    return binding!!
  }

  @Suppress("UNUSED_PARAMETER")
  private fun onLoadMoreClick(view: View) {
    if (ready.not()) {
      ready = true
      retryCallback?.invoke()
    }
  }

  @Suppress("UNUSED_PARAMETER")
  private fun onActionClick(view: View) {
    actionCallback?.invoke()
  }

  /**
   * Reads the first adapter item, which newly added comments are inserted in front of. It gives 0
   * when the adapter was never created or is empty, and delete requests send this value.
   */
  val lastCommentId: Int
    get() {
      var cmtId = 0
      if (this::adapter.isInitialized) {
        val first = adapter.items.firstOrNull()
        cmtId = first?.commentId ?: 0
      }
      return cmtId
    }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // Wrapping the inflater in the theme chosen by the preference makes the inflated views follow
    // that theme.
    val contextThemeWrapper: Context = ContextThemeWrapper(
      activity,
      if (AppPrefs.getInstance().theme) R.style.AppThemeEnable else R.style.AppTheme,
    )
    val localInflater = inflater.cloneInContext(contextThemeWrapper)
    val view = localInflater.inflate(R.layout.fragment_item_list_dialog_list_dialog, container, false)
    binding = CommentsBinding.bind(view)

    getBinding().closeButton.setOnClickListener {
      onLoadMoreClick(it)
    }

    getBinding().commentInputLayout.setOnClickListener {
      onActionClick(it)
    }
    progressBar = getBinding().progressBar
    recyclerView = getBinding().commentsList
    commentsCounterTextView = getBinding().commentsCounter

    commentsCounterTextView.text = totalComments.formatCompactCount()

    // The adapter outlives view recreation, so its items are kept and it is built only once per
    // fragment instance.
    if (this::adapter.isInitialized.not()) {
      adapter = object : BindingBaseAdapter<CommentModel>(R.layout.comment_item, 7) {
        override fun onBindViewHolder(
          holder: BindingViewHolder,
          position: Int,
        ) {
          super.onBindViewHolder(holder, position)
          val binding1 = holder.binding
          if (binding1 is CommentItemBinding) {
            val mainLayout = binding1.mainLayout
            mainLayout.setOnLongClickListener {
              // adapterPosition can be negative, or past the end after a removal, so it is checked
              // before getItem.
              if (itemCount > holder.adapterPosition && holder.adapterPosition >= 0) {
                val commentModel = getItem(holder.adapterPosition)
                commentModel?.let { cmt ->
                  val user = App.getInstance().user ?: return@setOnLongClickListener true
                  // Only the author of a comment is offered the delete dialog.
                  if (cmt.userId == user.userId) {
                    AlertDialog.Builder(requireActivity())
                      .setTitle(R.string.delete_comment)
                      .setMessage(R.string.do_you_really_want_to_delete)
                      .setIcon(android.R.drawable.ic_dialog_alert)
                      .setPositiveButton(R.string.yes) { _, _ ->
                        deleteComment(cmt.commentId)
                      }
                      .setNegativeButton(android.R.string.no, null)
                      .show()
                  }
                }
              }
              true
            }
          }
        }
      }
    }

    val layoutManager = LinearLayoutManager(requireActivity())

    recyclerView.layoutManager = layoutManager
    recyclerView.adapter = adapter
    recyclerView.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
      override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
        // Posting defers adding the loading row until after the scroll callback. The loading check
        // runs at that later point.
        recyclerView.post {
          if (!loading) {
            loading = true
            adapter.addLoadingItem()
            loadComments(true)
          }
        }
      }
    })
    // This first load uses whatever pageNumber was set before the view was created.
    loadComments(false)
    return view
  }

  override fun onDestroy() {
    super.onDestroy()
    // loadComments(Int) reads the cleared binding to decide whether it can load right away.
    binding = null
  }

  override fun onResume() {
    super.onResume()
    ready = false
  }

  private fun loadComments(isLoadMore: Boolean) {
    if (!isLoadMore) {
      // A fresh load restarts from the beginning, so later load-more calls continue from this new
      // first page.
      cursor = 0
    }
    lifecycleScope.launch {
      if (isLoadMore.not()) {
        progressBar.visibility = View.VISIBLE
      }
      val dataResponse = safeApi { AppApi.getInstance().getComments(pageNumber, cursor) }
      // This runs on failure too, so the loading row never stays in the list.
      adapter.removeLoadingItem()
      if (dataResponse.isSuccess && dataResponse.data != null) {
        val data: CommentsResponseData = dataResponse.data!!
        val lastComment = data.comments.lastOrNull()
        // An empty page keeps the old cursor, so a later load-more asks for the same position
        // again.
        cursor = lastComment?.commentId ?: cursor
        if (isLoadMore) {
          val items = ArrayList<CommentModel>(data.comments.size)
          data.comments.forEach { comment ->
            comment.apply {
              // The timestamp is formatted once here into commentTimestampStr, which the item
              // layout then shows.
              this.commentTimestampStr = commentTimestamp?.formatDisplayTime()
            }
            items.add(comment)
          }
          adapter.addItems(items)
        } else {
          val items = ArrayList<CommentModel>(data.comments.size)
          data.comments.forEach { comment ->
            comment.apply {
              this.commentTimestampStr = commentTimestamp?.formatDisplayTime()
            }
            items.add(comment)
          }
          adapter.updateItems(items)
        }
        setTotalComments(data.totalComments)
        val activity = this@CommentListFragment.activity
        if (activity is VideoPlayerActivity) {
          activity.setPosition(data.totalComments)
          // Only a fresh load passes its first comment to the activity as the one to display.
          if (isLoadMore.not()) {
            data.comments.firstOrNull()?.let {
              activity.showLastComment(it)
            }
          }
        }
      }
      // This runs whether or not the request succeeded, which also re-enables load-more.
      progressBar.visibility = View.GONE
      loading = false
    }
  }

  fun addComments(comments: List<CommentModel>) {
    // With no page loaded yet, load-more continues below the oldest comment added here.
    if (cursor == 0) cursor = comments.firstOrNull()?.commentId ?: 0
    if (this::adapter.isInitialized) {
      // Each comment goes to index 0, so the order is reversed. Given [a, b], the list starts b,
      // a.
      comments.forEach { comment ->
        adapter.insertItem(comment, 0)
      }
    }
  }

  /**
   * Clears the items and the paging state. Because loading is cleared too, the next scroll can
   * start a load.
   */
  fun resetList() {
    if (this::adapter.isInitialized) {
      adapter.clearItems()
    }
    pageNumber = 0
    totalComments = 0
    loading = false
    cursor = 0
  }

  fun setTotalComments(totalComments: Int) {
    this.totalComments = totalComments
    if (this::commentsCounterTextView.isInitialized) {
      commentsCounterTextView.text = totalComments.formatCompactCount()
    }
  }

  fun setPageNumber(pageNumber: Int) {
    this.pageNumber = pageNumber
  }

  /** Shows the comments of this video; before the view exists, onCreateView does the load. */
  fun loadComments(videoId: Int) {
    setPageNumber(videoId)
    if (binding != null) loadComments(false)
  }

  private fun deleteComment(commentId: Int) {
    // Without a logged-in user no request is made.
    if (App.getInstance().user == null) return
    lifecycleScope.launch {
      val body = safeApi {
        AppApi.getInstance().deleteVideoComment(pageNumber, commentId, lastCommentId)
      }
      if (body.success) {
        // The comment is found by its id rather than by position, because the list can change
        // while the request runs.
        adapter.items.indexOfFirst { cmt ->
          return@indexOfFirst cmt?.commentId == commentId
        }.let { index ->
          if (index >= 0) adapter.removeItem(index)
        }

        if (body.data != null) {
          val response: CommentsResponseData = body.data!!
          @Suppress("UNNECESSARY_SAFE_CALL")
          val activity = this@CommentListFragment.activity
          if (activity is VideoPlayerActivity) {
            activity.setPosition(response.totalComments)
            val lastComment = response.lastComment
            lastComment?.let {
              activity.showLastComment(it)
            }
          }
          setTotalComments(response.totalComments)
          // Comments returned with the delete response are inserted at the top. They also set the
          // cursor if no page was loaded.
          if (response.comments.isNotEmpty()) addComments(response.comments)
        }
      } else {
        // The list and counter are left unchanged when the delete fails.
        AppHelper.showToast(getString(R.string.faile_to_delete))
      }
    }
  }

  companion object {
    /**
     * The fragment is created without arguments, so a caller sets pageNumber through setPageNumber
     * or loadComments(Int).
     */
    fun newInstance(): CommentListFragment {
      return CommentListFragment()
    }
  }
}
