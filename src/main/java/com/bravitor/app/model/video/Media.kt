/*
 * Immutable record of one media item, linking series and collection fields to a nested StreamData.
 */
package com.bravitor.app.model.video

/**
 * As a data class, equality and copy cover every constructor field.
 */
data class Media(
    val collection_id: String,
    val collection_name: String,
    val duration: Int,
    val episode_number: String,
    val free_available: Boolean,
    val media_id: String,
    val media_type: String,
    val name: String,
    val premium_available: Boolean,
    val series_id: String,
    val series_name: String,
    val stream_data: com.bravitor.app.model.video.StreamData,
    val url: String
)
