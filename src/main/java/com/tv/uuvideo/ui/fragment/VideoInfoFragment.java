/*
 * Shows one video's detail panel: poster, title, tag, director and cast, a collapsible
 * description, play and favorite buttons, and an episode grid. A VideoDetailPresenter built for
 * each video pushes content in through the VideoView methods, and this fragment sends clicks back
 * to it. Episode loading reports completion through onLoaded, which is passed on to infoListener.
 * Focus is coordinated with VideoDetailActivity: a down press on the buttons with no episodes asks
 * it to scroll to the recommendations, and range key presses go to episodeFocusListener.
 */
package com.tv.uuvideo.ui.fragment;

import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.misarex.response.VideoInfoResponse;
import com.tv.uuvideo.R;
import com.tv.uuvideo.base.BaseFragment;
import com.tv.uuvideo.presenter.VideoDetailPresenter;
import com.tv.uuvideo.ui.VideoDetailActivity;
import com.tv.uuvideo.ui.widget.EpisodeView;
import com.tv.uuvideo.ui.widget.VideoTagView;
import com.tv.uuvideo.util.LogUtil;
import com.tv.uuvideo.view.VideoView;
import com.video.json.Video;

import java.util.ArrayList;

/**
 * Detail panel that VideoDetailPresenter drives through the VideoView callbacks;
 * LoadCallback.onLoaded reports that episode loading has finished.
 */
public class VideoInfoFragment extends BaseFragment implements VideoView, VideoDetailPresenter.LoadCallback {

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_video_info, container, false);
    }

    @Override
    protected void bindViews(View rootView) {
        super.bindViews(rootView);
        // Every view below must exist in fragment_video_info; a missing id leaves its field null,
        // and the first call that uses it throws.
        detailImage = (ImageView) rootView.findViewById(R.id.iv_video_detail);
        tagView = (VideoTagView) rootView.findViewById(R.id.videoTag);
        descText = (TextView) rootView.findViewById(R.id.tv_des);
        descAllText = (TextView) rootView.findViewById(R.id.tv_des_all);
        favoriteText = (TextView) rootView.findViewById(R.id.tv_video_favorite);
        infoLayout = (RelativeLayout) rootView.findViewById(R.id.relative_video_info_layout);
        indicatorIcon = (ImageView) rootView.findViewById(R.id.iv_des_indicator);
        episodeView = (EpisodeView) rootView.findViewById(R.id.view_episode);
        playLayout = (LinearLayout) rootView.findViewById(R.id.linear_play);
        favoriteLayout = (LinearLayout) rootView.findViewById(R.id.linear_favorite);
        nameText = (TextView) rootView.findViewById(R.id.tv_video_name);
        playText = (TextView) rootView.findViewById(R.id.tv_video_play);
        hostText = (TextView) rootView.findViewById(R.id.tv_video_host);
        guestText = (TextView) rootView.findViewById(R.id.tv_video_guest);
        descScroll = (ScrollView) rootView.findViewById(R.id.scroll_des);
        favoriteIcon = (ImageView) rootView.findViewById(R.id.iv_favorite);
    }

    @Override
    protected void initData() {
        super.initData();
        // Whatever getActivity() returns must be a VideoDetailActivity, or the cast throws.
        activity = (VideoDetailActivity) getActivity();
        // setVideoInfo must have been called first; a null videoInfo makes the eps log below
        // throw.
        bindPresenter(videoInfo);
        LogUtil.logMessage("eps："+videoInfo.eps);
        LogUtil.logMessage("vimeo_id："+videoInfo.vimeo_id);
    }


    @Override
    protected void setListeners() {
        super.setListeners();
        descText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.showDescriptionSpan();
            }
        });
        episodeView.setOnRangeKeyDownListener(new EpisodeView.OnRangeKeyDownListener() {
            @Override
            public void onRangeKeyDown(int selectRangePosition) {
                // The range index goes out unchanged. The listener field is read when the key
                // arrives, so it may be set after this runs.
                if (episodeFocusListener != null) {
                    episodeFocusListener.onEpisodeFocused(selectRangePosition);
                }
            }
        });
        episodeView.setOnEpisodeClickListener(new EpisodeView.OnEpisodeClickListener() {
            @Override
            public void onEpisodeClick(int position, Video episode) {
                // The clicked position is stored as the history episode before the player opens.
                presenter.setHistoryEpisode(position);
                presenter.openPlayer();
            }
        });
        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike an episode click, the play button opens the player without setting a
                // history episode first.
                presenter.openPlayer();
            }
        });
        favoriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.toggleFavorite();
            }
        });
        // Both buttons share the handler, so a down press leaves either one the same way when
        // there are no episodes.
        playLayout.setOnKeyListener(new DownKeyListener());
        favoriteLayout.setOnKeyListener(new DownKeyListener());
    }

    // 没有剧集时，按下方向键交给Activity处理
    private class DownKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            // Only the press of DPAD_DOWN is consumed. Returning true stops the default focus
            // search; false lets focus move on to the episode list as usual.
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!isEpisodeVisible()) {
                        // Uses the activity field set in initData; this listener only fires on key
                        // presses after setListeners has run.
                        activity.scrollToRecommend();
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Replaced by each bindPresenter; the click and retry handlers read this field when they fire.
     */
    private VideoDetailPresenter presenter;
    /**
     * Set by setVideoInfo or refreshVideoInfo and cleared to null by clearViews.
     */
    private VideoInfoResponse videoInfo;
    /**
     * Set in initData or lazily by getDetailActivity; DownKeyListener and showRetryDialog read the
     * field directly.
     */
    private VideoDetailActivity activity;
    /**
     * Each call creates a new presenter. loadEpisodes runs last with this fragment as its
     * callback, so onLoaded fires after the other views are filled.
     */
    private void bindPresenter(VideoInfoResponse video) {
        // Built with getActivity(), which returns null while the fragment is not attached.
        presenter = new VideoDetailPresenter(getActivity(), this, video);
        presenter.start();
        presenter.initEpisodeCount();
        presenter.loadCover();
        presenter.showTitle();
        presenter.showDirectorAndCast();
        presenter.showDescription();
        presenter.showFavoriteState();
        presenter.playVideo();
        presenter.initEpisodeCount();
        presenter.loadEpisodes(this);
    }

    /**
     * Only stores the value; binding happens later in initData.
     */
    public void setVideoInfo(VideoInfoResponse videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Rebinds with a new presenter. Calling setListeners again replaces the earlier listeners, and
     * they read the presenter field when clicked, so they use the new one.
     */
    public void refreshVideoInfo(VideoInfoResponse videoInfo) {
        this.videoInfo = videoInfo;
        bindPresenter(videoInfo);
        setListeners();
    }

    /**
     * The text views are cleared because showDirectorAndCast and showDescription append rather
     * than set. videoInfo becomes null, so it must be set again before any rebind.
     */
    public void clearViews() {
        // Hides both action buttons; setPlayButton is what makes them visible again.
        favoriteLayout.setVisibility(View.GONE);
        playLayout.setVisibility(View.GONE);
        descText.setText("");
        descAllText.setText("");
        guestText.setText("");
        hostText.setText("");
        nameText.setText("");
        // Removes the tag's children but leaves tagView's own visibility as it is.
        tagView.removeAllViews();
        // A resource id of 0 leaves the image view with no drawable.
        detailImage.setImageResource(0);
        videoInfo = null;
        // With the grid hidden, isEpisodeVisible is false, so a down press on the buttons goes to
        // the activity until something shows episodeView again.
        episodeView.setVisibility(View.GONE);
    }

    public void resetEpisodes() {
        // Guards calls made before bindViews has run.
        if (episodeView != null) {
            // Asks EpisodeView to move focus to its currently selected range.
            episodeView.requestCurrentRangeFocus();
        }
    }

    private TextView descText, descAllText;
    private TextView nameText;
    private LinearLayout playLayout, favoriteLayout;
    private TextView hostText, guestText;
    private TextView playText, favoriteText;
    private ImageView detailImage;
    private VideoTagView tagView;
    private RelativeLayout infoLayout;
    private ImageView indicatorIcon;
    private EpisodeView episodeView;
    private ScrollView descScroll;
    private ImageView favoriteIcon;

    /**
     * Description mode is defined by descAllText being visible; showInfoLayout leaves it.
     */
    public boolean isDescVisible() {
        return descAllText.getVisibility() == View.VISIBLE;
    }

    public void showInfoLayout() {
        // Reverses showDescription: the info block returns, while the full text, its indicator and
        // the scroll view hide. The text itself is kept, and focus is not moved.
        infoLayout.setVisibility(View.VISIBLE);
        descAllText.setVisibility(View.GONE);
        indicatorIcon.setVisibility(View.GONE);
        descScroll.setVisibility(View.GONE);
    }

    /**
     * Resolves the activity lazily in case presenter callbacks arrive before initData has set it.
     */
    private VideoDetailActivity getDetailActivity() {
        if (activity == null) {
            activity = (VideoDetailActivity) getActivity();
        }
        return activity;
    }

    @Override
    public void showLoading() {
        getDetailActivity().showLoading();
    }

    @Override
    public void hideLoading() {
        getDetailActivity().hideLoading();
    }

    @Override
    public void showPoster(ImageLoader imageLoader, DisplayImageOptions options, String imageUrl) {
        // The presenter supplies the loader and options, so caching and placeholders are its
        // choice; this view only names the target.
        imageLoader.displayImage(imageUrl, detailImage, options);
    }

    @Override
    public void setTitle(String name) {
        nameText.setText(name);
    }

    @Override
    public void showPlayableEpisode(Video episode) {
        if (episode == null) {
            // INVISIBLE keeps the tag's space in the layout; the non-null branch does not make it
            // visible again.
            tagView.setVisibility(View.INVISIBLE);
        } else {
            tagView.setVideoTag(episode);
        }
    }

    @Override
    public void showDirectorAndCast(SpannableString director, SpannableString actor) {
        // These calls append, so a refresh without clearViews shows the cast twice.
        hostText.append(director);
        guestText.append(actor);
    }

    @Override
    public TextView getDescriptionView() {
        // Hands out the short description view so the presenter can fill it directly.
        return descText;
    }

    @Override
    public void setFavoriteState(String label, int drawableId) {
        favoriteText.setText(label);
        // The drawable is set as the icon's background, not as its image source, so it stretches
        // to the view's bounds.
        favoriteIcon.setBackgroundResource(drawableId);
    }

    @Override
    public void setPlayButton(String label, boolean isFocusable) {
        playText.setText(label);
        // Both actions become visible together, but focus moves only when isFocusable is true.
        playLayout.setVisibility(View.VISIBLE);
        favoriteLayout.setVisibility(View.VISIBLE);
        if (isFocusable) {
            playLayout.requestFocus();
        }
    }

    @Override
    public void showEpisodes(int layoutType, ArrayList<Video> episodes) {
        // layoutType is passed to EpisodeView unchanged.
        episodeView.showEpisodesWithMode(layoutType, episodes);
    }

    @Override
    public void setCurrentEpisode(int episodeIndex) {
        episodeView.setSelectedEpisode(episodeIndex);
    }

    @Override
    public void showDescription(SpannableString description) {
        // Acts only when collapsed. The text is set, not appended, so expanding again shows it once.
        if (descAllText.getVisibility() == View.GONE) {
            infoLayout.setVisibility(View.GONE);
            descAllText.setVisibility(View.VISIBLE);
            indicatorIcon.setVisibility(View.VISIBLE);
            descScroll.setVisibility(View.VISIBLE);
            descAllText.setText(description);
            // Focus moves to the scroll view so the D-pad scrolls the long text.
            descScroll.requestFocus();
        }
    }

    @Override
    public void showRetryDialog(String title, String ok, String cancel) {
        // Retry reloads episodes with this fragment as the callback; cancel dismisses the dialog
        // and closes the activity.
        activity.showConfirmDialog(title, ok, cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loading shows before the reload starts, and the dialog is dismissed right after
                // the request is made, not when it finishes.
                activity.showLoading();
                presenter.loadEpisodes(VideoInfoFragment.this);
                activity.dismissDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.dismissDialog();
                activity.finish();
            }
        });
    }

    /**
     * Receives the range index from EpisodeView's range key press.
     */
    public interface EpisodeFocusListener {
        void onEpisodeFocused(int selectPage);
    }
    @Override
    public void onLoaded() {
        // Without a registered listener, load completion is silently dropped.
        if (infoListener != null){
            LogUtil.logMessage("onGetVideoInfoListener....... ");
            infoListener.onInfoReady();
        }
    }

    /**
     * Package-private and read when a key arrives; while it is null, nobody is told about range
     * key presses.
     */
    EpisodeFocusListener episodeFocusListener;

    public void setEpisodeFocusListener(EpisodeFocusListener listener) {
        this.episodeFocusListener = listener;
    }

    /**
     * True only while the grid is VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    public boolean isEpisodeVisible() {
        return episodeView.getVisibility() == View.VISIBLE;
    }

    /**
     * Used to bring focus back to the action buttons, with play preferred.
     */
    public void focusPlayOrFavorite() {
        // Falls back to favorite when play is hidden; after clearViews both are gone and neither
        // view takes focus.
        if (playLayout.getVisibility() == View.VISIBLE) {
            playLayout.requestFocus();
        } else {
            favoriteLayout.requestFocus();
        }
    }

    /**
     * Must be set before episode loading finishes, or that onLoaded signal is lost.
     */
    VideoInfoListener infoListener;

    public void setVideoInfoListener(VideoInfoListener listener) {
        this.infoListener = listener;
    }

    public interface VideoInfoListener{
        void onInfoReady();
    }
}
