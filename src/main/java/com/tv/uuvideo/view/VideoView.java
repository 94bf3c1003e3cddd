/*
 * Display contract that VideoDetailPresenter drives. The presenter builds the spans, labels and
 * image options and passes them in. getDescriptionView returns the TextView whose focus the
 * presenter sets.
 */
package com.tv.uuvideo.view;

import android.text.SpannableString;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.video.json.Video;

import java.util.ArrayList;

public interface VideoView {

  void showLoading();

  void hideLoading();

  void setTitle(String title);

  TextView getDescriptionView();

  void showDescription(SpannableString description);

  void showDirectorAndCast(SpannableString director, SpannableString actor);

  void showPoster(ImageLoader loader, DisplayImageOptions options, String imageUrl);

  void showPlayableEpisode(Video episode);

  void setFavoriteState(String label, int iconResId);

  void showRetryDialog(String message, String positiveLabel, String negativeLabel);

  /**
   * infoReady is true when called from onVideosLoaded and false when called from openPlayer.
   */
  void setPlayButton(String label, boolean infoReady);

  void setCurrentEpisode(int episodeIndex);

  /**
   * layoutType is 1 for genre 4 and 0 otherwise; it is never called for genre 3.
   */
  void showEpisodes(int layoutType, ArrayList<Video> episodes);
}
