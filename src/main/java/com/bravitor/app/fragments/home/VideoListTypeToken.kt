/*
 * Gson type token that deserializes the cached JSON video list into an ArrayList of YoutubeItem.
 */
package com.bravitor.app.fragments.home

import com.bravitor.app.model.youtube.YoutubeItem
import com.google.gson.reflect.TypeToken

class VideoListTypeToken : TypeToken<ArrayList<YoutubeItem>>() {
}
