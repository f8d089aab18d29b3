/*
 * Nullable per-source link ids; no field has a default, so each must be passed.
 */
package com.bravitor.app.model

data class LocalLinkIds(
  var anime9StreamMangoId: String?,
  var gogoStreamMangoId: String?,
  var gogoVidStreamingId: String?,
  var animeplusLink: String?,
  var anime9mp4UploadLink: String?,
  var anime1:String?,
  var animepill:String?
)
