/*
 * Holds the data for requesting an episode's video links and for the result of parsing one
 * candidate link. A LinkRequest uses its videoType to choose which of the episode's per-language
 * ids and URLs apply. A LinkInfoModel pairs a request with one link to parse, and setResult later
 * stores the parsed LinkModel on it. Both types compare by a few key fields only.
 */
package com.bravitor.app.helper

import androidx.annotation.Keep
import com.bravitor.app.helper.link.LinkModel
import com.bravitor.app.model.EpisodeBaseModel
import com.bravitor.app.model.LinksWrapperModel

class LinkHelper {
    companion object {
        private val TAG: String = LinkHelper::class.java.simpleName

        /**
         * Returns false for null or blank input and for any part containing a space, dot, slash,
         * backslash, ampersand or question mark. For example, "ab12" passes while "ab.12" fails.
         */
        fun isSafeLinkPart(part: String?): Boolean {
            return if (part.isNullOrBlank() || part.contains(" ") || part.contains(".") || part.contains("/") || part.contains(
                    "&"
                ) || part.contains("?") || part.contains("\\")
            ) {
                false
            } else {
                true
            }
        }
    }

    @Keep
    data class LinkRequest(
        var episode: EpisodeBaseModel,
        var videoType: String,
        var quality: Int,
        var downloadLink: Boolean = false
    ) {
        val videoId: Int
            get() = this.episode.videoId

        /**
         * Only the episode's videoId is compared, not the whole episode. Requests built from
         * different episode objects are therefore equal when videoId, quality, videoType and
         * downloadLink all match.
         */
        override fun equals(other: Any?): Boolean {
            if (other is LinkRequest) {
                if (other.episode.videoId == this.episode.videoId
                    && other.quality == this.quality
                    && other.videoType == this.videoType
                    && other.downloadLink == this.downloadLink
                ) {
                    return true
                }
            }
            return false
        }

        // Hashes the same fields equals compares.
        override fun hashCode(): Int = java.util.Objects.hash(episode.videoId, quality, videoType, downloadLink)

        fun getCrunchId(): Int? {
            return this.episode.getCrunchId(this.videoType)
        }

        fun getHydraxId(): String? {
            // Any videoType other than "sub" yields the dub id.
            return if (this.videoType == "sub") {
                this.episode.hydraxSubId
            } else {
                this.episode.hydraxDubId
            }
        }

        fun getUltimaUrl(): ArrayList<String> {
            val links = ArrayList<String>()
            val ultimaInfo = this.episode.ultimaInfo
            if (ultimaInfo.isNullOrBlank()) {
                return links
            }
            // ultimaInfo is "|"-separated; the third part marks whether a dub exists
            val parts = ultimaInfo.split("|")
            // There must be at least three parts, and a dub request also needs the third part to
            // be "1". So "x|y|0" gives an empty list for dub but two links for sub.
            if (parts.size >= 3
                && (if (this.videoType == "dub") parts[2] == "1" else true)
            ) {
                // Any type other than "dub" is written as "sub" here, while the optional
                // fourth-part link below uses videoType as given.
                val type = if (this.videoType == "dub") "dub" else "sub"
                links.add("https://s1-na-vod.auengine.com/hls2/${parts[0]}/$type/${parts[1]}.mp4/playlist.m3u8")
                links.add("https://storage.googleapis.com/auengine.appspot.com/${parts[0]}/$type/${parts[1]}.mp4")
                if (parts.size > 3) {
                    links.add("https://www10.animeultima.eu/a/${parts[3]}-${this.videoType}")
                }
            }
            return links
        }

        fun getFunLink(): String? {
            // The test here is on "dub", so every other videoType gets the sub URL.
            return if (this.videoType == "dub") {
                this.episode.funDubUrl
            } else {
                this.episode.funSubUrl
            }
        }

        fun getWrapperModel(): LinksWrapperModel? {
            return this.episode.getLinksWrapperModelByType(this.videoType)
        }
    }

    @Keep
    data class LinkInfoModel(
        val linkRequest: LinkRequest,
        val linkToParse: String?
    ) {
        /**
         * setResult does not change this flag, so it stays false until a caller sets it.
         */
        var isLinkParseEnd: Boolean = false
        var parsedLink: LinkModel? = null
        /**
         * Returns false while parsedLink or its link is null; otherwise the result comes from
         * isNotNullOrBlank on the link.
         */
        fun isValidResult(): Boolean {
            this.parsedLink?.link?.let {
                return isNotNullOrBlank(it)
            }
            return false
        }

        override fun toString(): String {
            val string = StringBuilder()
                .append("videoId: ").append(this.linkRequest.videoId)
                .append(", type: ").append(this.linkRequest.videoType)
                .append(", quality: ").append(this.linkRequest.quality)
                .append(", linkToParse: ").append(this.linkToParse)
                .append(", resultLink: ").append(this.parsedLink?.link)
                .append(", resultQuality: ").append(this.parsedLink?.qualities)
            return string.toString()
        }

        /**
         * Changes this model in place and returns it so calls can be chained. The single quality
         * becomes a one-element list, and a Cookie header is attached only when cookie is
         * non-null.
         */
        fun setResult(
            resultParsedLink: String,
            quality: Int,
            label: String? = null,
            cookie: String? = null,
            linkTag: String
        ): LinkInfoModel {
            val qualities = arrayListOf(quality)
            val headers = if (cookie != null) {
                mapOf("Cookie" to cookie)
            } else {
                null
            }
            this.parsedLink = LinkModel(
                title = linkTag,
                link = resultParsedLink,
                qualities = qualities,
                note = label,
                linkHeaders = headers
            )
            return this
        }

        /**
         * parsedLink and isLinkParseEnd are left out, so equality and hashCode stay the same after
         * setResult.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LinkInfoModel) return false
            if (this.linkRequest != other.linkRequest) return false
            if (this.linkToParse != other.linkToParse) return false

            return true
        }

        override fun hashCode(): Int {
            var result = linkRequest.hashCode()
            result = 31 * result + (linkToParse?.hashCode() ?: 0)
            return result
        }
    }

    @Keep
    data class FileTypeClass(
        val file: String,
        val type: String?,
        val label: String?,
        val subtitle: String? = null
    )
}
