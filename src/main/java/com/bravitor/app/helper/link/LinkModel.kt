/*
 * Holds one playable link: title, URL, optional qualities, headers and subtitle, plus mutable
 * flags and ordering fields.
 */
package com.bravitor.app.helper.link

import androidx.annotation.Keep

@Keep
data class LinkModel(
    val title: String,
    val link: String,
    val qualities: List<Int>? = null,
    var subtitle: String? = null,
    val linkHeaders: Map<String, String>? = null,
    val subtitleHeaders: Map<String, String>? = null,
    var selected: Boolean = false,
    var castSupported: Boolean = true,
    var id: Int = 0,
    var note: String? = null,
    var sort: Int = 0
) {
    /**
     * Qualities [720, 1080] on "Server" give "Server - 720p, 1080p"; null or empty qualities give
     * the title alone.
     */
    val titleWithQualities get() = if (qualities.isNullOrEmpty()) title else "$title - ${qualities.joinToString(", ") { "${it}p" }}"
}
