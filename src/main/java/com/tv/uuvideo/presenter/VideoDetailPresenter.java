/*
 * Loads a video's episodes from the Vimeo API and drives a VideoView through the detail screen:
 * poster, title, description, credits, favorite state and play button. playVideo configures the
 * VimeoClient that both fetch paths use, and initEpisodeCount sets the count that loadAlbumPage
 * uses up. loadEpisodes fetches one video for genre 3 and otherwise pages through an album. Both
 * paths end in onVideosLoaded, which stores playlist, restores the last watched episode from
 * history and builds the episodes list of stream links that openPlayer hands to VideoPlayActivity.
 * The fields page, episodeCount and currentEpisode are state shared across these asynchronous
 * callbacks.
 */
package com.tv.uuvideo.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.vimeo.networking.Configuration;
import com.vimeo.networking.VimeoClient;
import com.vimeo.networking.callbacks.ModelCallback;
import com.vimeo.networking.model.error.VimeoError;
import com.misarex.response.VideoInfoResponse;
import com.tv.uuvideo.R;
import com.tv.uuvideo.favorite.FavoriteDao;
import com.tv.uuvideo.history.HistoryDao;
import com.tv.uuvideo.model.ParcelableStrings;
import com.tv.uuvideo.ui.VideoPlayActivity;
import com.tv.uuvideo.util.AppInfoUtil;
import com.tv.uuvideo.util.IntentKeys;
import com.tv.uuvideo.util.LogUtil;
import com.tv.uuvideo.util.SharedPrefsHolder;
import com.tv.uuvideo.view.VideoView;
import com.video.json.Video;
import com.video.json.VideoFile;
import com.video.json.VideoList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class VideoDetailPresenter {

    private Context context;

    private VideoView view;

    /**
     * Source metadata for this screen. Its vimeo_id keys the favorite and history lookups and the
     * API path, and openPlayer writes recordTime and historyEpisode into it.
     */
    private VideoInfoResponse videoInfo;

    /**
     * Stays null when the description is empty, and showDescriptionSpan then passes null to the
     * view.
     */
    private SpannableString descriptionSpan;
    /**
     * One entry for each non-null loaded video, holding a display name and its stream links. Built
     * by buildEpisodeList and sent to the player.
     */
    private ArrayList<ParcelableStrings> episodes;
    /**
     * Index into playlist of the episode to play. It is set from history or by setHistoryEpisode
     * and is read by buildPlayLabel and openPlayer.
     */
    private int currentEpisode;
    /**
     * Next album page to request. It starts at 1 and only grows as loadAlbumPage recurses.
     */
    private int page = 1;
    /**
     * The album's videos of the pages loaded so far, in page order.
     */
    private VideoList albumVideos;
    /**
     * Episodes still to fetch. Each album page subtracts its requested size until the count
     * reaches zero or below.
     */
    private int episodeCount;
    /**
     * Path of the most recent request, kept so loadEpisodes can log it.
     */
    private String videoUrl;

    /**
     * Set in onVideosLoaded. openPlayer indexes into it, so it must be loaded first.
     */
    VideoList playlist;

    public VideoDetailPresenter(Context context, VideoView view, VideoInfoResponse videoInfo) {
        this.context = context;
        this.view = view;
        this.videoInfo = videoInfo;
    }

    public void start() {
        view.showLoading();
    }

    public void initEpisodeCount() {
        episodeCount = videoInfo.eps;
        // A count of zero or below falls back to 100, so the album is read as a single page of
        // 100.
        if (episodeCount <= 0) {
            episodeCount = 100;
        }
    }

    public void loadCover() {
        ImageLoader loader = ImageLoader.getInstance();
        // Caches on disk only and decodes as RGB_565 with power-of-two sampling. The same
        // placeholder shows while loading, on failure and for an empty URL, and the image fades in
        // over 500 ms.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .showImageOnLoading(R.drawable.bg_default_log)
                .showImageOnFail(R.drawable.bg_default_log)
                .showImageForEmptyUri(R.drawable.bg_default_log)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(500, true, false, false))
                .build();
        String posterUrl = AppInfoUtil.stripDefault(videoInfo.portrait_poster_b);
        view.showPoster(loader, options, posterUrl);
    }

    public void showTitle() {
        view.setTitle(videoInfo.name);
    }

    public void showDescription() {
        // The view is fetched once so that the posted Runnable changes the same TextView.
        final TextView descriptionView = view.getDescriptionView();
        String des = videoInfo.description;
        // An empty description leaves the view unfocusable and unclickable, so it cannot be
        // entered.
        if (TextUtils.isEmpty(des)) {
            descriptionView.setFocusable(false);
            descriptionView.setClickable(false);
            return;
        }
        des = "简介：" + des;
        // The prefix is three characters long, so coloring from index 3 leaves the label in its
        // default color and tints only the text.
        descriptionSpan = buildColoredSpan(des, 3, des.length());
        // Appended, so any text the view already holds stays in front.
        descriptionView.append(descriptionSpan);
        // Posted so that it runs after layout, when getLineCount reflects the wrapped text.
        descriptionView.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.logMessage("tvDes.getLineCount(): " + descriptionView.getLineCount());
                // Only text longer than six lines becomes focusable and clickable; shorter text
                // stays inert.
                if (6 < descriptionView.getLineCount()) {
                    descriptionView.setFocusable(true);
                    descriptionView.setClickable(true);
                } else {
                    descriptionView.setFocusable(false);
                    descriptionView.setClickable(false);
                }
            }
        });
    }

    /**
     * Tints value from start to end with the cf1f1f1 color resource. When start exceeds end, for
     * example an empty string with start 3 and end 0, no span is set and the plain string is
     * returned.
     */
    private SpannableString buildColoredSpan(String value, int start, int end) {
        SpannableString spanContent = new SpannableString(value);
        if (start <= end)
            spanContent.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.cf1f1f1)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanContent;
    }

    public void showDirectorAndCast() {
        // An empty director or cast gives an empty string, which buildColoredSpan returns without
        // color.
        String directorStr = TextUtils.isEmpty(videoInfo.director) ? "" : "导演：" + videoInfo.director;
        String castNames = buildCastNames();
        String castStr = TextUtils.isEmpty(castNames) ? "" : "主演：" + castNames;

        view.showDirectorAndCast(
                buildColoredSpan(directorStr, 3, directorStr.length()),
                buildColoredSpan(castStr, 3, castStr.length()));
    }

    public void showFavoriteState() {
        String favoriteLabel;
        int favoriteIcon;
        // Any stored row with this vimeo_id counts as favorited.
        List<VideoInfoResponse> videos = FavoriteDao.getInstance().findByVimeoId(context, this.videoInfo.vimeo_id);
        if (videos == null || videos.size() == 0) {
            favoriteLabel = "收藏";
            favoriteIcon = R.drawable.ic_favorite_no;
        } else {
            favoriteLabel = "已收藏";
            favoriteIcon = R.drawable.ic_favorite;
        }
        view.setFavoriteState(favoriteLabel, favoriteIcon);
    }

    public void toggleFavorite() {
        String favoriteLabel;
        int favoriteIcon;
        List<VideoInfoResponse> videos = FavoriteDao.getInstance().findByVimeoId(context, this.videoInfo.vimeo_id);
        if (videos == null || videos.size() == 0) {
            // With no match, this video is saved and the view switches to the favorited label and
            // icon.
            FavoriteDao.getInstance().saveFavorite(context, this.videoInfo);
            favoriteLabel = "已收藏";
            favoriteIcon = R.drawable.ic_favorite;
        } else {
            // Removes by the first match's vimeo_id, which is the same as this video's.
            FavoriteDao.getInstance().removeFavorite(context, videos.get(0).vimeo_id);
            favoriteLabel = "收藏";
            favoriteIcon = R.drawable.ic_favorite_no;
        }
        view.setFavoriteState(favoriteLabel, favoriteIcon);
    }

    public void playVideo() {
        // Sets up shared preferences and a VimeoClient built from this video's token. No playback
        // starts here, but both fetch paths call VimeoClient.getInstance() and rely on this setup.
        SharedPrefsHolder.initialize(context);
        VimeoClient.initialize(new Configuration.Builder(videoInfo.vimeo_token).build());
    }

    /**
     * Shows the span built by showDescription, so that method must run first.
     */
    public void showDescriptionSpan() {
        view.showDescription(descriptionSpan);
    }

    public void openPlayer() {
        // Time and episode are stamped before saving, so onVideosLoaded can later restore this
        // episode from history.
        videoInfo.recordTime = System.currentTimeMillis();
        videoInfo.historyEpisode = currentEpisode;
        HistoryDao.getInstance().saveHistory(context, videoInfo);
        // Needs playlist loaded and currentEpisode inside its range. The button gets the label
        // with infoReady set to false.
        String label = buildPlayLabel(playlist.data.get(currentEpisode));
        view.setPlayButton(label, false);

        Intent i = new Intent(context, VideoPlayActivity.class);
        // Sends the stream list from buildEpisodeList together with the index and genre, so the
        // player can pick the links for currentEpisode.
        i.putExtra(IntentKeys.videoEpisodeKey, episodes);
        i.putExtra(IntentKeys.episodeIndexKey, currentEpisode);
        i.putExtra(IntentKeys.videoVideoGenreIdKey, videoInfo.genre_id);
        context.startActivity(i);
    }

    /**
     * Joins the non-empty cast fields in order with " / ". For example, cast1 A, cast2 empty and
     * cast3 B give "A / B"; with no cast the result is an empty string.
     */
    private String buildCastNames() {
        ArrayList<String> castNames = new ArrayList<>(4);
        if (!TextUtils.isEmpty(videoInfo.cast1)) {
            castNames.add(videoInfo.cast1);
        }
        if (!TextUtils.isEmpty(videoInfo.cast2)) {
            castNames.add(videoInfo.cast2);
        }
        if (!TextUtils.isEmpty(videoInfo.cast3)) {
            castNames.add(videoInfo.cast3);
        }
        if (!TextUtils.isEmpty(videoInfo.cast4)) {
            castNames.add(videoInfo.cast4);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < castNames.size(); i++) {
            String name = castNames.get(i);
            sb.append(name);
            if (i < castNames.size() - 1)
                sb.append(" / ");
        }
        return sb.toString();
    }

    /**
     * Called once the first episode is shown and the play button is set, before the episode list
     * is built.
     */
    public interface LoadCallback {
        void onLoaded();
    }


    /**
     * Genre 3 reads one video. Every other genre reads the album page by page, and loadAlbumPage
     * calls back into this method for each further page.
     */
    public void loadEpisodes(final LoadCallback callback) {
        if (videoInfo.genre_id == 3) {
            loadSingleVideo(callback);
        } else {
            loadAlbumPage(callback);
        }
        // Logs the path of the request just issued.
        LogUtil.logMessage("videoUrl: " + videoUrl);
    }


    private void loadSingleVideo(final LoadCallback callback) {
        videoUrl = String.format("/me/videos/%s", videoInfo.vimeo_id);
        VimeoClient.getInstance().fetch(videoUrl, new ModelCallback<Video>(Video.class) {
            @Override
            public void success(Video response) {
                // Rejected when both files and download are null or empty, as well as on a null response.
                if (response == null ||
                        (
                                (response.files == null || response.files.size() == 0)
                                        &&
                                        (response.download == null || response.download.size() == 0)
                        )
                        ) {
                    view.showRetryDialog("视频信息获取失败，请重试！", "重试", "返回");
                    view.hideLoading();
                    return;
                }
                view.hideLoading();
                // Wrapping the single video in a one-item list lets onVideosLoaded treat it like
                // an album.
                VideoList videos = new VideoList();
                videos.data = new ArrayList<>();
                videos.data.add(response);
                onVideosLoaded(videos, callback);
            }

            @Override
            public void failure(VimeoError error) {
                view.hideLoading();
                view.showRetryDialog("视频信息获取失败，请重试！", "重试", "返回");
            }
        });
    }

    /**
     * Each round requests a page of up to 100 items and subtracts that from episodeCount, then
     * fetches the next page until it reaches 0. Every later page keeps the size of the first, so
     * that it starts where the one before ended: eps 250 requests pages 1, 2 and 3 of 100.
     */
    private void loadAlbumPage(final LoadCallback callback) {

        // Default page size; only the first page can shrink it.
        int perPage = 100;

        // A small album fits in one page. For example, eps 40 requests per_page=40, episodeCount
        // drops to 0 and loading ends after page 1.
        if (page == 1 && episodeCount <= 100) {
            perPage = episodeCount;
        }
        // Captured so the callback subtracts the requested size, not the number of items returned.
        final int count = perPage;
        videoUrl = String.format("/me/albums/%s/videos?page=%s&per_page=%s&sort=alphabetical", videoInfo.vimeo_id, page, perPage);
        VimeoClient.getInstance().fetch(videoUrl, new ModelCallback<VideoList>(VideoList.class) {
            @Override
            public void success(VideoList response) {
                // An empty or missing page stops the load with the retry dialog before
                // onVideosLoaded runs, even if earlier pages were read.
                if (response == null || response.data == null || response.data.size() == 0) {
                    view.showRetryDialog("视频信息获取失败，请重试！", "重试", "返回");
                    view.hideLoading();
                    return;
                }
                // Each page's videos are kept in order; all of them reach onVideosLoaded after the
                // last page.
                if (page == 1) {
                    albumVideos = response;
                } else {
                    albumVideos.data.addAll(response.data);
                }
                episodeCount -= count;
                if (episodeCount > 0) {
                    page += 1;
                    // Recurses through loadEpisodes with the next page; the loading state stays
                    // visible until the last page.
                    loadEpisodes(callback);
                } else {
                    // Here onVideosLoaded runs before hideLoading, the reverse of the single-video
                    // path.
                    onVideosLoaded(albumVideos, callback);
                    view.hideLoading();
                }
            }

            @Override
            public void failure(VimeoError error) {
                view.hideLoading();
                view.showRetryDialog("视频信息获取失败，请重试！", "重试", "返回");
            }
        });
    }

    /**
     * Sets the episode to play before loading. onVideosLoaded replaces it when a usable history
     * entry exists.
     */
    public void setHistoryEpisode(int historyEpisode) {
        currentEpisode = historyEpisode;
    }

    /**
     * 根据返回的视频分集信息计算相关数据
     */
    private void onVideosLoaded(VideoList response, LoadCallback callback) {
        // Both callers pass a non-empty list, so data.get(0) below is always present.
        playlist = response;
        //加载对应的布局
        notifyEpisodeLayout(response);
        //创建第一个可播放的episode文件
        view.showPlayableEpisode(response.data.get(0));

        String label = "播放";
        if (videoInfo.genre_id != 3) {
            // Only genres other than 3 restore progress, and the first history row with this
            // vimeo_id is the one used.
            ArrayList<VideoInfoResponse> videoInfoList = HistoryDao.getInstance().findByVimeoId(context, this.videoInfo.vimeo_id);

            if (videoInfoList != null && videoInfoList.size() > 0) {
                VideoInfoResponse historyVideoInfo = videoInfoList.get(0);
                // A stored index at or past the list's size is ignored, and the label stays 播放.
                if (historyVideoInfo != null && historyVideoInfo.historyEpisode < response.data.size()) {
                    currentEpisode = historyVideoInfo.historyEpisode;
                    Video episode = response.data.get(currentEpisode);
                    if (episode != null) {
                        label = buildPlayLabel(episode);
                        view.setCurrentEpisode(currentEpisode);
                    }
                }
            }
        }
        // infoReady true tells the view that the episodes are loaded.
        view.setPlayButton(label, true);
        if (callback != null) {
            // Runs before buildEpisodeList, so episodes still holds its earlier value during the
            // callback.
            callback.onLoaded();
        }
        buildEpisodeList(response);
    }

    /**
     * genre 2 or 5 gives "第N集" from currentEpisode + 1, so index 0 shows 第1集. genre 4 formats
     * episode.releaseTime as yyyy-MM-dd. Any other genre shows "播放".
     */
    private String buildPlayLabel(Video episode) {
        // Numbering comes from currentEpisode, not from the episode passed in; the episode is read
        // only for genre 4.
        String label;
        if (videoInfo.genre_id == 2 || videoInfo.genre_id == 5) {
            label = "第" + (currentEpisode + 1) + "集";
        } else if (videoInfo.genre_id == 4) {
            SimpleDateFormat epSDF = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            label = epSDF.format(episode.releaseTime);
        } else {
            label = "播放";
        }
        return label;
    }

    /**
     * 创建全部的视频列表链接
     */
    private void buildEpisodeList(VideoList response) {
        // For genre 2 or 5, entry 0 is named with "   第 1 集" after the title. Genre 4 uses the
        // release date with 期, and other genres keep the bare title.
        int count = response.data.size();
        episodes = new ArrayList<>(count);
        SimpleDateFormat epSDF = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        for (int i = 0; i < count; i++) {
            ParcelableStrings values = new ParcelableStrings();
            String name = videoInfo.name;
            Video episode = response.data.get(i);
            // A null video adds no entry, so later entries in episodes sit one index lower than in
            // response.
            if (episode == null) {
                continue;
            }
            if (videoInfo.genre_id == 2 || videoInfo.genre_id == 5) {
                name = name + "   " + "第 " + (i + 1) + " 集";
            } else if (videoInfo.genre_id == 4) {
                name = name + "   " + "第 " + epSDF.format(episode.releaseTime) + " 期";
            }
            values.name = name;

            ArrayList<String> streams = new ArrayList<>();
            ArrayList<VideoFile> videoFiles = new ArrayList<>();
            // From files only entries whose quality name equals "hls" (ignoring case) are kept. Every
            // entry of download is added as is.
            if (episode.files != null) {
                for (VideoFile vf : episode.files) {
                    VideoFile.VideoQuality quality = vf.getQuality();
                    if (quality != null && quality.name().equalsIgnoreCase("hls")) {
                        videoFiles.add(vf);
                    }
                }
            }
            if (episode.download != null) {
                videoFiles.addAll(episode.download);
            }

            if (videoFiles.size() > 0) {
                // Sorted by VideoFile's natural ordering, which sets the order of the stream
                // links.
                Collections.sort(videoFiles);
                for (VideoFile vf : videoFiles) {
                    streams.add(vf.getLink());
                }
            }
            // An episode with no usable file still gets an entry, with an empty link list.
            values.values = streams;
            episodes.add(values);
        }
    }

    private void notifyEpisodeLayout(VideoList response) {
        if (videoInfo.genre_id != 3) {
            // Genre 4 gets layout 1 and every other genre except 3 gets layout 0; genre 3 shows no
            // episode list.
            int layoutType = 0;
            switch (videoInfo.genre_id) {
                case 4:
                    layoutType = 1;
                    break;
            }
            view.showEpisodes(layoutType, response.data);
        }
    }
}
