/*
 * Plain holder for a list of comments, the latest comment and the total comment count; it carries
 * no Gson annotations and does not extend BaseResponse.
 */
package com.bravitor.app.response;

import com.bravitor.app.model.CommentModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CommentsResponseData {
    /**
     * Defaults to Kotlin's shared read-only empty list, so code must replace it through
     * setComments rather than add to it.
     */
    private List<CommentModel> comments = CollectionsKt.emptyList();
    private CommentModel lastComment;
    private int totalComments;

    public final List<CommentModel> getComments() {
        return this.comments;
    }

    public final CommentModel getLastComment() {
        return this.lastComment;
    }

    public final int getTotalComments() {
        return this.totalComments;
    }

    public final void setComments(List<CommentModel> comments) {
        this.comments = comments;
    }

    public final void setLastComment(CommentModel lastComment) {
        this.lastComment = lastComment;
    }

    public final void setTotalComments(int totalComments) {
        this.totalComments = totalComments;
    }
}
