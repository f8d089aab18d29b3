/*
 * Event for a video: optional link result plus links gathered so far.
 */
package com.bravitor.app.helper.link

import androidx.annotation.Keep

@Keep
data class LinkWithDetail(
    val videoId: Int,
    val type: String,
    val linkModel: Result<LinkModel>?,
    val parseLinks: List<LinkModel> = arrayListOf(),
)
