/*
 * One entry of StreamData.streams; every field stays an unparsed String.
 */
package com.bravitor.app.model.video

data class Stream(
    val expires: String,
    val quality: String,
    val url: String
)
