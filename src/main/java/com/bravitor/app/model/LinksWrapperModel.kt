/*
 * Holds per-source link ids that Gson fills from JSON, mapping snake_case keys onto properties;
 * any key absent from the JSON leaves its field null.
 */
package com.bravitor.app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LinksWrapperModel {
  @SerializedName("anime1_id")
  @Expose
  var anime1Id: String? = null

  @SerializedName("animeplus_id")
  @Expose
  var animeplusId: String? = null

  @SerializedName("anime9")
  @Expose
  var anime9Ids: Anime9? = null

  @SerializedName("vidstreaming_id")
  @Expose
  var vidStreamingId: String? = null

  /**
   * Nested object read from the anime9 key, holding one optional id per host.
   */
  data class Anime9(
    @SerializedName("rapid")
    var rapid: String? = null,

    @SerializedName("mp4upload")
    var mp4upload: String? = null,

    @SerializedName("streammango")
    var streammango: String? = null
  )

}
