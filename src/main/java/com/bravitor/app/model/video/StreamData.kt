/*
 * Groups a Media item's language and format fields with its Stream list.
 */
package com.bravitor.app.model.video

data class StreamData(
    val audio_lang: String,
    val format: String,
    val hardsub_lang: String,
    val streams: List<Stream>
)
