/*
 * Holds one download. The constructor fixes the video, file and quality data, while url, linkTag,
 * downloadId and downloadItem can change later through setters. downloadId stays 0 until
 * setDownloadId is called. downloadItem holds the Fetch library's live Download object.
 */
package com.bravitor.app.model;

import com.tonyodev.fetch2.Download;

/**
 * Entity of the `downloader` table: one download of a video, stored under its videoId. downloadId
 * is the id the download client gave the request; downloadItem and tempPath are not stored.
 */
public final class DownloaderModel {
    private int videoId;
    private String videoType;
    private String url;
    private String path;
    private String title;
    private String episode;
    private String fileName;
    private String linkTag;
    private int quality;
    private int downloadId;
    private transient Download downloadItem;
    private transient String tempPath;

    /**
     * Sets every stored field except downloadId; the two transient fields start null.
     */
    public DownloaderModel(int videoId, String videoType, String url, String path, String title, String episode,
                           String fileName, String linkTag, int quality) {
        this.videoId = videoId;
        this.videoType = videoType;
        this.url = url;
        this.path = path;
        this.title = title;
        this.episode = episode;
        this.fileName = fileName;
        this.linkTag = linkTag;
        this.quality = quality;
    }

    public final int getVideoId() {
        return this.videoId;
    }

    public final String getVideoType() {
        return this.videoType;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * url and linkTag can be replaced after construction, unlike path and fileName.
     */
    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getPath() {
        return this.path;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getEpisode() {
        return this.episode;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final String getLinkTag() {
        return this.linkTag;
    }

    public final void setLinkTag(String linkTag) {
        this.linkTag = linkTag;
    }

    public final int getQuality() {
        return this.quality;
    }

    public final int getDownloadId() {
        return this.downloadId;
    }

    public final void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public final Download getDownloadItem() {
        return this.downloadItem;
    }

    public final void setDownloadItem(Download downloadItem) {
        this.downloadItem = downloadItem;
    }

    public final String getTempPath() {
        return this.tempPath;
    }
}
