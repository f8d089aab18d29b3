package com.bravitor.app.helper

import androidx.annotation.Keep

/**
 * Only url and type are required; extra defaults to null when not given.
 */
@Keep
data class WebRequest(
    val url: String,
    val type: WebRequestType,
    val extra: String? = null
)

// Kind of a WebRequest; its constants are not known (nothing uses WebRequest).
enum class WebRequestType
