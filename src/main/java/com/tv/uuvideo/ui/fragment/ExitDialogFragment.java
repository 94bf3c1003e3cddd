/*
 * Shows an exit confirmation dialog that also offers a row of recommended videos fetched for the
 * configured genre. onCreateView inflates the layout, binds the views and wires the buttons;
 * onActivityCreated then sets up the list and either reuses recommendations already held or starts
 * a fetch. loadRecommendations drives the progress bar and error panel through the four show/hide
 * helpers, and its callbacks fill the list or show the error. Choosing a recommendation, like
 * pressing exit, finishes the hosting activity, while cancel only dismisses the dialog.
 */
package com.tv.uuvideo.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.misarex.ResponseCallback;
import com.misarex.api.AlbumListApi;
import com.misarex.response.CategoryListResponse;
import com.misarex.response.VideoInfoResponse;
import com.tv.uuvideo.R;
import com.tv.uuvideo.adapter.VideoRecommendAdapter;
import com.tv.uuvideo.ui.widget.DividerItemDecoration;
import com.tv.uuvideo.ui.widget.RecommendManager;
import com.tv.uuvideo.util.VideoFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExitDialogFragment extends DialogFragment {

    private Button cancelButton;

    private Button exitButton;

    private RecyclerView recyclerView;

    private LinearLayout errorLayout;

    private Button retryButton;

    private ProgressBar progressBar;

    public ArrayList<VideoInfoResponse> recommendations;

    int genre;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied in onCreate because it has to be in place before the dialog is
        // built; the no-title window feature in onCreateView covers the same need at the window
        // level.
        setStyle(STYLE_NO_TITLE, R.style.dialog_bg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = inflater.inflate(R.layout.fragment_dialog_exit, container, false);
        // bindViews must run before setListeners, because setListeners dereferences the buttons it
        // finds.
        bindViews(contentView);
        setListeners();
        return contentView;
    }

    private void bindViews(View contentView) {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_dialog_recommend);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        exitButton = (Button) contentView.findViewById(R.id.btn_exit);
        errorLayout = (LinearLayout) contentView.findViewById(R.id.linear_load_error);
        progressBar = (ProgressBar) contentView.findViewById(R.id.recommend_progress);
        retryButton = (Button) contentView.findViewById(R.id.btn_retry);
    }

    private void setListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is started before the error panel is hidden; the panel comes back
                // only if that new request fails or returns an empty list.
                loadRecommendations();
                hideError();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), RecyclerView.HORIZONTAL);
        itemDecoration.setDividerSize(getResources().getDimensionPixelSize(R.dimen.d_36));
        recyclerView.addItemDecoration(itemDecoration);
        // The second argument is passed straight to RecommendManager and is not read anywhere else
        // in this class.
        RecommendManager layoutManager =
                new RecommendManager(getActivity(), 6);
        recyclerView.setLayoutManager(layoutManager);
        // Non-null only when set from outside or kept from an earlier successful fetch in this
        // instance, so a recreated view reuses that list without a new request.
        if (recommendations == null) {
            loadRecommendations();
        } else {
            VideoRecommendAdapter adapter = new VideoRecommendAdapter(getActivity(),
                    recommendations);
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(false);
            adapter.setOnItemClickListener(new VideoRecommendAdapter.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(int pos) {
                                                    // Dismissing first and then finishing closes both
                                                    // the dialog and its activity, so choosing any
                                                    // recommendation also exits.
                                                    dismiss();
                                                    getActivity().finish();
                                                }
                                            }
            );
        }
    }

    /**
     * Call this before the dialog is shown: the genre is read only when a request is built, and it
     * stays 0 if never set.
     */
    public void setGenre(int genre) {
        this.genre = genre;
    }

    private void loadRecommendations() {
        showProgress();
        Map<String, Object> params = new HashMap<>();
        // Always requests the first page of 24 results as JSON for the current genre.
        params.put("genre", genre);
        params.put("page", 1);
        params.put("format", "json");
        params.put("page_size", 24);
        AlbumListApi.create().fetchAlbums(params, new ResponseCallback<CategoryListResponse>() {
            @Override
            public void onSuccess(String url, final CategoryListResponse response) {
                // Both callbacks touch views only when isAdded() holds.
                if(isAdded()) {
                    // A null response, a null results list and an empty results list are all
                    // treated like a failed request.
                    if (response == null || response.results == null || response.results.size() == 0) {
                        showError();
                    } else {
                        // The list with poster-less items removed is the one kept for reuse when
                        // the view is recreated.
                        recommendations = VideoFilter.removeItemsWithoutPosters(response.results);
                        VideoRecommendAdapter adapter = new VideoRecommendAdapter(getActivity(),
                                response.results);
                        recyclerView.setAdapter(adapter);
                        recyclerView.setHasFixedSize(false);
                        adapter.setOnItemClickListener(new VideoRecommendAdapter.OnItemClickListener() {
                                                            @Override
                                                            public void onItemClick(int pos) {
                                                                dismiss();
                                                                getActivity().finish();
                                                            }
                                                        }
                        );
                    }
                    hideProgress();
                }
            }

            @Override
            public void onFailure(String url, String error) {
                if(isAdded()) {
                    hideProgress();
                    showError();
                }
            }
        });
    }

    private void showProgress() {
        // These checks make the call a no-op once the fragment is detached or before the views are
        // bound, and skip redundant visibility changes.
        if(isAdded() && progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        if(isAdded() && progressBar != null && progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void showError() {
        // Moving focus to retry lets a remote-control user retry with a single press.
        errorLayout.setVisibility(View.VISIBLE);
        retryButton.requestFocus();
    }

    private void hideError() {
        errorLayout.setVisibility(View.GONE);
    }
}
