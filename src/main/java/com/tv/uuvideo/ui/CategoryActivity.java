/*
 * Shows the videos of one genre, passed in through the launching intent, as a paged 6-by-2 grid
 * under a row of sub-genre tabs. setupData builds the tab list and starts the first load.
 * loadVideos requests 48 items per call and hands results to showCategoryList, which replaces or
 * extends the grid data depending on firstPage. Grid scroll callbacks ask for the next request
 * page, tab clicks reset paging and reuse per-tab responses from categoryCache, and failures show
 * a full error layout or a retry dialog depending on whether items are already shown.
 */
package com.tv.uuvideo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.misarex.ResponseCallback;
import com.misarex.api.AlbumListApi;
import com.misarex.response.CategoryListResponse;
import com.misarex.response.HomeResponse;
import com.misarex.response.VideoInfoResponse;
import com.tv.uuvideo.R;
import com.tv.uuvideo.adapter.CategoryGridAdapter;
import com.tv.uuvideo.base.BaseActivity;
import com.tv.uuvideo.ui.widget.CategoryTabView;
import com.tv.uuvideo.ui.widget.GridScrollView;
import com.tv.uuvideo.util.IntentKeys;
import com.tv.uuvideo.util.LogUtil;
import com.tv.uuvideo.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 电影分类
 */
public class CategoryActivity extends BaseActivity {
	private TextView titleText;
	private CategoryTabView tabView;
	private GridScrollView gridView;
	private LinearLayout errorLayout;
	private Button retryButton;
	private ProgressBar progressBar;

	/**
	 * 6 columns x 2 rows = 12 items per screen page, and the paging arithmetic below hard-codes
	 * that 12. One request asks for 48 items, which covers four screen pages.
	 */
	private final int columns = 6;
	private final int rows = 2;
	private final int perPage = 48;
	private TextView categoryNumberText;
	private CategoryListResponse categoryList;
	private CategoryGridAdapter gridAdapter;
    /**
     * Number of 12-item screen pages implied by the server's total count; the page-change callback
     * only asks for more data while the visible page is below it.
     */
    private int maxPage = 1;
    /**
     * Request page number sent as the page parameter, starting at 1 and advanced by one each time
     * the grid reaches its loaded end.
     */
    private int currentPage = 1;
    /**
     * Index into genreSubs of the selected tab; index 0 is the added whole-genre entry, which
     * changes the request key in loadVideos.
     */
    private int currentTabIndex;
    private int totalCount;
    /**
     * False while a request is in flight and set back to true by the callbacks, so the
     * loading-status listener does not start a second overlapping request.
     */
    private boolean loadFinished;

	/**
	 * Per-tab results keyed by tab index; the stored object is the same list the grid adapter
	 * shows, so appended pages also land in the cache.
	 */
	private SparseArray<CategoryListResponse> categoryCache;
	ArrayList<HomeResponse.GenreResponse.GenreSubsResponse> genreSubs;
	private HomeResponse.GenreResponse genre;
    /**
     * When true the next successful response replaces categoryList and rebuilds the adapter; when
     * false it is appended.
     */
    boolean firstPage = true;
    /**
     * Counts successful responses that carried results; it is only ever incremented.
     */
    private int loadedPages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        bindViews();
        setupData();
		setupListeners();
    }

    private void bindViews(){
        tabView = (CategoryTabView) findViewById(R.id.category_tab);
        gridView = (GridScrollView) findViewById(R.id.view_grid_list);
        errorLayout = (LinearLayout) findViewById(R.id.linear_load_error);
        retryButton = (Button) findViewById(R.id.btn_retry);
		progressBar = (ProgressBar) findViewById(R.id.recommend_progress);
		titleText = (TextView) findViewById(R.id.tv_category_title);
		categoryNumberText = (TextView) findViewById(R.id.tv_category_number);
    }

    private void setupData(){
		// The genre arrives as a parcelable extra; without it there is nothing to request, so the
		// screen shows a toast and closes itself one second later.
		genre = getIntent().getParcelableExtra(IntentKeys.categoryKey);
		if(genre == null){
			showLoading();
			ToastUtil.showToast(this, "为查找到对应的视频列表内容！");
			tabView.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1000);
			return;
		}else{
			resetGridView();
			genreSubs = genre.genre_subs;
			if(genreSubs == null) genreSubs = new ArrayList<>();
			// A first tab carrying the parent genre id lets tab 0 list the whole genre; inserting
			// it at index 0 of the parcel's list keeps tab positions and genreSubs indexes equal.
			HomeResponse.GenreResponse.GenreSubsResponse allItem = new HomeResponse.GenreResponse.GenreSubsResponse();
			allItem.name = "全部";
			allItem.id = genre.id;
			genreSubs.add(0, allItem);
			tabView.setTabInfo(genreSubs);
			titleText.setText(genre.name);
			categoryCache = new SparseArray<>();
			firstPage = true;
			showProgressBar();
            // currentTabIndex is still 0 here, so the first request lists the whole genre.
            loadVideos(currentTabIndex);
		}
	}

	/**
	 * Clears the grid and sets it to 6 columns by 2 rows; called before the first load and on
	 * every tab switch so items from different tabs never mix.
	 */
	private void resetGridView(){
		gridView.clear();
		gridView.setOrientation(LinearLayout.VERTICAL);
		gridView.setGridSize(columns, rows);
		gridView.keyLocked = true;
	}

	private void setupListeners(){
        gridView.setOnPageChangedListener(new GridScrollView.OnPageChangedListener() {
            @Override
            public boolean onPageChanged(View view, boolean isLoadingFromBottom, int finalPosition, boolean reachEnd) {
                // The label assumes 12 items per screen page and caps at the total: with
                // totalCount 30, finalPosition 2 gives 24/30, and finalPosition 3 gives 36, shown
                // as 30/30.
                String countText = "";
                int shownCount = finalPosition*12;
                if(shownCount > totalCount){
                    countText = "全部电影："+totalCount+"/"+totalCount+"部";
                }else{
                    countText = "全部电影："+finalPosition*12+"/"+totalCount+"部";
                }
                categoryNumberText.setText(countText);    //动态修改数字

                // Returning true tells the grid a further load was started; this happens only at
                // the loaded end while the visible page is between 1 and maxPage - 1, and
                // firstPage is cleared so the response is appended.
                if(reachEnd){
                    if(finalPosition < maxPage && finalPosition >= 1){
                        firstPage = false;
                        currentPage += 1;
                        loadVideos(currentTabIndex);
                        return true;
                    }
                }
                return false;
            }
        });

		gridView.setOnGridItemClickListener(new GridScrollView.OnGridItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Grid positions index straight into categoryList.results, which is the list
				// backing the adapter.
				VideoInfoResponse clickedItem = categoryList.results.get(position);
				Intent intent = new Intent(CategoryActivity.this, VideoDetailActivity.class);
				intent.putExtra(IntentKeys.videoInfoKey, clickedItem);
				startActivity(intent);
			}
		});


		gridView.setOnGoToTopListener(new GridScrollView.OnGoToTopListener() {
			@Override
			public void onGoToTop() {
				tabView.focusCheckedTab();
			}
		});


		gridView.setOnShowLoadingStatusListener(new GridScrollView.OnCompleteLoadingListener() {
			@Override
			public void onCompleteLoadingListener() {
				// Loading restarts only once the previous request has finished, and never while
				// the activity is closing.
				if(!isFinishing()){
					showProgressBar();
					if(loadFinished)loadVideos(currentTabIndex);
				}
			}
		});


		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgressBar();
				loadVideos(currentTabIndex);
				hideErrorLayout();
			}
		});

		tabView.setOnItemClickListener(new CategoryTabView.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Clicking the selected tab again keeps the current grid and paging state.
				if(currentTabIndex == position){
					return;
				}
				// If progress is still showing, the loading indicator is hidden and fetchAllAlbums
				// is called on a new AlbumListApi before switching tabs.
				if(isLoadingVisible()){
					hideLoading();
					AlbumListApi.create().fetchAllAlbums();
				}
				LogUtil.logMessage("onItemClick......"+position);
				// Paging state is reset so the cached or newly loaded response replaces the grid
				// instead of being appended.
				resetGridView();
				firstPage = true;
                currentPage = 1;
                maxPage = 1;

				currentTabIndex = position;
				CategoryListResponse cacheResponse = categoryCache.get(position);
				if(cacheResponse != null && cacheResponse.results != null){
					// showCategoryList sets currentPage to 1, so the page for cached data is
					// recomputed afterwards: 96 cached results give (96 + 47) / 48 = 2.
					showCategoryList(cacheResponse);
					// The next request asks for the page after those the cache already holds.
					currentPage = (cacheResponse.results.size() + perPage - 1) / perPage;
				}else{
					showProgressBar();
				    loadVideos(position);
				}
			}
		});
	}

    /**
     * Replaces or extends the data behind the grid; a null results list becomes an empty one so
     * later appends and size checks work.
     */
    private void showCategoryList(CategoryListResponse response){
        if(response.results == null) response.results = new ArrayList<>();
        if(firstPage || categoryList == null){
            categoryList = response;
            totalCount = response.count;
            // 每页显示12个
            maxPage = totalCount/12 + (totalCount%12 == 0 ? 0 : 1);
            currentPage = 1;
			gridView.setPageThreshold(maxPage);

            // The adapter is built over categoryList.results itself, so the addAll in the else
            // branch changes the adapter's data without a new adapter.
            gridAdapter = new CategoryGridAdapter(CategoryActivity.this, categoryList.results);
            gridView.setAdapter(gridAdapter);
			if (maxPage <= 1) {
				categoryNumberText.setText("全部电影："+totalCount+"/"+totalCount+"部");
			} else {
				categoryNumberText.setText("全部电影："+(currentPage*12)+"/"+totalCount+"部");
			}
        }else{
			categoryList.results.addAll(response.results);
			// The adapter is only notified when the grid has flagged that it ran out of items, and
			// the flag is cleared afterwards.
			if (gridView.dataExhausted) {
                gridAdapter.notifyDataSetChanged();
				gridView.dataExhausted = false;
			}
		}
		// SparseArray.append stores the list under the current tab, replacing any earlier entry
		// for that key.
		categoryCache.append(currentTabIndex, categoryList);
    }

    /**
     * The parameter shadows the field and picks which genreSubs entry to request; tab 0 sends its
     * id as genre and other tabs as genre_sub, together with currentPage, json format and page
     * size 48.
     */
    private void loadVideos(int currentTabIndex) {
		loadFinished = false;
        Map<String,Object> map = new HashMap<>();
        if(currentTabIndex == 0){
            map.put("genre", genreSubs.get(currentTabIndex).id);
        }else{
            map.put("genre_sub", genreSubs.get(currentTabIndex).id);
        }
        map.put("page", currentPage);
        map.put("format", "json");
        map.put("page_size", perPage);
        AlbumListApi.create().fetchAlbums(map, new ResponseCallback<CategoryListResponse>() {
            @Override
            public void onSuccess(String url, CategoryListResponse response) {
                // Responses arriving after the activity started finishing are dropped, leaving
                // loadFinished false.
                if(!isFinishing()){
                    if(response != null && response.results !=null){
                        loadedPages += 1;
                        showCategoryList(response);
                    }else if(categoryList == null || categoryList.results == null || categoryList.results.size() ==0){
                        showErrorLayout();
                    }else {
						showRetryError();
					}
                    // Set in every outcome so that onCompleteLoadingListener can load again.
                    loadFinished = true;
                    hideProgressBar();
                }
            }

            @Override
            public void onFailure(String url, String error) {
				// Failures make the same choice between error layout and retry dialog as an empty
				// response, and this path runs without the isFinishing check.
				hideProgressBar();
                if(categoryList == null || categoryList.results == null || categoryList.results.size() ==0){
                    showErrorLayout();
                }else {
					showRetryError();
				}
                loadFinished = true;
            }
        });
    }

	private void showRetryError(){
		// Retry repeats the same request, because currentPage and currentTabIndex are left
		// unchanged after a failure.
		showDialog("数据获取失败，请重试！", "重试", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissDialog();
				showProgressBar();
				loadVideos(currentTabIndex);
			}
		});
	}

	private void showErrorLayout(){
		errorLayout.setVisibility(View.VISIBLE);
		// Focus moves to the retry button so key navigation starts on it.
		retryButton.requestFocus();
    }

	private void hideErrorLayout(){
		errorLayout.setVisibility(View.GONE);
	}

	private void showProgressBar(){
		if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	private void hideProgressBar(){
		if (progressBar != null && progressBar.getVisibility() != View.GONE) {
			progressBar.setVisibility(View.GONE);
		}
	}

	private boolean isLoadingVisible(){
		return progressBar.getVisibility()==View.VISIBLE;
	}
}
