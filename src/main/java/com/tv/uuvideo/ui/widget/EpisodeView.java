/*
 * Shows a video's episodes as a grid of buttons (episodeRecycler) above a row of range buttons
 * (rangeRecycler), each range covering one grid row of 15 episodes in mode 0 or 5 otherwise.
 * setEpisodes or showEpisodesWithMode fills both lists through populateEpisodes and buildRanges,
 * which rebuild the adapters and layout managers and wire listeners between them. Those listeners
 * keep the two lists in step: focusing an episode moves the range mark, clicking a range scrolls
 * the grid, and down from an episode focuses the selected range. setSelectedEpisode and
 * requestCurrentRangeFocus read the adapters, so they only work after the list has been filled
 * once.
 */
package com.tv.uuvideo.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.tv.uuvideo.R;
import com.tv.uuvideo.adapter.EpisodeAdapter;
import com.tv.uuvideo.adapter.EpisodeRangeAdapter;
import com.tv.uuvideo.util.LogUtil;
import com.video.json.Video;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 选集，分集
 *
 */
public class EpisodeView extends LinearLayout {
    /**
     * Created on the first populateEpisodes call and reused after that, so its spacing comes from
     * the displayMode in force at that first call.
     */
    DividerItemDecoration itemDecoration;
    private RecyclerView episodeRecycler, rangeRecycler;
    private ColumnLayoutManager episodeLayoutManager, rangeLayoutManager;
    private EpisodeAdapter episodeAdapter;
    private EpisodeRangeAdapter rangeAdapter;
    /**
     * 0 gives numbered labels with 15 episodes per row and range; any other value gives date
     * labels with 5 per row and range.
     */
    private int displayMode;
    /**
     * Told the range position when down is pressed on a range button, through the range adapter's
     * down listener.
     */
    OnRangeKeyDownListener rangeKeyDownListener;
    private OnEpisodeClickListener episodeClickListener;

    public EpisodeView(Context context) {
        this(context, null);
    }

    public EpisodeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);
        // attachToRoot is true, so the inflated children belong to this view and initViews can
        // find both lists right after.
        LayoutInflater.from(context).inflate(R.layout.view_episode, this, true);

        initViews();

    }

    private void initViews() {
        episodeRecycler = (RecyclerView) findViewById(R.id.recycler_episode);
        rangeRecycler = (RecyclerView) findViewById(R.id.recycler_range);
    }

    /**
     * Keeps the current displayMode, which stays 0 until showEpisodesWithMode sets another.
     */
    public void setEpisodes(ArrayList<Video> episodes) {
        setVisibility(VISIBLE);

        populateEpisodes(episodes);

    }

    /**
     * The mode is stored before populating because the labels, column count, spacing and range
     * size are all read from it.
     */
    public void showEpisodesWithMode(final int mode, final ArrayList<Video> episodes) {
        this.displayMode = mode;

        setVisibility(VISIBLE);

        populateEpisodes(episodes);

    }

    //选集tab键默认定位到显示的分集所在的分段
    public void requestCurrentRangeFocus() {
        if (rangeAdapter == null || rangeLayoutManager == null)
            return;

        // getChildAt counts attached children, so the adapter index is shifted by
        // rangeLayoutManager.findFirstVisibleItemPosition(). A null child leaves focus where it is.
        int index = rangeAdapter.getSelectedIndex() - rangeLayoutManager.findFirstVisibleItemPosition();
        RadioButton button = (RadioButton) rangeRecycler.getChildAt(index);
        if (button != null) {
            button.requestFocus();
        }

    }

    /**
     * episodes must not be null. The labels are written into the caller's Video objects. An
     * empty list gives no labels and zero ranges.
     */
    private void populateEpisodes(final ArrayList<Video> episodes) {
        int itemCounts = episodes.size();
        // One formatter serves the whole loop. When displayMode is not 0, every episode needs a
        // releaseTime.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        for (int i = 0; i < itemCounts; i++) {
            Video episode = episodes.get(i);
            // Labels count from 1, so the third episode (i = 2) is shown as "3".
            if (displayMode == 0) {
                episode.displayLabel = String.valueOf(i + 1);
            } else {
                // Each date is formatted as year-month-day in the device's default locale.
                episode.displayLabel = sdf.format(episode.releaseTime);
            }
        }

        // A repeat call removes the decoration before adding it back below, so only one copy is
        // ever attached.
        if (itemDecoration == null) {
            itemDecoration = new DividerItemDecoration(getContext(), RecyclerView.HORIZONTAL);
            int horizontalSpacing;
            if (displayMode == 0) {
                horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.d_15);
            } else {
                horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.d_30);
            }
            itemDecoration.setDividerSize(horizontalSpacing);
        } else {
            episodeRecycler.removeItemDecoration(itemDecoration);
        }
        episodeRecycler.addItemDecoration(itemDecoration);

        // Matches episodesPerRange in buildRanges, so each grid row is exactly one range.
        int columnCount = displayMode == 0 ? 15 : 5;

        //伪2维，实际1维
        episodeLayoutManager = new ColumnLayoutManager(getContext(), columnCount);
        episodeRecycler.setLayoutManager(episodeLayoutManager);
        episodeAdapter = new EpisodeAdapter(getContext(), episodes, displayMode);
        episodeRecycler.setAdapter(episodeAdapter);
        episodeRecycler.setHasFixedSize(false);
        // Click handling is wired here; focus and move-down handling are wired later in
        // buildRanges, once the range adapter exists.
        episodeAdapter.setOnClickListener(new EpisodeAdapter.OnEpisodeClickListener() {
            @Override
            public void onItemClick(int index) {
                //更新当前播放焦点
                highlightCurrentEpisode();

                if (episodeClickListener != null) {
                    // The episode comes from the list passed to this call, at the index the
                    // adapter reports.
                    episodeClickListener.onEpisodeClick(index, episodes.get(index));
                }
            }
        });

        //更新当前播放的标记
        episodeRecycler.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout, when the children exist. Using the adapter index as a child
                // index only holds while the first attached child is position 0, as after this
                // fresh setAdapter.
                Button button = (Button) episodeRecycler.getChildAt(episodeAdapter.getSelectedIndex());
                if (button != null)
                    button.setTextColor(getResources().getColor(R.color.cFF5702));
            }
        });

        // Must come last: buildRanges sets listeners on the episodeAdapter created above and reads
        // the range adapter it creates itself.
        buildRanges(displayMode, itemCounts);

    }

    //更新当前选中分集的颜色，不在显示范围内时滚动到该分集
    private void highlightCurrentEpisode() {
        // When the index lies between episodeLayoutManager.findFirstVisibleItemPosition() and
        // findLastVisibleItemPosition(), its button is reached by subtracting the first. Otherwise
        // episodeRecycler.smoothScrollToPosition(index) runs in a post.
        int index = episodeAdapter.getSelectedIndex();

        //更新显示范围的选中状态
        if (index >= episodeLayoutManager.findFirstVisibleItemPosition()
                && index <= episodeLayoutManager.findLastVisibleItemPosition()) {
            Button selectedButton = (Button) episodeRecycler.getChildAt(
                    index - episodeLayoutManager.findFirstVisibleItemPosition());
            if (selectedButton != null) {
                selectedButton.setTextColor(getResources().getColor(R.color.cf1f1f1));
            }
        } else {
            LogUtil.logMessage("不在当前显示: " + index);
            // Posted to the view's queue so the scroll starts after the current event has been
            // handled.
            post(new Runnable() {
                @Override
                public void run() {
                    episodeRecycler.smoothScrollToPosition(index);
                }
            });

        }
    }

    /**
     * populateEpisodes must have run first; both adapters are used unguarded. The adapter index is
     * set first, because highlightCurrentEpisode reads it back to bring the episode into view;
     * the adapter is then notified, so the rebind moves the mark from the old button to the new.
     */
    public void setSelectedEpisode(int index) {
        episodeAdapter.setSelectedIndex(index);

        highlightCurrentEpisode();
        episodeAdapter.notifyDataSetChanged();

        //记住分段的位置
        setSelectedRange(index);

    }

    /**
     * Range n covers indices n*per to (n+1)*per-1; nothing changes while index stays inside the
     * current range. Example, mode 0: range 0 spans 0-14, so index 20 gives range 20/15 = 1, which
     * is uncolored, scrolled to and colored.
     */
    private void setSelectedRange(final int index) {
        int episodesPerRange;
        if (displayMode == 0) {
            episodesPerRange = 15;
        } else {
            episodesPerRange = 5;
        }

        // The range selected before this call, read before setSelectedIndex overwrites it.
        int lastRange = rangeAdapter.getSelectedIndex();
        if (index > (lastRange + 1) * episodesPerRange - 1
                || index < lastRange * episodesPerRange) {
            //过去的那个范围，取消选中颜色
            int range = index / episodesPerRange;

            // Null when the old range button is scrolled off screen; its color is then left to the
            // adapter when it is bound again.
            RadioButton lastSelectedButton = (RadioButton)
                    rangeRecycler.getChildAt(lastRange - rangeLayoutManager.findFirstVisibleItemPosition());
            if (lastSelectedButton != null)
                lastSelectedButton.setTextColor(getResources().getColor(R.color.cf1f1f1));

            // Stored before scrolling so any range button bound during the scroll sees the new
            // selection.
            rangeAdapter.setSelectedIndex(range);

            //有可能本分段在不屏幕不显示，这时需要延迟滚动use post
            rangeRecycler.smoothScrollToPosition(range);

            RadioButton currentSelectedButton = (RadioButton)
                    rangeRecycler.getChildAt(range - rangeLayoutManager.findFirstVisibleItemPosition());
            // A null button is not attached yet. It is recolored after 150 ms, once
            // rangeRecycler.smoothScrollToPosition(range) has had time to bring it in.
            if (currentSelectedButton == null) {
                rangeRecycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RadioButton button = (RadioButton)
                                rangeRecycler.getChildAt(range - rangeLayoutManager.findFirstVisibleItemPosition());
                        if (button != null)
                            button.setTextColor(getResources().getColor(R.color.cFF5702));
                    }
                }, 150);
            } else {
                currentSelectedButton.setTextColor(getResources().getColor(R.color.cFF5702));
            }
        }
    }

    /**
     * Splits itemCounts episodes into ranges of 15 or 5, builds their labels, then creates the
     * range list and wires it to the episode list. mode is passed in as displayMode, and the
     * listeners capture it.
     */
    private void buildRanges(final int mode, final int itemCounts) {
        int episodesPerRange;
        if (mode == 0) {
            //每一个seek占列数
            episodesPerRange = 15;
        } else {
            episodesPerRange = 5;
        }

        // Rounded-up division: 40 episodes in mode 0 give 40/15 = 2 plus 1 for the remainder, so 3
        // ranges labelled "1-15", "16-30" and "31-40". With 31 episodes the last label is "31-",
        // because end equals the start.
        int rangeCount = itemCounts / episodesPerRange + (itemCounts % episodesPerRange == 0 ? 0 : 1);
        ArrayList<String> ranges = new ArrayList<>();
        // An empty list gives zero ranges and an empty range row.
        for (int i = 0; i < rangeCount; i++) {
            StringBuilder sb = new StringBuilder();

            sb.append(i * episodesPerRange + 1);
            sb.append("-");

            int end = (i + 1) * episodesPerRange;
            if (end > itemCounts) {
                end = itemCounts;
            }
            //如果最后一组只有一个，不再加-end
            if (end != i * episodesPerRange + 1) {
                sb.append(end);
            }
            ranges.add(sb.toString());
        }

        // The spacing is added on the first call only; later calls keep it instead of adding more.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), RecyclerView.HORIZONTAL);
        int horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.d_9);
        itemDecoration.setDividerSize(horizontalSpacing);
        if (rangeRecycler.getItemDecorationCount() == 0)
            rangeRecycler.addItemDecoration(itemDecoration);

        //固定屏幕放得下的列数
        rangeLayoutManager = new ColumnLayoutManager(getContext(), 13);
        // Thirteen columns are used in both modes, unlike the episode grid.
        rangeRecycler.setLayoutManager(rangeLayoutManager);
        rangeAdapter = new EpisodeRangeAdapter(getContext(), episodeRecycler, ranges);
        rangeRecycler.setAdapter(rangeAdapter);
        rangeRecycler.setHasFixedSize(false);
        // Down from the episode list moves focus to the selected range button, offset by
        // rangeLayoutManager.findFirstVisibleItemPosition().
        episodeAdapter.setOnMoveDownListener(new EpisodeAdapter.OnEpisodeMoveDownListener() {
            @Override
            public void onMoveDown(int index) {
                int btnIndex = rangeAdapter.getSelectedIndex() - rangeLayoutManager.findFirstVisibleItemPosition();
                RadioButton button = (RadioButton) rangeRecycler.getChildAt(btnIndex);
                if (button != null)
                    button.requestFocus();
            }
        });
        // Moves the range mark as focus crosses a range boundary inside the grid, with the same
        // check as setSelectedRange. Example, mode 1: range 0 spans 0-4, so focusing index 5
        // selects range 5/5 = 1.
        episodeAdapter.setOnFocusListener(new EpisodeAdapter.OnEpisodeFocusListener() {
            @Override
            public void onItemFocused(final int index) {
                int episodesPerRange;
                if (mode == 0) {
                    episodesPerRange = 15;
                } else {
                    episodesPerRange = 5;
                }

                // Read before the change so the old range button can be found and uncolored.
                int lastSelectedRange = rangeAdapter.getSelectedIndex();
                if (index > (lastSelectedRange + 1) * episodesPerRange - 1
                        || index < lastSelectedRange * episodesPerRange) {
                    //过去的那个范围，取消选中颜色
                    final int range = index / episodesPerRange;

                    RadioButton lastSelectedButton = (RadioButton)
                            rangeRecycler.getChildAt(lastSelectedRange - rangeLayoutManager.findFirstVisibleItemPosition());
                    if (lastSelectedButton != null)
                        lastSelectedButton.setTextColor(getResources().getColor(R.color.cf1f1f1));

                    // Saved before the scroll and the recolor, which read it back.
                    rangeAdapter.setSelectedIndex(range);
                    //有可能本分段在不屏幕不显示，这时需要延迟滚动use post
                    rangeRecycler.smoothScrollToPosition(range);

                    RadioButton currentSelectedButton = (RadioButton)
                            rangeRecycler.getChildAt(range - rangeLayoutManager.findFirstVisibleItemPosition());
                    if (currentSelectedButton == null) {
                        rangeRecycler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RadioButton button = (RadioButton)
                                        rangeRecycler.getChildAt(range - rangeLayoutManager.findFirstVisibleItemPosition());
                                if (button != null)
                                    button.setTextColor(getResources().getColor(R.color.cFF5702));
                            }
                        }, 150);
                    } else {
                        currentSelectedButton.setTextColor(getResources().getColor(R.color.cFF5702));
                    }
                }

            }
        });

        rangeAdapter.setOnRangeClickListener(new EpisodeRangeAdapter.OnRangeClickListener() {
            // Belongs to this listener, so each buildRanges call starts again at -1 and the first
            // click always counts as a forward move.
            int lastSelectedPosition = -1;

            @Override
            public void onItemClick(int position) {
                int episodesPerRange;
                if (mode == 0) {
                    episodesPerRange = 15;
                } else {
                    episodesPerRange = 5;
                }

                // smoothScrollToPosition scrolls just far enough to show the item, so the target
                // is the range's far end in the direction of travel. Example, mode 0: range 2
                // after range 0 targets 15*3-1 = 44; range 1 after that targets 15*1 = 15.
                int gotoPosition;
                if (position >= lastSelectedPosition) {
                    //向下
                    gotoPosition = episodesPerRange * (position + 1) - 1;
                } else {
                    //向上
                    gotoPosition = episodesPerRange * position;
                }

                // Stored after use, so the next click is compared with this one.
                lastSelectedPosition = position;
                episodeRecycler.smoothScrollToPosition(gotoPosition);
            }
        });

        // Passes the down key on to the listener set through setOnRangeKeyDownListener; with none
        // set it is dropped.
        rangeAdapter.setOnRangeDownListener(new EpisodeRangeAdapter.OnRangeDownListener() {

            @Override
            public void onMoveDown(int position) {
                //通知下移到合集
                if (rangeKeyDownListener != null)
                    rangeKeyDownListener.onRangeKeyDown(position);
            }
        });

        //更新当前播放的标记
        rangeRecycler.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after the first layout; as in populateEpisodes, the adapter
                // index is used directly as the child index.
                RadioButton button = (RadioButton) rangeRecycler.getChildAt(
                        rangeAdapter.getSelectedIndex());
                if (button != null) {
                    button.setTextColor(getResources().getColor(R.color.cFF5702));
                    button.setNextFocusLeftId(button.getId());
                }

            }
        });

    }

    /**
     * Called with the clicked index and its Video after the highlight is updated; null turns this
     * off.
     */
    public void setOnEpisodeClickListener(OnEpisodeClickListener listener) {
        this.episodeClickListener = listener;
    }

    /**
     * Stored in a package-private field that the range adapter's down listener reads.
     */
    public void setOnRangeKeyDownListener(OnRangeKeyDownListener listener) {
        this.rangeKeyDownListener = listener;
    }

    /**
     * Fired by a click on an episode button in the grid.
     */
    public interface OnEpisodeClickListener {
        void onEpisodeClick(int index, Video episode);
    }

    /**
     * Fired when down is pressed on a range button.
     */
    public interface OnRangeKeyDownListener {
        void onRangeKeyDown(int position);
    }
}
