/*
 * Holds one episode's data: numeric ids and counters, text fields, per-source id strings, and JSON
 * strings for sub and dub link sets. The four link strings (subLinks, dubLinks, subAltWrapperLink,
 * dubAltWrapperLink) are the source of truth. Each matching model getter parses its string with
 * Gson on first use and keeps the result. Each string setter clears the kept result, so the next
 * read parses again. Type-keyed lookups choose the sub or dub value from a type string.
 * getFunUrlWithValidation checks the app config's country list before it returns a URL, which it
 * rewrites per resolution.
 */
package com.bravitor.app.model;

import android.text.TextUtils;

import com.bravitor.app.App;
import com.bravitor.app.adapter.AdItem;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

import kotlin.text.StringsKt;

public class EpisodeBaseModel extends AdItem {
    /**
     * Numeric fields start at 0 and videoTitle and videoImage start as an empty string, so a
     * record without them reads as 0 or ""; every other String field starts null.
     */
    private int _id = 0;
    private int videoId = 0;
    private int animeId = 0;
    private String videoTitle = "";
    private String videoShareLink;
    private String videoDescription;
    private String videoReleaseDate;
    private String videoIntro;
    private String videoOutro;
    private int videoDuration = 0;
    private String videoTimestamp;
    private String videoImage = "";
    private int episodeNumber = 0;
    private int videoLikeCounter = 0;
    private int videoDub = 0;
    private int videoViews = 0;
    private int postType = 0;
    private int seasonNumber = 0;
    private int seasonType = 0;
    private int seasonId = 0;
    private String hydraxSubId;
    private String hydraxDubId;
    private String kissRsEpId;
    private String khId;
    private String ahesEpIdSub;
    private String ahesEpIdDub;
    /**
     * These ids are Integer, so null can mean "absent", unlike the int fields, where absence reads
     * as 0.
     */
    private Integer crunchMediaId;
    private Integer crunchMediaHDId;
    private Integer crunchDubMediaId;
    private Integer crunchDubMediaHDId;
    @Expose(serialize = false, deserialize = true)
    private String dubReleaseDateStr;
    @Expose(serialize = false, deserialize = true)
    private String videoReleaseDateStr;
    /**
     * JSON text of a LinksWrapperModel, parsed on demand into subAltWrapper; dubAltWrapperLink
     * pairs with dubAltWrapper the same way.
     */
    private String subAltWrapperLink;
    private String dubAltWrapperLink;
    @Expose(serialize = false, deserialize = true)
    private LinksWrapperModel subAltWrapper;
    @Expose(serialize = false, deserialize = true)
    private LinksWrapperModel dubAltWrapper;
    private String kwikId;
    /**
     * JSON text of a LinksCacheModel, parsed on demand into subLinksCacheModel (and dubLinks into
     * dubLinksCacheModel).
     */
    private String subLinks;
    private String dubLinks;
    private String ultimaInfo;
    @Expose(serialize = false, deserialize = true)
    private LinksCacheModel dubLinksCacheModel;
    @Expose(serialize = false, deserialize = true)
    private LinksCacheModel subLinksCacheModel;
    private String funSubUrl;
    private String funDubUrl;
    private String apId;
    private String dubReleaseDate;

    public final int get_id() {
        return _id;
    }

    public final void set_id(int _id) {
        this._id = _id;
    }

    public final int getVideoId() {
        return videoId;
    }

    public final void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public final int getAnimeId() {
        return animeId;
    }

    public final void setAnimeId(int animeId) {
        this.animeId = animeId;
    }

    public final String getVideoTitle() {
        return videoTitle;
    }

    public final void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public final String getVideoShareLink() {
        return videoShareLink;
    }

    public final void setVideoShareLink(String videoShareLink) {
        this.videoShareLink = videoShareLink;
    }

    public final String getVideoDescription() {
        return videoDescription;
    }

    public final void setVideoDescription(String videoDescription) {
        this.videoDescription = videoDescription;
    }

    public final String getVideoIntro() {
        return videoIntro;
    }

    public final void setVideoIntro(String videoIntro) {
        this.videoIntro = videoIntro;
    }

    public final String getVideoOutro() {
        return videoOutro;
    }

    public final void setVideoOutro(String videoOutro) {
        this.videoOutro = videoOutro;
    }

    public final int getVideoDuration() {
        return videoDuration;
    }

    public final void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public final String getVideoReleaseDate() {
        return videoReleaseDate;
    }

    public final void setVideoReleaseDate(String videoReleaseDate) {
        this.videoReleaseDate = videoReleaseDate;
    }

    public final String getVideoTimestamp() {
        return videoTimestamp;
    }

    public final void setVideoTimestamp(String videoTimestamp) {
        this.videoTimestamp = videoTimestamp;
    }

    public final String getVideoImage() {
        return videoImage;
    }

    public final void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public final int getEpisodeNumber() {
        return episodeNumber;
    }

    public final void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public final int getVideoLikeCounter() {
        return videoLikeCounter;
    }

    public final void setVideoLikeCounter(int videoLikeCounter) {
        this.videoLikeCounter = videoLikeCounter;
    }

    public final int getVideoDub() {
        return videoDub;
    }

    public final void setVideoDub(int videoDub) {
        this.videoDub = videoDub;
    }

    public final int getVideoViews() {
        return videoViews;
    }

    public final void setVideoViews(int videoViews) {
        this.videoViews = videoViews;
    }

    public final int getPostType() {
        return postType;
    }

    public final void setPostType(int postType) {
        this.postType = postType;
    }

    public final int getSeasonNumber() {
        return seasonNumber;
    }

    public final void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public final int getSeasonType() {
        return seasonType;
    }

    public final void setSeasonType(int seasonType) {
        this.seasonType = seasonType;
    }

    public final int getSeasonId() {
        return seasonId;
    }

    public final void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public final String getHydraxSubId() {
        return hydraxSubId;
    }

    public final void setHydraxSubId(String hydraxSubId) {
        this.hydraxSubId = hydraxSubId;
    }

    public final String getHydraxDubId() {
        return hydraxDubId;
    }

    public final void setHydraxDubId(String hydraxDubId) {
        this.hydraxDubId = hydraxDubId;
    }

    public final String getKissRsEpId() {
        return kissRsEpId;
    }

    public final void setKissRsEpId(String kissRsEpId) {
        this.kissRsEpId = kissRsEpId;
    }

    public final String getKhId() {
        return khId;
    }

    public final void setKhId(String khId) {
        this.khId = khId;
    }

    public final String getDubReleaseDateStr() {
        return dubReleaseDateStr;
    }

    public final void setDubReleaseDateStr(String dubReleaseDateStr) {
        this.dubReleaseDateStr = dubReleaseDateStr;
    }

    public final String getVideoReleaseDateStr() {
        return videoReleaseDateStr;
    }

    public final void setVideoReleaseDateStr(String videoReleaseDateStr) {
        this.videoReleaseDateStr = videoReleaseDateStr;
    }

    public final String getSubAltWrapperLink() {
        return subAltWrapperLink;
    }

    public final void setSubAltWrapperLink(String subAltWrapperLink) {
        this.subAltWrapperLink = subAltWrapperLink;
        // Dropping the parsed wrapper makes the next lookup parse the new string; without this,
        // the links from the old string would keep being returned.
        this.subAltWrapper = null;
    }

    public final String getDubAltWrapperLink() {
        return dubAltWrapperLink;
    }

    public final void setDubAltWrapperLink(String dubAltWrapperLink) {
        this.dubAltWrapperLink = dubAltWrapperLink;
        // Same as the sub side: the next dub lookup parses the new string.
        this.dubAltWrapper = null;
    }

    /**
     * Only the exact lowercase values "sub" and "dub" select a model; any other value, such as
     * "Sub", returns null, and a null type throws NullPointerException.
     */
    public final LinksWrapperModel getLinksWrapperModelByType(String type) {
        if (type.equals("sub")) {
            return getSubAltWrapperLinksModel();
        } else if (type.equals("dub")) {
            return getDubAltWrapperLinksModel();
        } else {
            return null;
        }
    }

    private final LinksWrapperModel getDubAltWrapperLinksModel() {
        // Parses only when a string is present and nothing is cached. With an empty string, the
        // cached field is returned as it stands, which may be an object that Gson filled in
        // directly or null.
        if (!TextUtils.isEmpty(this.dubAltWrapperLink) && this.dubAltWrapper == null) {
            // Malformed JSON is swallowed; the field stays null, so every later call tries the
            // parse again.
            try {
                this.dubAltWrapper = new Gson().fromJson(this.dubAltWrapperLink, LinksWrapperModel.class);
            } catch (Exception ignored) {
                //ignored
            }
        }
        return this.dubAltWrapper;
    }

    private final LinksWrapperModel getSubAltWrapperLinksModel() {
        // Same lazy parse as the dub side, keyed on subAltWrapperLink.
        if (!TextUtils.isEmpty(this.subAltWrapperLink) && this.subAltWrapper == null) {
            try {
                this.subAltWrapper = new Gson().fromJson(this.subAltWrapperLink, LinksWrapperModel.class);
            } catch (Exception ignored) {
                //ignored
            }
        }
        return this.subAltWrapper;
    }

    public final String getKwikId() {
        return kwikId;
    }

    public final void setKwikId(String kwikId) {
        this.kwikId = kwikId;
    }

    public final String getSubLinks() {
        return subLinks;
    }

    public final void setSubLinks(String subLinks) {
        this.subLinks = subLinks;
        // Clears the parsed model so getSubLinksCacheModel reparses the new string on its next
        // call.
        this.subLinksCacheModel = null;
    }

    public final String getDubLinks() {
        return dubLinks;
    }

    public final void setDubLinks(String dubLinks) {
        this.dubLinks = dubLinks;
        this.dubLinksCacheModel = null;
    }

    public final String getUltimaInfo() {
        return ultimaInfo;
    }

    public final void setUltimaInfo(String ultimaInfo) {
        this.ultimaInfo = ultimaInfo;
    }

    public final LinksCacheModel getDubLinksCacheModel() {
        // Parses dubLinks only when nothing is cached; a parse error leaves null and the next call
        // retries.
        if (this.dubLinksCacheModel == null && !TextUtils.isEmpty(this.dubLinks)) {
            try {
                this.dubLinksCacheModel = new Gson().fromJson(this.dubLinks, LinksCacheModel.class);
            } catch (Exception ignored) {
                //ignored
            }
        }
        return this.dubLinksCacheModel;
    }

    /**
     * A model set here is returned as is until setDubLinks clears it; it is not written back into
     * dubLinks, so the string and the model can disagree.
     */
    public final void setDubLinksCacheModel(LinksCacheModel dubLinksCacheModel) {
        this.dubLinksCacheModel = dubLinksCacheModel;
    }

    public final LinksCacheModel getSubLinksCacheModel() {
        if (this.subLinksCacheModel == null && !TextUtils.isEmpty(this.subLinks)) {
            try {
                this.subLinksCacheModel = new Gson().fromJson(this.subLinks, LinksCacheModel.class);
            } catch (Exception ignored) {
                //ignored
            }
        }
        return subLinksCacheModel;
    }

    public final void setSubLinksCacheModel(LinksCacheModel subLinksCacheModel) {
        // Like setDubLinksCacheModel: the model set here is kept apart from subLinks until
        // setSubLinks clears it.
        this.subLinksCacheModel = subLinksCacheModel;
    }

    public final Integer getCrunchMediaId() {
        return crunchMediaId;
    }

    public final void setCrunchMediaId(Integer crunchMediaId) {
        this.crunchMediaId = crunchMediaId;
    }

    public final Integer getCrunchMediaHDId() {
        return crunchMediaHDId;
    }

    public final void setCrunchMediaHDId(Integer crunchMediaHDId) {
        this.crunchMediaHDId = crunchMediaHDId;
    }

    public final Integer getCrunchDubMediaId() {
        return crunchDubMediaId;
    }

    public final void setCrunchDubMediaId(Integer crunchDubMediaId) {
        this.crunchDubMediaId = crunchDubMediaId;
    }

    public final Integer getCrunchDubMediaHDId() {
        return crunchDubMediaHDId;
    }

    public final void setCrunchDubMediaHDId(Integer crunchDubMediaHDId) {
        this.crunchDubMediaHDId = crunchDubMediaHDId;
    }

    public final String getFunSubUrl() {
        return funSubUrl;
    }

    public final void setFunSubUrl(String funSubUrl) {
        this.funSubUrl = funSubUrl;
    }

    public final String getFunDubUrl() {
        return funDubUrl;
    }

    public final void setFunDubUrl(String funDubUrl) {
        this.funDubUrl = funDubUrl;
    }

    public final String getApId() {
        return apId;
    }

    public final void setApId(String apId) {
        this.apId = apId;
    }

    public final Integer getCrunchId(String dubType) {
        // The match is case-sensitive: only "dub" returns crunchDubMediaId, while "DUB", "sub" or
        // any other value returns crunchMediaId. A null dubType throws. The HD ids are never
        // chosen here.
        return dubType.equals("dub") ? this.crunchDubMediaId : this.crunchMediaId;
    }

    public final String getAnimeHeavenEsEpIdByType(String dubType) {
        // Unlike getCrunchId, this comparison ignores case, so "DUB" also selects ahesEpIdDub.
        return dubType.equalsIgnoreCase("dub") ? ahesEpIdDub : ahesEpIdSub;
    }

    public final String getAhesEpIdSub() {
        return ahesEpIdSub;
    }

    public final void setAhesEpIdSub(String ahesEpIdSub) {
        this.ahesEpIdSub = ahesEpIdSub;
    }

    public final String getAhesEpIdDub() {
        return ahesEpIdDub;
    }

    public final void setAhesEpIdDub(String ahesEpIdDub) {
        this.ahesEpIdDub = ahesEpIdDub;
    }

    public final String getDubReleaseDate() {
        return dubReleaseDate;
    }

    public final void setDubReleaseDate(String dubReleaseDate) {
        this.dubReleaseDate = dubReleaseDate;
    }

    // Only returned when the user's country is in the configured list; 720 and 1080 switch the URL's layer.
    public final String getFunUrlWithValidation(String type, int resolution) {
        App.Companion companion = App.Companion;
        String allowedCountries = companion.getAppConfig().getFAllowedCountries();
        // A null or blank country list sends control straight to the final return null, so no user
        // gets a URL.
        boolean hasNoAllowedCountries = allowedCountries == null || StringsKt.isBlank(allowedCountries);
        // Entries are split on commas without trimming and compared exactly. With "US,GB", the
        // country code "GB" passes. With "US, GB", the entry is " GB" and does not match.
        if (!hasNoAllowedCountries && StringsKt.split(allowedCountries, new String[]{","}, false, 0).contains(companion.getCountryCode())) {
            String url;
            // Only the exact value "dub" picks funDubUrl; any other type, including "DUB", picks
            // funSubUrl.
            if (type.equals("dub")) {
                url = funDubUrl;
            } else {
                url = funSubUrl;
            }
            // Example: for resolution 1080 and the URL "x_Layer4", the result is "x_Layer9"; for
            // 720 it is "x_Layer6". The replace is case-sensitive and covers every occurrence. A
            // URL without "_Layer4", or any other resolution, comes back as stored, and a null URL
            // stays null.
            switch (resolution) {
                case 720:
                    if (url != null) {
                        url = StringsKt.replace(url, "_Layer4", "_Layer6", false);
                    }
                    return url;
                case 1080:
                    if (url != null) {
                        url = StringsKt.replace(url, "_Layer4", "_Layer9", false);
                    }
                    return url;
                default:
                    break;
            }
            return url;
        }
        return null;
    }
}
