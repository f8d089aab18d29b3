/*
 * Applies a comment-post response to VideoPlayerActivity: success clears and hides the input,
 * updates the comment count and shows the newest comment, while failure shows a toast with the
 * message unless the error code is 499.
 */
package com.bravitor.app.activities

import android.view.View
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.showToast
import com.bravitor.app.model.CommentModel
import com.bravitor.app.response.CommentsResponseData
import com.bravitor.app.response.DataResponse

class AddCommentResultCoroutine(private val status: DataResponse<CommentsResponseData?>, private val activity: VideoPlayerActivity, private val comment: CommentModel) {
  fun run() {
    val commentsResponse = status.data
    if (status.success && commentsResponse != null) {
      showToast(activity, "Comment added!")
      activity.hideCommentInput()
      activity.binding.commentText.setText("")
      activity.setPosition(commentsResponse.totalComments)
      activity.commentListFragment.setTotalComments(activity.episodeIndex)
      // The last returned comment is shown when the response has any; otherwise the locally built
      // comment passed in is shown.
      if (commentsResponse.comments?.isNotEmpty() == true) {
        activity.commentListFragment.addComments(commentsResponse.comments)
        activity.showLastComment(commentsResponse.comments.last())
      } else activity.showLastComment(comment)
    } else {
      if (status.errorCode != 499) {
        AppHelper.showToast(status.msg ?: "Network Error!")
      }
    }
    // Runs after both branches so another comment can be sent.
    activity.binding.btnSendMessage.isEnabled = true
    activity.binding.btnSendMessage.visibility = View.VISIBLE
    activity.binding.commentSendProgress.visibility = View.GONE
  }
}
