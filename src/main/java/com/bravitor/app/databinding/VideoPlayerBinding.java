/*
 * Gives one screen typed access to every view in the activity_video_player layout. inflate builds
 * the hierarchy from that layout and hands its root to bind, which finds each required view by id
 * and checks that it is present. bind either returns a fully filled binding or throws, naming the
 * first missing id, so callers can use every field without null checks. The getters after getRoot
 * return the same view objects under other names, so several names can reach one view. The fields
 * are final and set once by the private constructor, which only bind calls.
 */
package com.bravitor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bravitor.app.R;
import com.google.android.exoplayer2.ui.PlayerView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class VideoPlayerBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to RelativeLayout. getRoot returns it, and it is the same
     * object as main.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CircleImageView animeImage;

    @NonNull
    public final RelativeLayout animeLayout;

    @NonNull
    public final ProgressBar animeProgress;

    /**
     * bannerContainer is a LinearLayout, while largeBannerContainer and smallBannerContainer below
     * are FrameLayouts. Each is a separate view with its own id, and all three are required.
     */
    @NonNull
    public final LinearLayout bannerContainer;

    @NonNull
    public final ImageButton btnSendMessage;

    /**
     * Stored as a FrameLayout, so only FrameLayout and ViewGroup methods are available through
     * this field without a further cast.
     */
    @NonNull
    public final FrameLayout channelImage;

    @NonNull
    public final TextView channelName;

    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView commentContent;

    @NonNull
    public final RelativeLayout commentInputLayout;

    @NonNull
    public final LinearLayout commentLayout;

    @NonNull
    public final ProgressBar commentSendProgress;

    @NonNull
    public final EditText commentText;

    @NonNull
    public final CircleImageView commentUserImage;

    @NonNull
    public final FrameLayout commentsContainer;

    @NonNull
    public final TextView commentsCounter;

    @NonNull
    public final TextView commentsTitle;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextView description;

    @NonNull
    public final LinearLayout descriptionLayout;

    @NonNull
    public final ImageView dialogImage;

    @NonNull
    public final TextView dialogName;

    @NonNull
    public final ImageView download;

    @NonNull
    public final LinearLayout downloadLayout;

    @NonNull
    public final TextView downloadText;

    @NonNull
    public final TextView episode;

    @NonNull
    public final TextView errorMessage;

    /**
     * Declared as a plain View, so the lookup accepts any view type that carries the focus id.
     */
    @NonNull
    public final View focus;

    @NonNull
    public final TextView languageButton;

    @NonNull
    public final FrameLayout largeBannerContainer;

    /**
     * Stored as a TextView: bind casts the view under last_comment_input_layout to TextView, so
     * that view must be a text view or a subclass of one.
     */
    @NonNull
    public final TextView lastCommentInputLayout;

    @NonNull
    public final TextView lastCommentTime;

    @NonNull
    public final TextView lastCommentUsername;

    @NonNull
    public final ImageView like;

    @NonNull
    public final TextView likeCounter;

    @NonNull
    public final LinearLayout likeLayout;

    /**
     * main is not found by a lookup. bind assigns the root itself here, so main and rootView are
     * one object.
     */
    @NonNull
    public final RelativeLayout main;

    @NonNull
    public final FrameLayout mainMediaFrame;

    @NonNull
    public final ImageView openDescr;

    @NonNull
    public final LinearLayout photoLayout;

    /**
     * The PlayerView from ExoPlayer's UI library. The binding only stores it and does not create a
     * player or attach one to it.
     */
    @NonNull
    public final PlayerView player;

    @NonNull
    public final LinearLayout playingLayout;

    @NonNull
    public final TextView playingLink;

    @NonNull
    public final TextView playingLinkTitle;

    @NonNull
    public final ProgressBar progress;

    /**
     * Two progress bars are bound separately: progress, also returned by getProgressBar, and
     * progressEpisode.
     */
    @NonNull
    public final ProgressBar progressEpisode;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView releaseDate;

    @NonNull
    public final ImageView reload;

    @NonNull
    public final LinearLayout save;

    /**
     * A NestedScrollView from androidx. getContentScroll returns this same object.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView serverLinkTitle;

    @NonNull
    public final LinearLayout serversLayout;

    @NonNull
    public final ImageView share;

    @NonNull
    public final LinearLayout shareImage;

    @NonNull
    public final LinearLayout shareLayout;

    @NonNull
    public final TextView shareText;

    @NonNull
    public final FrameLayout smallBannerContainer;

    @NonNull
    public final TextView sub;

    @NonNull
    public final SwitchCompat switchButton;

    @NonNull
    public final FrameLayout testWebviewContainer;

    @NonNull
    public final TextView upNextTV;

    @NonNull
    public final TextView videoTitle;

    @NonNull
    public final TextView viewers;

    @NonNull
    public final ProgressBar volume;

    @NonNull
    public final ImageView volumeIcon;

    @NonNull
    public final LinearLayout volumeLayout;

    /**
     * Takes one argument per field, in declaration order after the root. Adding a view means
     * extending the fields, this parameter list, the assignments, the lookups in bind and the
     * final constructor call together, keeping them in the same order.
     */
    private VideoPlayerBinding(@NonNull RelativeLayout rootView, @NonNull CircleImageView animeImage,
            @NonNull RelativeLayout animeLayout, @NonNull ProgressBar animeProgress,
            @NonNull LinearLayout bannerContainer, @NonNull ImageButton btnSendMessage,
            @NonNull FrameLayout channelImage, @NonNull TextView channelName, @NonNull ImageView close,
            @NonNull TextView commentContent, @NonNull RelativeLayout commentInputLayout,
            @NonNull LinearLayout commentLayout, @NonNull ProgressBar commentSendProgress,
            @NonNull EditText commentText, @NonNull CircleImageView commentUserImage,
            @NonNull FrameLayout commentsContainer, @NonNull TextView commentsCounter,
            @NonNull TextView commentsTitle, @NonNull LinearLayout content, @NonNull TextView description,
            @NonNull LinearLayout descriptionLayout, @NonNull ImageView dialogImage,
            @NonNull TextView dialogName, @NonNull ImageView download, @NonNull LinearLayout downloadLayout,
            @NonNull TextView downloadText, @NonNull TextView episode, @NonNull TextView errorMessage,
            @NonNull View focus, @NonNull TextView languageButton, @NonNull FrameLayout largeBannerContainer,
            @NonNull TextView lastCommentInputLayout, @NonNull TextView lastCommentTime,
            @NonNull TextView lastCommentUsername, @NonNull ImageView like, @NonNull TextView likeCounter,
            @NonNull LinearLayout likeLayout, @NonNull RelativeLayout main,
            @NonNull FrameLayout mainMediaFrame, @NonNull ImageView openDescr,
            @NonNull LinearLayout photoLayout, @NonNull PlayerView player,
            @NonNull LinearLayout playingLayout, @NonNull TextView playingLink,
            @NonNull TextView playingLinkTitle, @NonNull ProgressBar progress,
            @NonNull ProgressBar progressEpisode, @NonNull RecyclerView recyclerView,
            @NonNull TextView releaseDate, @NonNull ImageView reload, @NonNull LinearLayout save,
            @NonNull NestedScrollView scrollView, @NonNull TextView serverLinkTitle,
            @NonNull LinearLayout serversLayout, @NonNull ImageView share,
            @NonNull LinearLayout shareImage, @NonNull LinearLayout shareLayout,
            @NonNull TextView shareText, @NonNull FrameLayout smallBannerContainer, @NonNull TextView sub,
            @NonNull SwitchCompat switchButton, @NonNull FrameLayout testWebviewContainer,
            @NonNull TextView upNextTV, @NonNull TextView videoTitle, @NonNull TextView viewers,
            @NonNull ProgressBar volume, @NonNull ImageView volumeIcon, @NonNull LinearLayout volumeLayout) {
        this.rootView = rootView;
        this.animeImage = animeImage;
        this.animeLayout = animeLayout;
        this.animeProgress = animeProgress;
        this.bannerContainer = bannerContainer;
        this.btnSendMessage = btnSendMessage;
        this.channelImage = channelImage;
        this.channelName = channelName;
        this.close = close;
        this.commentContent = commentContent;
        this.commentInputLayout = commentInputLayout;
        this.commentLayout = commentLayout;
        this.commentSendProgress = commentSendProgress;
        this.commentText = commentText;
        this.commentUserImage = commentUserImage;
        this.commentsContainer = commentsContainer;
        this.commentsCounter = commentsCounter;
        this.commentsTitle = commentsTitle;
        this.content = content;
        this.description = description;
        this.descriptionLayout = descriptionLayout;
        this.dialogImage = dialogImage;
        this.dialogName = dialogName;
        this.download = download;
        this.downloadLayout = downloadLayout;
        this.downloadText = downloadText;
        this.episode = episode;
        this.errorMessage = errorMessage;
        this.focus = focus;
        this.languageButton = languageButton;
        this.largeBannerContainer = largeBannerContainer;
        this.lastCommentInputLayout = lastCommentInputLayout;
        this.lastCommentTime = lastCommentTime;
        this.lastCommentUsername = lastCommentUsername;
        this.like = like;
        this.likeCounter = likeCounter;
        this.likeLayout = likeLayout;
        this.main = main;
        this.mainMediaFrame = mainMediaFrame;
        this.openDescr = openDescr;
        this.photoLayout = photoLayout;
        this.player = player;
        this.playingLayout = playingLayout;
        this.playingLink = playingLink;
        this.playingLinkTitle = playingLinkTitle;
        this.progress = progress;
        this.progressEpisode = progressEpisode;
        this.recyclerView = recyclerView;
        this.releaseDate = releaseDate;
        this.reload = reload;
        this.save = save;
        this.scrollView = scrollView;
        this.serverLinkTitle = serverLinkTitle;
        this.serversLayout = serversLayout;
        this.share = share;
        this.shareImage = shareImage;
        this.shareLayout = shareLayout;
        this.shareText = shareText;
        this.smallBannerContainer = smallBannerContainer;
        this.sub = sub;
        this.switchButton = switchButton;
        this.testWebviewContainer = testWebviewContainer;
        this.upNextTV = upNextTV;
        this.videoTitle = videoTitle;
        this.viewers = viewers;
        this.volume = volume;
        this.volumeIcon = volumeIcon;
        this.volumeLayout = volumeLayout;
    }

    /**
     * Satisfies ViewBinding by returning the RelativeLayout that bind received. It is the same
     * object that getRootLayout returns.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    // Other names the player screen uses for these views.
    public PlayerView getPlayerView() { return player; }
    /**
     * These aliases return fields unchanged, so a view reached through one name is the very object
     * reached through another. For example, getLikeCount, getLikeCountText and getTvLikeCount all
     * return likeCounter.
     */
    public ProgressBar getProgressBar() { return progress; }
    /**
     * Returns main, which is the root, so it returns the same object as getRoot().
     */
    public RelativeLayout getRootLayout() { return main; }
    public TextView getLikeCount() { return likeCounter; }
    public TextView getLikeCountText() { return likeCounter; }
    public TextView getTvLikeCount() { return likeCounter; }
    public NestedScrollView getContentScroll() { return scrollView; }
    public TextView getSubDub() { return sub; }
    public ProgressBar getAnimeImageProgress() { return animeProgress; }
    public ImageView getDescriptionArrow() { return openDescr; }
    public TextView getLastCommentName() { return lastCommentUsername; }
    /**
     * Returns the volume field typed as ProgressBar, the type bind looked it up as. Callers get no
     * SeekBar-specific methods through it without a cast.
     */
    public ProgressBar getVolumeSeekBar() { return volume; }
    public ImageView getReloadButton() { return reload; }
    public LinearLayout getLinkInfoLayout() { return playingLayout; }
    public TextView getLinkText() { return playingLink; }
    public TextView getLinkTitleText() { return playingLinkTitle; }
    public RecyclerView getEpisodeRecyclerView() { return recyclerView; }
    public TextView getErrorText() { return errorMessage; }
    public TextView getTitleText() { return videoTitle; }
    public ImageButton getSendCommentButton() { return btnSendMessage; }
    public ProgressBar getSendCommentProgress() { return commentSendProgress; }
    /**
     * getCommentInput and getMessageInput both return the same EditText, so text set through one
     * is seen through the other.
     */
    public EditText getCommentInput() { return commentText; }
    public EditText getMessageInput() { return commentText; }
    /**
     * getAutoPlaySwitch returns switchButton. The binding itself neither reads nor sets its
     * checked state.
     */
    public SwitchCompat getAutoPlaySwitch() { return switchButton; }
    public ImageView getShareButton() { return share; }
    public ImageView getLikeIcon() { return like; }
    public TextView getDownloadLabel() { return downloadText; }
    /**
     * Like getDownloadLabel, this returns the downloadText TextView, not the downloadLayout
     * container that getDownloadButton returns.
     */
    public TextView getBtnDownload() { return downloadText; }
    public ImageView getDownloadIcon() { return download; }
    public LinearLayout getDownloadButton() { return downloadLayout; }
    public LinearLayout getContentLayout() { return content; }
    /**
     * Returns commentInputLayout, the RelativeLayout bound from comment_input_layout.
     */
    public RelativeLayout getCommentBox() { return commentInputLayout; }

    /**
     * Inflates with no parent and attaches nothing. Layout parameters on the root are therefore
     * not resolved against a container, and the caller must add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes LayoutInflater return the layout root rather than the parent, and
        // bind needs the root. The parent, when given, still supplies layout parameters. Attaching
        // is done separately, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_video_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach. A missing view therefore throws only after the root has
        // already been added to parent.
        return bind(root);
    }

    @NonNull
    public static VideoPlayerBinding bind(@NonNull View rootView) {
        // id holds the resource id of the lookup in progress. After a break, it names the view
        // that was absent.
        int id;
        // Any null lookup breaks out of this labeled block. That skips the constructor call and
        // falls through to the throw below, so only a run in which every lookup succeeds reaches
        // the return.
        missingId: {
            id = R.id.animeImage;
            // findViewById searches rootView and its descendants, and the result is cast to the
            // declared type. A view that has this id but another class raises ClassCastException
            // here instead of yielding null.
            CircleImageView animeImage = rootView.findViewById(id);
            if (animeImage == null) {
                break missingId;
            }

            id = R.id.animeLayout;
            RelativeLayout animeLayout = rootView.findViewById(id);
            if (animeLayout == null) {
                break missingId;
            }

            id = R.id.animeProgress;
            ProgressBar animeProgress = rootView.findViewById(id);
            if (animeProgress == null) {
                break missingId;
            }

            id = R.id.bannerContainer;
            LinearLayout bannerContainer = rootView.findViewById(id);
            if (bannerContainer == null) {
                break missingId;
            }

            // Layout ids can be snake_case while fields are camelCase; for example,
            // btn_send_message fills btnSendMessage. Renaming an id in the layout means changing
            // the matching R.id reference here.
            id = R.id.btn_send_message;
            ImageButton btnSendMessage = rootView.findViewById(id);
            if (btnSendMessage == null) {
                break missingId;
            }

            id = R.id.channelImage;
            FrameLayout channelImage = rootView.findViewById(id);
            if (channelImage == null) {
                break missingId;
            }

            id = R.id.channelName;
            TextView channelName = rootView.findViewById(id);
            if (channelName == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = rootView.findViewById(id);
            if (close == null) {
                break missingId;
            }

            id = R.id.comment_content;
            TextView commentContent = rootView.findViewById(id);
            if (commentContent == null) {
                break missingId;
            }

            id = R.id.comment_input_layout;
            RelativeLayout commentInputLayout = rootView.findViewById(id);
            if (commentInputLayout == null) {
                break missingId;
            }

            id = R.id.comment_layout;
            LinearLayout commentLayout = rootView.findViewById(id);
            if (commentLayout == null) {
                break missingId;
            }

            id = R.id.comment_send_progress;
            ProgressBar commentSendProgress = rootView.findViewById(id);
            if (commentSendProgress == null) {
                break missingId;
            }

            id = R.id.commentText;
            EditText commentText = rootView.findViewById(id);
            if (commentText == null) {
                break missingId;
            }

            id = R.id.commentUserImage;
            CircleImageView commentUserImage = rootView.findViewById(id);
            if (commentUserImage == null) {
                break missingId;
            }

            id = R.id.comments_container;
            FrameLayout commentsContainer = rootView.findViewById(id);
            if (commentsContainer == null) {
                break missingId;
            }

            id = R.id.comments_counter;
            TextView commentsCounter = rootView.findViewById(id);
            if (commentsCounter == null) {
                break missingId;
            }

            id = R.id.comments_title;
            TextView commentsTitle = rootView.findViewById(id);
            if (commentsTitle == null) {
                break missingId;
            }

            // The content id yields the LinearLayout that getContentLayout also returns. A null
            // here reports content as the missing view.
            id = R.id.content;
            LinearLayout content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = rootView.findViewById(id);
            if (description == null) {
                break missingId;
            }

            id = R.id.descriptionLayout;
            LinearLayout descriptionLayout = rootView.findViewById(id);
            if (descriptionLayout == null) {
                break missingId;
            }

            id = R.id.dialogImage;
            ImageView dialogImage = rootView.findViewById(id);
            if (dialogImage == null) {
                break missingId;
            }

            id = R.id.dialog_name;
            TextView dialogName = rootView.findViewById(id);
            if (dialogName == null) {
                break missingId;
            }

            id = R.id.download;
            ImageView download = rootView.findViewById(id);
            if (download == null) {
                break missingId;
            }

            id = R.id.downloadLayout;
            LinearLayout downloadLayout = rootView.findViewById(id);
            if (downloadLayout == null) {
                break missingId;
            }

            id = R.id.downloadText;
            TextView downloadText = rootView.findViewById(id);
            if (downloadText == null) {
                break missingId;
            }

            id = R.id.episode;
            TextView episode = rootView.findViewById(id);
            if (episode == null) {
                break missingId;
            }

            id = R.id.errorMessage;
            TextView errorMessage = rootView.findViewById(id);
            if (errorMessage == null) {
                break missingId;
            }

            id = R.id.focus;
            View focus = rootView.findViewById(id);
            if (focus == null) {
                break missingId;
            }

            // Cast to TextView, so a Button in the layout also passes, since Button extends
            // TextView.
            id = R.id.languageButton;
            TextView languageButton = rootView.findViewById(id);
            if (languageButton == null) {
                break missingId;
            }

            id = R.id.large_banner_container;
            FrameLayout largeBannerContainer = rootView.findViewById(id);
            if (largeBannerContainer == null) {
                break missingId;
            }

            id = R.id.last_comment_input_layout;
            TextView lastCommentInputLayout = rootView.findViewById(id);
            if (lastCommentInputLayout == null) {
                break missingId;
            }

            id = R.id.last_comment_time;
            TextView lastCommentTime = rootView.findViewById(id);
            if (lastCommentTime == null) {
                break missingId;
            }

            id = R.id.last_comment_username;
            TextView lastCommentUsername = rootView.findViewById(id);
            if (lastCommentUsername == null) {
                break missingId;
            }

            id = R.id.like;
            ImageView like = rootView.findViewById(id);
            if (like == null) {
                break missingId;
            }

            id = R.id.likeCounter;
            TextView likeCounter = rootView.findViewById(id);
            if (likeCounter == null) {
                break missingId;
            }

            id = R.id.likeLayout;
            LinearLayout likeLayout = rootView.findViewById(id);
            if (likeLayout == null) {
                break missingId;
            }

            // The root is cast here without a null check. If it is not a RelativeLayout,
            // ClassCastException occurs at this step, after the earlier lookups have succeeded and
            // before the later ones run.
            RelativeLayout main = (RelativeLayout) rootView;

            id = R.id.main_media_frame;
            FrameLayout mainMediaFrame = rootView.findViewById(id);
            if (mainMediaFrame == null) {
                break missingId;
            }

            id = R.id.openDescr;
            ImageView openDescr = rootView.findViewById(id);
            if (openDescr == null) {
                break missingId;
            }

            id = R.id.photoLayout;
            LinearLayout photoLayout = rootView.findViewById(id);
            if (photoLayout == null) {
                break missingId;
            }

            // Looked up like any other view. Configuring playback on it is left to the code that
            // holds the binding.
            id = R.id.player;
            PlayerView player = rootView.findViewById(id);
            if (player == null) {
                break missingId;
            }

            id = R.id.playing_layout;
            LinearLayout playingLayout = rootView.findViewById(id);
            if (playingLayout == null) {
                break missingId;
            }

            // playing_link, playing_link_title and playing_layout are separate lookups, so if any
            // one is missing the bind stops, even when the others exist.
            id = R.id.playing_link;
            TextView playingLink = rootView.findViewById(id);
            if (playingLink == null) {
                break missingId;
            }

            id = R.id.playing_link_title;
            TextView playingLinkTitle = rootView.findViewById(id);
            if (playingLinkTitle == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.progressEpisode;
            ProgressBar progressEpisode = rootView.findViewById(id);
            if (progressEpisode == null) {
                break missingId;
            }

            // The same id name is used in FragmentUpcomingBinding, but the search is confined to
            // this root, so only a recyclerView inside this hierarchy matches.
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.releaseDate;
            TextView releaseDate = rootView.findViewById(id);
            if (releaseDate == null) {
                break missingId;
            }

            id = R.id.reload;
            ImageView reload = rootView.findViewById(id);
            if (reload == null) {
                break missingId;
            }

            id = R.id.save;
            LinearLayout save = rootView.findViewById(id);
            if (save == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.server_link_title;
            TextView serverLinkTitle = rootView.findViewById(id);
            if (serverLinkTitle == null) {
                break missingId;
            }

            id = R.id.serversLayout;
            LinearLayout serversLayout = rootView.findViewById(id);
            if (serversLayout == null) {
                break missingId;
            }

            id = R.id.share;
            ImageView share = rootView.findViewById(id);
            if (share == null) {
                break missingId;
            }

            id = R.id.shareImage;
            LinearLayout shareImage = rootView.findViewById(id);
            if (shareImage == null) {
                break missingId;
            }

            id = R.id.shareLayout;
            LinearLayout shareLayout = rootView.findViewById(id);
            if (shareLayout == null) {
                break missingId;
            }

            id = R.id.shareText;
            TextView shareText = rootView.findViewById(id);
            if (shareText == null) {
                break missingId;
            }

            id = R.id.small_banner_container;
            FrameLayout smallBannerContainer = rootView.findViewById(id);
            if (smallBannerContainer == null) {
                break missingId;
            }

            id = R.id.sub;
            TextView sub = rootView.findViewById(id);
            if (sub == null) {
                break missingId;
            }

            // Declared as SwitchCompat, so the view under this id must be that class or a
            // subclass. An android.widget.Switch would fail the cast, because it does not extend
            // SwitchCompat.
            id = R.id.switch_button;
            SwitchCompat switchButton = rootView.findViewById(id);
            if (switchButton == null) {
                break missingId;
            }

            // Required like the rest: a layout without this FrameLayout makes bind throw, even
            // though no alias getter refers to it.
            id = R.id.test_webview_container;
            FrameLayout testWebviewContainer = rootView.findViewById(id);
            if (testWebviewContainer == null) {
                break missingId;
            }

            id = R.id.upNextTV;
            TextView upNextTV = rootView.findViewById(id);
            if (upNextTV == null) {
                break missingId;
            }

            id = R.id.video_title;
            TextView videoTitle = rootView.findViewById(id);
            if (videoTitle == null) {
                break missingId;
            }

            id = R.id.viewers;
            TextView viewers = rootView.findViewById(id);
            if (viewers == null) {
                break missingId;
            }

            // Cast to ProgressBar, so a SeekBar in the layout also matches, because SeekBar
            // extends ProgressBar through AbsSeekBar.
            id = R.id.volume;
            ProgressBar volume = rootView.findViewById(id);
            if (volume == null) {
                break missingId;
            }

            id = R.id.volumeIcon;
            ImageView volumeIcon = rootView.findViewById(id);
            if (volumeIcon == null) {
                break missingId;
            }

            // This is the last lookup, so the order of the checks only decides which missing id is
            // reported. For example, if both volumeIcon and volumeLayout are absent, volumeIcon is
            // named.
            id = R.id.volumeLayout;
            LinearLayout volumeLayout = rootView.findViewById(id);
            if (volumeLayout == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout again for the rootView field. main already holds
            // the same object, so both fields reference one view.
            return new VideoPlayerBinding((RelativeLayout) rootView, animeImage, animeLayout, animeProgress,
                    bannerContainer, btnSendMessage, channelImage, channelName, close, commentContent,
                    commentInputLayout, commentLayout, commentSendProgress, commentText, commentUserImage,
                    commentsContainer, commentsCounter, commentsTitle, content, description, descriptionLayout,
                    dialogImage, dialogName, download, downloadLayout, downloadText, episode, errorMessage,
                    focus, languageButton, largeBannerContainer, lastCommentInputLayout, lastCommentTime,
                    lastCommentUsername, like, likeCounter, likeLayout, main, mainMediaFrame, openDescr,
                    photoLayout, player, playingLayout, playingLink, playingLinkTitle, progress, progressEpisode,
                    recyclerView, releaseDate, reload, save, scrollView, serverLinkTitle, serversLayout, share,
                    shareImage, shareLayout, shareText, smallBannerContainer, sub, switchButton,
                    testWebviewContainer, upNextTV, videoTitle, viewers, volume, volumeIcon, volumeLayout);
        }
        // getResourceName gives the id's full name in package:type/entry form, so the exception
        // says which view is missing. It is reached only through a break above.
        String missingId = rootView.getResources().getResourceName(id);
        // The binding is never returned partly filled: callers get either every view or this
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
