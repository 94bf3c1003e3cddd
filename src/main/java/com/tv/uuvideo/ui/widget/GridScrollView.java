/*
 * Paged grid container for D-pad navigation that keeps at most two pages of item views as two
 * buffers, one shown and one hidden, which swap roles as the grid moves. setAdapter creates views
 * for up to two pages. dispatchKeyEvent, with handleHorizontalBorder or handleVerticalKey, detects
 * when focus leaves a page edge, notifies listeners and calls loadNextPage. loadNextPage builds
 * the second page on first use or rebinds the hidden page through swapPageViews, then starts a
 * Scroller animation of one pageSize, either at once or on the next onLayout. onMeasure fixes cell
 * and page size, onLayout hands child rects to a Handler, and computeScroll calls onScrollFinished
 * to move focus and switch page focusability, all tied together by shared state such as
 * currentPage, downScroll, scrolling and pageLoading, which clear resets.
 */
package com.tv.uuvideo.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Scroller;

import com.tv.uuvideo.R;
import com.tv.uuvideo.util.LogUtil;

import java.util.ArrayList;

/**
 * Children get ids idBase + item index, so getId() - idBase gives the item index used by click
 * forwarding, paging and focus math.
 */
public class GridScrollView extends ViewGroup {

    // Item view ids are idBase + item index
    public final int idBase = 0x8888;
    // Page scroll animation duration in ms
    private int scrollDuration = 120 * 5;
    // Number of pages created so far
    private int pageCount = 1;
    /**
     * Default 3 x 2 grid; setGridSize changes both and recomputes itemsPerPage.
     */
    private int columns = 3;
    private int rows = 2;
    /**
     * Gaps in pixels, read from a dimension resource during construction; used by computeRects and
     * onMeasure.
     */
    private int rowGap = getContext().getResources().getDimensionPixelSize(R.dimen.d_30);
    private int columnGap = getContext().getResources().getDimensionPixelSize(R.dimen.d_30);
    // Extra space around the grid
    private int edgePadding = getContext().getResources().getDimensionPixelSize(R.dimen.d_45);
    /**
     * 1-based number of the page now shown; its first item index is (currentPage - 1) *
     * itemsPerPage.
     */
    private int currentPage = 1;
    /**
     * Computed once at construction from the default columns and rows (6); afterwards only
     * setGridSize keeps it in step.
     */
    private int itemsPerPage = this.columns * this.rows;
    // Index of the focusable child inside a non-focusable item view
    public int focusedChildIndex = 0;
    // Index within the page of the item that gets focus after scrolling
    private int curFocusIndex = 0;
    /**
     * handleVerticalKey loads early with threshold true when this many pages of data remain after
     * the current page.
     */
    private int preloadPages = 1;
    /**
     * In vertical paging, DPAD_DOWN on the last data row is swallowed once currentPage reaches
     * this value; it is 0 until setPageThreshold is called, so by default that holds on every
     * page.
     */
    private int pageThreshold;
    // Number of items bound to views
    private int itemCount;
    /**
     * Set when a forward border crossing starts, cleared when a scroll finishes or focus reaches
     * the first page.
     */
    private boolean reachedEnd;
    /**
     * Item index used by onScrollFinished as the crossing point in vertical paging when no child
     * has focus.
     */
    private int defaultFocusIndex;
    // When set, DPAD_UP on the first row is not forwarded to the key listener
    public boolean keyLocked;
    /**
     * Each startPageScroll begins at the Scroller's previous final X/Y, so offsets add up: after n
     * forward pages the offset is n * pageSize.
     */
    private Scroller scroller;
    /**
     * One listener shared by all item views.
     */
    private ItemClickForwarder clickForwarder;
    private OnKeyDownEventListener keyDownListener;
    private BaseAdapter adapter;
    private AdapterDataObserver dataObserver;
    private OnGridItemClickListener itemClickListener;
    private OnScrollAnimListener scrollAnimListener;
    /**
     * Notified when a forward move in vertical paging finds that the data ends with the current
     * page.
     */
    OnCompleteLoadingListener completeLoadingListener;
    private OnPageChangedListener pageChangedListener;
    private View.OnFocusChangeListener focusChangeListener;

    /**
     * Receives DPAD_UP from the first row and DPAD_DOWN from the last or last filled row in
     * horizontal paging; downScroll says which. Only the up call's result is used.
     */
    public interface OnKeyDownEventListener{
        public boolean onKeyDownEvent(KeyEvent event, boolean downScroll);
    }
    public interface OnCompleteLoadingListener{
        public void onCompleteLoadingListener();
    }

    public interface OnGridItemClickListener{
        public void onItemClick(View itemView, int itemIndex);
    }

    /**
     * before is true when a page scroll is about to start and false once it finished; focusPending
     * is true when the scroll moved onto an already bound page.
     */
    public interface OnScrollAnimListener{
        public void onScrollAnim(boolean before, View focusView, boolean focusPending);
    }
    /**
     * pageNb is the target page number; threshold is true when the move hits the preload threshold
     * or the end of data. The return value is not used here.
     */
    public interface OnPageChangedListener{
        public boolean onPageChanged(View focusView, boolean downScroll, int pageNb, boolean threshold);
    }

    public interface OnFirstPageListener {
        public void onFirstPage();
    }

    public interface OnGoToTopListener {
        public void onGoToTop();
    }

    /**
     * Relies on the ids set in setAdapter, loadNextPage and swapPageViews to report the item
     * index.
     */
    private class ItemClickForwarder implements OnClickListener{
        @Override
        public void onClick(View v) {
            if(itemClickListener != null){
                itemClickListener.onItemClick(v, v.getId() - idBase);
            }
        }
    }

    /**
     * One of the two view buffers: views holds its item views in order, visibleCount how many are
     * bound to items.
     */
    private class Page{
        public ArrayList<View> views = new ArrayList<View>(itemsPerPage);
        public int visibleCount;
        // true while the page is the hidden one of the two buffers
        public boolean flipped;
        /**
         * Decides the page's offset in computeRects: pageSize * (pageNumber - 1).
         */
        public int pageNumber = 1;
    }

    private Page firstPage;
    private Page secondPage;
    /**
     * Cell size, taken in onMeasure from the first child.
     */
    private int childWidth;
    private int childHeight;
    // Scroll distance of one page
    private int pageSize;
    /**
     * True from startPageScroll until onScrollFinished; while set, dispatchKeyEvent consumes every
     * key event.
     */
    public boolean scrolling;
    /**
     * Direction of the last page move, true for forward; loadNextPage, startPageScroll and
     * onScrollFinished all read it, so it must be set before loadNextPage runs.
     */
    private boolean downScroll;

    // Set while the next page is being loaded
    public boolean pageLoading;
    /**
     * Set when a forward move found no items past the current page; the data observer then resumes
     * the move once the adapter reports more data.
     */
    public boolean dataExhausted;

    // When set, focus is not moved after a page scroll finishes
    private boolean skipFocusUpdate;
    /**
     * Item index of the view from which focus crossed the page border; onScrollFinished derives
     * the new focus from it.
     */
    private int crossBorderIndex;

    // 0 pages horizontally, otherwise vertically
    private int orientation;
    /**
     * Set when views were just rebound or added; onLayout then starts the scroll on its next pass
     * instead of starting it right away.
     */
    private boolean pendingScroll;
    /**
     * When set, the next adapter change rebinds the shown page in place.
     */
    private boolean pendingRefresh;

    /**
     * Set when loadNextPage scrolls onto a page that is already bound; passed to scroll listeners
     * and cleared after the finish callback, but only when a scroll listener is set.
     */
    private boolean focusPending;

    private OnFirstPageListener firstPageListener;

    private OnGoToTopListener goToTopListener;

    private OnAddNewChildListener addChildListener;

    /**
     * Whether item views take focus themselves; setAdapter sets it for each child in turn, so the
     * last child's answer wins.
     */
    private boolean childFocusable;

    boolean focusLocked;

    /**
     * Acts on adapter notifications in two cases only: rebinding the shown page when a refresh is
     * pending, or resuming a forward move that stopped at the end of data.
     */
    private class AdapterDataObserver extends DataSetObserver {
        @Override
        public void onChanged(){
            super.onChanged();
            if(pendingRefresh){
                pendingRefresh = false;
                // The page that is not flipped is the visible one; its views are rebound to the
                // items of currentPage.
                Page oldPage = firstPage.flipped ? secondPage : firstPage;
                ArrayList<View> views = oldPage.views;
                // Uses views.size() rather than visibleCount, so every view of the page is rebound
                // starting at the page's first item.
                int visibleCount = oldPage.views.size();
                int firstItemIndex = (currentPage - 1) * itemsPerPage;
                for (int i = 0; i < visibleCount; ++i) {
                    View v = views.get(i);
                    adapter.getView(i + firstItemIndex, v,GridScrollView.this);
                }
            }else if(dataExhausted && downScroll){
                // Only a next page that was asked for at the end of the data is loaded, and only
                // while the grid still moves down. First item of the next page (page 2, 6 per
                // page: index 12). If the adapter has no item there, the load request is dropped
                // and pageLoading is cleared.
                int firstItemIndex = currentPage * itemsPerPage;
                if(firstItemIndex >= adapter.getCount()){
                    System.out.println("\u5df2\u7ecf\u662f\u6700\u540e\u4e00\u9875\uff0c\u4e0d\u518d\u6dfb\u52a0\u6570\u636e");
                    pageLoading = false;
                }else{
                    loadNextPage();
                }
            }
        }
    }

    public GridScrollView(Context context){
        this(context, null);
    }

    /**
     * Creates the Scroller and the shared click forwarder; the grid itself is not focusable so
     * focus lands on its children.
     */
    public GridScrollView(Context context, AttributeSet attrs){
        super(context, attrs);
        scroller = new Scroller(context);
        clickForwarder = new ItemClickForwarder();
        this.setFocusable(false);
        this.setFocusableInTouchMode(false);
    }

    /**
     * Message codes for messageHandler: rects of the first page, rects of the second page, and a
     * list of views to add.
     */
    private final int MSG_FIRST_PAGE = 0;
    private final int MSG_SECOND_PAGE = 1;
    private final int MSG_ADD_VIEWS = 2;

    // Places the children at the rects that onLayout computed for their page
    private Handler messageHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            if(msg == null){
                return ;
            }

            switch(msg.what){
                case MSG_FIRST_PAGE:
                    // rects only cover VISIBLE views within visibleCount and are paired with views
                    // by position, so placement stops when the rects run out.
                    if(msg.obj != null) {
                        // A page that was cleared or emptied after the message was sent ends
                        // handling here.
                        if (firstPage == null || firstPage.views == null || firstPage.views.size() == 0) {
                            return;
                        }
                        ArrayList<Rect> rects = (ArrayList<Rect>) msg.obj;
                        int visitEndPosition = firstPage.views.size();
                        for (int i = 0; i < visitEndPosition; ++i) {
                            if (i >= rects.size()) {
                                break;
                            }
                            View v = firstPage.views.get(i);
                            Rect r = rects.get(i);
                            v.layout(r.left, r.top, r.right, r.bottom);
                        }
                    }
                    break;
                // Same placement for the second buffer.
                case MSG_SECOND_PAGE:
                    if(msg.obj != null) {
                        if (secondPage == null || secondPage.views == null || secondPage.views.size() == 0) {
                            return;
                        }
                        ArrayList<Rect> rects = (ArrayList<Rect>) msg.obj;
                        int visitEndPosition = secondPage.views.size();
                        for (int i = 0; i < visitEndPosition; ++i) {
                            if(i >= rects.size()){
                                break;
                            }
                            View v = secondPage.views.get(i);
                            Rect r = rects.get(i);
                            v.layout(r.left, r.top, r.right, r.bottom);
                        }
                    }
                    break;
                // Adds every view in the list as a child, in list order.
                case MSG_ADD_VIEWS:
                    if(msg.obj != null){
                        ArrayList<View> newViews = (ArrayList<View>)msg.obj;
                        for(View v : newViews){
                            addView(v);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onLayout(boolean changed, int left, int top,int right, int bottom) {
        // With no children nothing is placed, and a pending scroll stays pending until a pass that
        // has children.
        final int count = this.getChildCount();
        if (count == 0) {
            return;
        }

        // The child rects of both pages are computed here on the UI thread, from the page state of
        // this pass, and placed by the handler in the order of the passes. onLayout itself never
        // places children.
        if(firstPage != null){
            ArrayList<Rect> childShapes = computeRects(firstPage);
            Message message = new Message();
            message.what = MSG_FIRST_PAGE;
            message.obj = childShapes;
            messageHandler.sendMessage(message);
        }
        if(secondPage != null){
            ArrayList<Rect> childShapes = computeRects(secondPage);
            Message message = new Message();
            message.what = MSG_SECOND_PAGE;
            message.obj = childShapes;
            messageHandler.sendMessage(message);
        }

        // Starts a scroll deferred by loadNextPage; clearing the flag first keeps later layout
        // passes from starting another.
        if(pendingScroll){
            pendingScroll = false;
            startPageScroll();
        }
    }

    /**
     * Routes keys before the normal focus search: border keys go to listeners or to the paging
     * handlers and are consumed, the rest fall through to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;
        if (!scrolling) {
            final int focusIndex = indexInPage(getFocusedChild());
            // 1-based row of the focused item within the page, ceil((index + 1) / columns): with 3
            // columns, index 2 is row 1 and index 3 is row 2.
            final int currentRow = ((focusIndex + 1) / columns) + (((focusIndex + 1) % columns == 0) ? 0 : 1);
            if (orientation == 0) {
                if (!keyLocked && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && currentRow == 1
                        && keyDownListener != null) {
                    // Up from the first row leaves the grid; the listener's result becomes the
                    // dispatch result.
                    return keyDownListener.onKeyDownEvent(event, false);
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // Item index one past the end of the focused row over all data: page 2, 3
                    // columns, 6 per page, row 1 gives 6 + 3 = 9. If itemCount is at most that, no
                    // row lies below.
                    int rowEndIndex = (currentPage - 1) * itemsPerPage + columns * currentRow;
                    // Down from the last row, or from a row with nothing below it, goes to the
                    // listener and is consumed whatever the listener returns.
                    if ((currentRow == rows || itemCount <= rowEndIndex) && keyDownListener != null) {
                        keyDownListener.onKeyDownEvent(event, true);
                        return handled;
                    }
                }
                // Left or right at a page edge is handled by handleHorizontalBorder; other left
                // and right moves go to the default focus search.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                        || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)
                        && handleHorizontalBorder(getFocusedChild(), event.getKeyCode(), event)) {
                    return handled;
                }
            } else {
                View focusedView = getFocusedChild();
                int childIndex;
                if (focusedView != null) {
                    // Vertical paging works with the item index over all data, not the index
                    // within the page.
                    childIndex = focusedView.getId() - idBase;
                } else {
                    childIndex = 0;
                }
                if (childIndex % 5 == 0 && event.getAction() == KeyEvent.ACTION_UP
                        && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    skipFocusUpdate = false;
                }
                // Up from the first row of all data (index below columns) calls the go-to-top
                // listener and returns false, so the event counts as unhandled and no default
                // focus search runs.
                if (childIndex >= 0 && childIndex < columns && KeyEvent.KEYCODE_DPAD_UP == event.getKeyCode()) {
                    if (goToTopListener != null) {
                        goToTopListener.onGoToTop();
                    }
                    return false;
                }
                int totalCount = itemCount;
                if (adapter != null) {
                    totalCount = adapter.getCount();
                }
                // Row of the item over all data and the number of rows the data fills: with 3
                // columns and 10 items lastRow is 4, and item 9 is in row 4.
                int row = ((childIndex + 1) / columns) + (((childIndex + 1) % columns == 0) ? 0 : 1);
                int lastRow = totalCount / columns + ((totalCount % columns != 0) ? 1 : 0);
                // Down on the last data row is swallowed once currentPage reaches pageThreshold;
                // otherwise handleVerticalKey decides. The && chain binds before the ||.
                if (row == lastRow && currentPage >= pageThreshold && KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode()
                        || handleVerticalKey(focusedView, event.getKeyCode(), event)) {
                    return handled;
                }
            }
            // Only events no border handler consumed reach the default ViewGroup dispatch.
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    // Handles DPAD_UP / DPAD_DOWN crossing the page border in vertical paging
    public boolean handleVerticalKey(View focusedView, int keyCode, KeyEvent event){
        boolean processed = true;

        if((!downScroll || !pageLoading || event.getKeyCode() != KeyEvent.KEYCODE_DPAD_DOWN)
            && (downScroll || !pageLoading || event.getKeyCode() != KeyEvent.KEYCODE_DPAD_UP)
            && !scrolling){
            // Key releases are left to the default handling.
            if(event.getAction() == KeyEvent.ACTION_UP){
                processed = false;
            }else{
                focusLocked = false;
                final int focusIndex = indexInPage(getFocusedChild());
                final int currentRow = ((focusIndex + 1) / columns) + (((focusIndex + 1) % columns == 0) ? 0 : 1);
                // A focus index of -1 yields row 0 in the formula; it is treated as the first row.
                final int safeRow = currentRow < 1 ? 1 : currentRow;

                if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
                    // Down within the page goes to the default focus search; only the last row
                    // crosses the border.
                    if(safeRow < rows){
                        return false;
                    }
                    System.out.println("indexOfCrossBorderView:"+crossBorderIndex);
                    downScroll = true;
                    reachedEnd = true;
                    // Number of items covered once the current page is fully shown: page 2 with 6
                    // per page gives 12.
                    final int pageShouldShowLast = currentPage * itemsPerPage;
                    if(scrollAnimListener != null){
                        scrollAnimListener.onScrollAnim(true, focusedView, focusPending);
                    }
                    // When exactly preloadPages pages of data remain after this page (18 items,
                    // page 2, 6 per page: 12 == 18 - 6), the move is reported with threshold true
                    // and the next page loads; without a page listener nothing moves.
                    if(pageShouldShowLast == adapter.getCount() - preloadPages * itemsPerPage){
                        reachedEnd = true;
                        if(pageChangedListener != null){
                            pageLoading = true;
                            pageChangedListener.onPageChanged(focusedView, downScroll, currentPage + 1, true);
                            loadNextPage();
                        }
                        return processed;
                    }
                    // The current page ends at the last item: no load starts, the loading listener
                    // is told, and dataExhausted lets the data observer resume the move when the
                    // adapter grows.
                    if(pageShouldShowLast == adapter.getCount()){
                        LogUtil.logMessage("\u6570\u636e\u8fd8\u6ca1\u52a0\u8f7d\u5b8c");
                        dataExhausted = true;
                        if(completeLoadingListener != null){
                            completeLoadingListener.onCompleteLoadingListener();
                        }
                        return processed;
                    }
                    // Normal case: mark a load in progress, notify, then move forward.
                    pageLoading = true;
                    if(pageChangedListener != null){
                        pageChangedListener.onPageChanged(focusedView, downScroll, currentPage + 1, false);
                    }
                    loadNextPage();
                    return processed;
                }else if(keyCode == KeyEvent.KEYCODE_DPAD_UP){
                    // The direction is set first so loadNextPage and onScrollFinished treat this
                    // as a backward move.
                    downScroll = false;
                    // Only the first row of a page after page 1 moves back. Any other up key,
                    // including one from a lower row, clears reachedEnd, calls the first-page
                    // listener and returns false so the default focus search moves within the
                    // page.
                    if(safeRow == 1 && currentPage > 1){
                        if(pageChangedListener != null){
                            pageChangedListener.onPageChanged(focusedView, downScroll, currentPage - 1, false);
                        }
                        loadNextPage();
                        // Unlike the down path, the scroll listener is called after loadNextPage
                        // here.
                        if(scrollAnimListener != null){
                            scrollAnimListener.onScrollAnim(true, focusedView, focusPending);
                        }
                    }else{
                        reachedEnd = false;
                        if(firstPageListener != null){
                            firstPageListener.onFirstPage();
                        }
                        System.out.println("\u5df2\u7ecf\u662f\u7b2c\u4e00\u9875");
                        processed = false;
                    }
                }else if(keyCode != KeyEvent.KEYCODE_DPAD_RIGHT || ((focusIndex + 1) % 6 != 0
                    && getFocusedChild().getId() - idBase != itemCount - 1)){
                    processed = false;
                }
            }
        }

        return processed;
    }

    // Handles DPAD_LEFT / DPAD_RIGHT crossing the page border in horizontal paging
    private boolean handleHorizontalBorder(View focusedView, int keyCode, KeyEvent event){
        boolean processed = true;
        // The item index of the focused view comes from its id.
        final int childIndex = focusedView.getId() - idBase;

        // Right from the last column moves forward only when loaded items fill the current page
        // (itemCount >= currentPage * itemsPerPage); otherwise the key is consumed without moving.
        if(((childIndex + 1) % columns == 0) && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
            focusLocked = false;
            if(itemCount >= currentPage * columns * rows){
                crossBorderIndex = childIndex;
                System.out.println("indexOfCrossBorderView:"+crossBorderIndex);
                downScroll = true;
                // If the adapter has no items beyond the current page, only the listeners are
                // told, with threshold true, and no page loads.
                if(currentPage * itemsPerPage >= adapter.getCount()){
                    reachedEnd = true;
                    if(scrollAnimListener != null){
                        scrollAnimListener.onScrollAnim(true, focusedView, focusPending);
                    }
                    if(pageChangedListener != null){
                        pageChangedListener.onPageChanged(focusedView, downScroll, currentPage + 1, true);
                    }
                }else{
                    if(pageChangedListener != null){
                        pageChangedListener.onPageChanged(focusedView, downScroll, currentPage + 1,
                            false);
                    }
                    loadNextPage();
                }
            }

        }else if(childIndex == itemCount - 1 && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
            focusLocked = false;
        }else if(childIndex % columns == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
            focusLocked = false;
            crossBorderIndex = childIndex;
            System.out.println("indexOfCrossBorderView:"+crossBorderIndex);
            downScroll = false;
            if(currentPage > 1){
                if(pageChangedListener != null){
                    // The page number passed here is the target page, currentPage - 1, as on the
                    // DPAD_UP path.
                    pageChangedListener.onPageChanged(focusedView, downScroll, currentPage - 1,
                        false);
                }
                loadNextPage();
            }else{
                reachedEnd = false;
                if(firstPageListener != null){
                    firstPageListener.onFirstPage();
                }
                System.out.println("\u5df2\u7ecf\u662f\u7b2c\u4e00\u9875");
            }
        }else{
            processed = false;
        }
        return processed;
    }

    public void setOnShowLoadingStatusListener(OnCompleteLoadingListener listener){
        this.completeLoadingListener = listener;
    }

    public void setOnKeyDownEventListener(OnKeyDownEventListener keyDownListener){
        this.keyDownListener = keyDownListener;
    }

    // Computes the layout rect of every visible child of a page
    private ArrayList<Rect> computeRects(Page page){
        if(page == null){
            return null;
        }
        final int childWidth = this.childWidth;
        final int childHeight = this.childHeight;
        final int columns = this.columns;
        final int count = page.visibleCount;
        // A page with fewer items than columns (2 of 3) narrows the column loop; childPosCount is
        // the row count, ceil(count / columns).
        final int visibleColumns = count > columns ? columns : count;
        final int childPosCount = count / columns + ((count % columns == 0) ? 0 : 1);
        ArrayList<Rect> visibleChildShapes = new ArrayList<Rect>();
        for (int i = 0; i < childPosCount; i++) {
            for (int j = 0; j < visibleColumns; j++) {
                int column = j;
                int row = i;
                int viewId = row * columns + j;
                if(viewId >= count
                    || viewId >= page.views.size()){
                    break;
                }
                if(page.views.get(viewId).getVisibility() == View.VISIBLE){
                    int left;
                    int right;
                    int top;
                    int bottom;
                    if (orientation == 0) {
                        // With width 200, gap 30, no padding, edgePadding 45 and pageSize 800,
                        // column 1 of page 2 starts at 230 + 45 + 800 = 1075.
                        left = column * (childWidth + columnGap) + getPaddingLeft() + edgePadding
                            + pageSize * (page.pageNumber - 1);
                        right = left + childWidth;
                        top = row * (childHeight + rowGap) + getPaddingTop() + edgePadding;
                        bottom = top + childHeight;
                    }else{
                        left = column * (childWidth + columnGap) + getPaddingLeft() + edgePadding;
                        right = left + childWidth;
                        // Vertical paging applies the page shift to y instead of x.
                        top = row * (childHeight + rowGap) + getPaddingTop() + edgePadding
                            + pageSize * (page.pageNumber - 1);
                        bottom = top + childHeight;
                    }
                    Rect shape = new Rect();
                    shape.left = left;
                    shape.top = top;
                    shape.right = right;
                    shape.bottom = bottom;
                    visibleChildShapes.add(shape);
                }
            }
        }
        return visibleChildShapes;
    }

    // Binds at most two pages of items to child views
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;

        // Only the first two pages of items get views (12 with 6 per page); later items come
        // through loadNextPage.
        if(adapter.getCount() > 2 * itemsPerPage){
            System.out.println("\u6570\u636e\u6570\u91cf\u8d85\u51fa\u5bb9\u5668\u6700\u5927\u5bb9\u91cf");
            itemCount = 2 * itemsPerPage;
        }else{
            itemCount = adapter.getCount();
        }
        dataObserver = new AdapterDataObserver();
        this.adapter.registerDataSetObserver(dataObserver);
        // The first page is shown; the second, if any, starts hidden (flipped).
        firstPage = new Page();
        firstPage.pageNumber = currentPage;
        firstPage.flipped = false;
        // With 8 items and 6 per page, the first page holds 6 and the second 2, and pageCount
        // becomes 2.
        if(itemCount <= itemsPerPage){
            firstPage.visibleCount= itemCount;
        }else{
            firstPage.visibleCount = itemsPerPage;
            secondPage = new Page();
            secondPage.pageNumber = currentPage + 1;
            secondPage.visibleCount = itemCount - itemsPerPage;
            secondPage.flipped = true;
            pageCount++;
        }
        for(int i = 0; i < itemCount; i++){
            // Each item gets a new view; no view is passed for reuse.
            View child = adapter.getView(i, null, this);
            // Focusable items get the focus listener; otherwise the item is cast to ViewGroup and
            // a focusable child index is looked up.
            if (child.isFocusable()) {
                childFocusable = true;
                if (focusChangeListener != null) {
                    child.setOnFocusChangeListener(this.focusChangeListener);
                }
            } else {
                childFocusable = false;
                View subChild = ((ViewGroup) child).getChildAt(focusedChildIndex);
                // If the child at focusedChildIndex is missing or not focusable, the scan keeps
                // the last focusable index it finds; that one index is shared by all items.
                if (subChild == null || !subChild.isFocusable()) {
                    // Remember which sub child of the item can take focus
                    int num = ((ViewGroup) child).getChildCount();
                    for (int k = 0; k < num; ++k) {
                        View secondSubChild = ((ViewGroup) child).getChildAt(k);
                        if (secondSubChild != null && secondSubChild.isFocusable()) {
                            focusedChildIndex = k;
                        }
                    }
                }
            }
            child.setId(idBase + i);
            child.setOnClickListener(clickForwarder);
            this.addView(child);
            if(itemCount <= itemsPerPage){
                firstPage.views.add(child);
            }else{
                if(i < itemsPerPage){
                    firstPage.views.add(child);
                }else{
                    secondPage.views.add(child);
                }
            }
        }
    }

    // Loads the page in the scroll direction and starts the page scroll
    public synchronized void loadNextPage() {
        // With no data the load flag is cleared so later keys are not blocked.
        if (adapter == null || adapter.getCount() == 0) {
            pageLoading = false;
            System.out.println("\u6570\u636e\u4e3anull\u6216size = 0\uff0c\u6ca1\u6709\u586b\u5145\u65b0\u5185\u5bb9");
            return;
        }
        int startItemIndex;
        int itemCount;
        if (downScroll) {
            // Forward: items of the page after currentPage; page 2, 6 per page, 14 items gives
            // start 12 and count 2.
            startItemIndex = currentPage * itemsPerPage;
            if (adapter.getCount() > (currentPage + 1) * itemsPerPage) {
                itemCount = itemsPerPage;
            } else {
                itemCount = adapter.getCount() - currentPage * itemsPerPage;
            }
        } else {
            // Backward: items of page currentPage - 1, so page 3 gives start 6 and pages 1 and 2
            // give 0; the count is a full page.
            startItemIndex = (currentPage > 2) ? ((currentPage - 2) * itemsPerPage) : 0;
            itemCount = itemsPerPage;
        }

        if(startItemIndex < 0){
            startItemIndex = 0;
        }

        int targetPageNumber = downScroll ? currentPage + 1 : currentPage - 1;

        boolean needFlip = false;

        if(pageCount >= 2){
            // The hidden page must be rebound when its pageNumber is 2 or more away from the
            // target. Shown page 2, hidden page 1: moving to 3 gives |3 - 1| = 2, so rebind;
            // moving back to 1 shows it as is.
            needFlip = firstPage.flipped ? (Math.abs(targetPageNumber - firstPage.pageNumber) >= 2)
                : (secondPage != null ?  (Math.abs(targetPageNumber - secondPage.pageNumber) >= 2) : false);

            Page invisiblePage = firstPage.flipped ? firstPage : secondPage;
            Page visiblePage = firstPage.flipped ? secondPage : firstPage;
            // The hidden page takes the target number and count before rebinding, so computeRects
            // places it one page past or before the shown one.
            invisiblePage.pageNumber = targetPageNumber;
            invisiblePage.visibleCount = itemCount;
            if(needFlip){
                // Rebind the hidden page's views to the new items before scrolling
                swapPageViews(invisiblePage, visiblePage, startItemIndex);
                // The scroll waits for onLayout so rebinding and layout happen first.
                pendingScroll = true;
                if (downScroll) {
                    // Loaded items are counted up only while below the adapter count.
                    if (this.itemCount < adapter.getCount()) {
                        this.itemCount += itemCount;
                    }
                    currentPage++;
                    pageCount++;
                } else {
                    currentPage--;
                }
                // Swapping the flipped flags makes the target page the visible one.
                firstPage.flipped = !firstPage.flipped;
                secondPage.flipped = !secondPage.flipped;
                requestLayout();
            }else{
                // The hidden page already holds the target items: swap roles and scroll at once,
                // marking focusPending for the listeners.
                focusPending = true;
                firstPage.flipped = !firstPage.flipped;
                secondPage.flipped = !secondPage.flipped;
                if (downScroll) {
                    currentPage++;
                } else {
                    currentPage--;
                }
                startPageScroll();
            }
        }else{
            // Only one page so far: create the views of the second page
            pendingScroll = true;
            ArrayList<View> newViews = new ArrayList<View>();
            // Creates views for items from itemsPerPage on, stopping at the adapter count; ids
            // continue from idBase + itemsPerPage.
            for(int i = 0; i < itemCount; i++){
                if((itemsPerPage + i) >= adapter.getCount()){
                    break;
                }
                View child = adapter.getView(itemsPerPage + i, null,this);
                child.setId(idBase + i + itemsPerPage);
                if (focusChangeListener != null) {
                    child.setOnFocusChangeListener(focusChangeListener);
                }
                child.setOnClickListener(clickForwarder);
                this.addView(child);
                newViews.add(child);
            }
            // The new page becomes visible and the first page hidden; pendingScroll starts the
            // scroll on the layout pass that the added views request.
            secondPage = new Page();
            firstPage.flipped = true;
            secondPage.pageNumber = currentPage + 1;
            secondPage.visibleCount = itemCount;
            secondPage.views = newViews;
            secondPage.flipped = false;
            this.itemCount += itemCount;
            currentPage++;
            pageCount++;
            if(addChildListener != null){
                addChildListener.onChildAdded();
            }
        }
    }

    // Re-attaches the visible page and rebinds the hidden page's views from itemIndex on
    private void swapPageViews(Page hidePage, Page visiblePage, int itemIndex){
        if(itemIndex < 0){
            itemIndex = 0;
        }
        detachAllViewsFromParent();
        int oldCount = visiblePage.views.size();
        for(int i = 0; i < oldCount; i++){
            View v = visiblePage.views.get(i);
            if(i < visiblePage.visibleCount){
                attachViewToParent(v, i, v.getLayoutParams());
            }else{
                v.setVisibility(View.GONE);
            }
        }
        int newCount = hidePage.visibleCount;
        int newViewSize = hidePage.views.size();
        for(int i = 0; i < newViewSize; i++){
            View v = hidePage.views.get(i);
            if(i < newCount){
                if((i + itemIndex) < adapter.getCount()){
                    // Passes the old view to the adapter for reuse; the returned view gets the new
                    // id and is attached.
                    final View newView = adapter.getView(i + itemIndex, v, GridScrollView.this);
                    newView.setVisibility(View.VISIBLE);
                    newView.setId(i + itemIndex + idBase);
                    attachViewToParent(newView, visiblePage.visibleCount + i, newView.getLayoutParams());
                }
            }else{
                v.setVisibility(View.GONE);
            }
        }
    }

    public interface OnAddNewChildListener{
        public void onChildAdded();
    }

    public void setOnAddNewChildListener(OnAddNewChildListener listener) {
        this.addChildListener = listener;
    }

    // Makes the views of a page (or their focusable sub children) focusable or not
    private void setPageFocusable(Page page, boolean focusable) {
        if (page == null) {
            return;
        }
        if (page.views == null || page.views.size() == 0) {
            return;
        }
        ArrayList<View> views = page.views;
        int visitEndPosition = views.size();
        if (focusable) {
            for (int i = 0; i < visitEndPosition; ++i) {
                View v = views.get(i);
                if (v == null) {
                    continue;
                }
                View child;
                if (childFocusable) {
                    child = v;
                    if (child != null) {
                        child.setFocusable(true);
                        if (child.hasFocus()) {
                            System.out.println("isAccessViewsFocus--\u7b2c" + i
                                + "\u4e2a\u5b69\u5b50\u83b7\u53d6\u5230\u7126\u70b9\u4e86");
                        }
                    }
                } else {
                    child = ((ViewGroup) v).getChildAt(focusedChildIndex);
                    if (child != null) {
                        child.setFocusable(true);
                        if (child.hasFocus()) {
                            System.out.println("isAccessViewsFocus--\u7b2c" + i
                                + "\u4e2a\u5b69\u5b50\u7684\u5b50\u5b69\u5b50\u83b7\u53d6\u5230\u7126\u70b9\u4e86");
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < visitEndPosition; ++i) {
                View v = views.get(i);
                if (v == null) {
                    continue;
                }
                View child;
                if (childFocusable) {
                    child = v;
                    if (child != null) {
                        child.setFocusable(false);
                    }
                } else {
                    child = ((ViewGroup) v).getChildAt(focusedChildIndex);
                    if (child != null) {
                        // The item's focus is cleared before its child stops being focusable.
                        v.clearFocus();
                        child.setFocusable(false);
                    }
                }
            }
        }
    }

    // Index of an item view within the current page
    public int indexInPage(View childItem){
        return childItem.getId() - idBase - (currentPage - 1) * itemsPerPage;
    }

    public OnGridItemClickListener getOnGridItemClickListener() {
        return itemClickListener;
    }

    public void setOnGridItemClickListener(OnGridItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public OnScrollAnimListener getOnScrollAnimListener() {
        return scrollAnimListener;
    }

    public void setOnScrollAnimListener(OnScrollAnimListener listener) {
        this.scrollAnimListener = listener;
    }

    /**
     * Returns pageCount, the number of pages created so far, not currentPage.
     */
    public int getPageNum() {
        return pageCount;
    }

    public void setPageThreshold(int pageThreshold) {
        this.pageThreshold = pageThreshold;
    }

    public OnPageChangedListener getOnPageChangedListener(){
        return pageChangedListener;
    }

    public void setOnPageChangedListener(OnPageChangedListener listener){
        this.pageChangedListener = listener;
    }

    /**
     * Only pages created afterwards use the new size, so call this before setAdapter.
     */
    public void setGridSize(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
        this.itemsPerPage = this.columns * this.rows;
    }

    /**
     * @param orientation 0 for horizontal paging, any other value for vertical paging
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Starts from the Scroller's final position, so a new scroll continues from where the last one
     * ends, moving one pageSize forward or back.
     */
    public void startPageScroll() {
        scrolling = true;
        if (orientation == 0) {
            scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), downScroll ? pageSize : -pageSize, 0, scrollDuration);
        } else {
            scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), 0, downScroll ? pageSize : -pageSize, scrollDuration);
        }
        invalidate();
    }

    /**
     * Sets the final offsets back to 0 so the next scroll starts from the origin; the view's
     * scroll offset is not changed here.
     */
    private void resetScroller() {
        scroller.setFinalX(0);
        scroller.setFinalY(0);
        invalidate();
    }

    /**
     * While the Scroller runs, the view scrolls to its current offset and redraws; the first call
     * after it stops, with scrolling still set, finishes the page move.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }else{
            if(scrolling){
                onScrollFinished();
            }
        }
        super.computeScroll();
    }

    // Moves focus onto the newly shown page and updates page focusability
    private void onScrollFinished(){
        Page hiddenPage;
        Page visiblePage;
        if (firstPage != null && firstPage.flipped) {
            visiblePage = secondPage;
            hiddenPage = firstPage;
        } else {
            visiblePage = firstPage;
            hiddenPage = secondPage;
        }

        if (!skipFocusUpdate) {
            if(orientation == 0){
                // Horizontal: the target is the item across the border in the same row. With 3
                // columns and 2 rows step is 4, so right from item 2 into page 2 gives 4 + 2 - 6 =
                // 0, and left from item 6 into page 1 gives -4 + 6 - 0 = 2.
                int step = (rows - 1) * columns + 1;
                curFocusIndex = (downScroll ? step : -step) + crossBorderIndex - (currentPage - 1) * itemsPerPage;
                // A target past the items of a short page falls back to the first column of a
                // filled row.
                if (downScroll && curFocusIndex > visiblePage.visibleCount - 1) {
                    // Fall back to the first column of the last filled row
                    int curRow = ((curFocusIndex + 1) / columns)
                        + (((curFocusIndex + 1) % columns == 0)
                        ? 0
                        : 1);
                    int safeRow = curRow - 1;

                    // With 3 columns, 2 items and target 3 (row 2), the loop starts at 3 * 0 = 0
                    // and stops at once.
                    for (curFocusIndex = columns * (safeRow - 1); curFocusIndex > visiblePage.visibleCount - 1;) {
                        safeRow--;
                        curFocusIndex = columns * (safeRow - 1);
                    }
                }
            }else{
                // Vertical: the target is one row below or above the focused item, clamped into
                // the visible page.
                View curFocusView = getFocusedChild();
                if(curFocusView != null){
                    crossBorderIndex = curFocusView.getId() - idBase;
                }else{
                    crossBorderIndex = defaultFocusIndex;
                }
                // With 3 columns, focus on item 5 and a move down to page 2 at 6 per page: 8 - 6 =
                // 2.
                int rowIndex = downScroll ? crossBorderIndex + columns : crossBorderIndex - columns;
                curFocusIndex = rowIndex - (currentPage - 1) * itemsPerPage;
                if(visiblePage != null){
                    if(curFocusIndex >= visiblePage.visibleCount){
                        curFocusIndex = visiblePage.visibleCount - 1;
                    }else if(curFocusIndex < 0){
                        curFocusIndex = 0;
                    }
                }
            }

            System.out.println("\u52a8\u753b\u5b8c\u6210\uff0c\u8bbe\u7f6e\u7126\u70b9\u4f4d\u7f6ecurFocusViewId\uff1a" + curFocusIndex);
            View target = null;
            // Only an index inside the page's view list gets focus; otherwise only the listener
            // runs.
            if (curFocusIndex >= 0 && curFocusIndex < visiblePage.views.size()) {
                target = visiblePage.views.get(curFocusIndex);
                if (target != null) {
                    View vChild = target;
                    // The target, or its child at focusedChildIndex, is made focusable before
                    // requestFocus.
                    if(childFocusable){
                        vChild.setFocusable(true);
                        if (vChild.requestFocus()) {
                            System.out.println("view \u672c\u8eab\u53ef\u4ee5\u83b7\u53d6\u7126\u70b9\uff0c \u83b7\u53d6\u7126\u70b9\u7684\u5b69\u5b50\u662f\u672c\u9875\u4e2d\u7b2c "
                                + curFocusIndex + " \u4e2a\u5b69\u5b50");
                        } else {
                            System.out.println("view \u672c\u8eab\u53ef\u4ee5\u83b7\u53d6\u7126\u70b9\uff0c\u4f46\u662f\u83b7\u53d6\u7126\u70b9\u5931\u8d25");
                        }
                    }
                    else{
                        vChild = ((ViewGroup) target).getChildAt(focusedChildIndex);
                        if (vChild != null) {
                            vChild.setFocusable(true);
                            if (vChild.requestFocus()) {
                                System.out.println("view \u672c\u8eab\u4e0d\u53ef\u4ee5\u83b7\u53d6\u7126\u70b9\uff0c \u4f46\u5b50\u5b69\u5b50\u53ef\u4ee5\u83b7\u53d6\u7126\u70b9\uff0c\u83b7\u53d6\u7126\u70b9\u7684\u5b69\u5b50\u662f\u7b2c "
                                    + curFocusIndex + " \u4e2a\u5b69\u5b50\u7684\u7b2c " + focusedChildIndex + " \u4e2a\u5b69\u5b50");
                            } else {
                                System.out.println("vChild \u83b7\u53d6\u7126\u70b9\u5931\u8d25");
                            }
                        } else {
                            System.out.println("\u65e0\u6cd5\u627e\u5230\u83b7\u53d6\u7126\u70b9\u7684view");
                        }
                    }
                }else{
                    System.out.println("\u65e0\u6cd5\u627e\u5230\u83b7\u53d6\u7126\u70b9\u7684\u7b2c" + curFocusIndex + "\u4e2aview");
                }
            }
            // The finish callback gets the target view, or null when none was found.
            if (scrollAnimListener != null) {
                scrollAnimListener.onScrollAnim(false, target, focusPending);
                focusPending = false;
            }
        }
        // Runs even when focus updates are skipped: the hidden page loses focusability and the
        // visible page gains it.
        setPageFocusable(hiddenPage, false);
        reachedEnd = false;
        setPageFocusable(visiblePage, true);
        // Clearing scrolling and pageLoading ends key blocking; pageLoading is cleared once more
        // 100 ms later.
        scrolling = false;
        pageLoading = false;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                pageLoading = false;
            }
        }, 100L);
    }

    public void setPageListener(OnFirstPageListener listener) {
        firstPageListener = listener;
    }

    public void setOnGoToTopListener(OnGoToTopListener listener) {
        goToTopListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        final int count = this.getChildCount();

        for (int i = 0; i < count; ++i) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }

        // The first child defines the cell size of the grid
        final View firstChild = getChildAt(0);
        if (firstChild != null) {
            childWidth = firstChild.getMeasuredWidth();
            childHeight = firstChild.getMeasuredHeight();

            // Width is the cells, the gaps, horizontal padding and edgePadding on both sides: 3
            // cells of 200, gaps 30, no padding, edge 45 gives 705 + 45 = 750.
            int gridContentWidth = firstChild.getMeasuredWidth() * columns + columnGap * (columns - 1) + getPaddingLeft() + getPaddingRight() + edgePadding;
            int horizontalSpaceUsed = gridContentWidth + edgePadding;
            // Height likewise: the rows of cells, the gaps, vertical padding and two edgePadding.
            int gridContentHeight = firstChild.getMeasuredHeight() * rows + rowGap * (rows - 1) + getPaddingTop() + getPaddingBottom() + edgePadding + edgePadding;
            int verticalSpaceUsed = gridContentHeight;

            parentWidth = horizontalSpaceUsed;
            parentHeight = verticalSpaceUsed;
        }
        // One page scroll moves the content by the full measured width or height; with no children
        // the spec sizes are used.
        pageSize = orientation == 0 ? parentWidth : parentHeight;
        setMeasuredDimension(parentWidth, parentHeight);
    }

    /**
     * Detaches from the adapter and returns the grid to a first-page state with no views, so
     * setAdapter can bind new data.
     */
    public void clear() {
        if (adapter != null) {
            if (dataObserver != null) {
                adapter.unregisterDataSetObserver(dataObserver);
            }
            adapter = null;
        }
        itemCount = 0;
        resetScroller();
        // A page scroll still running ends here, so its finish does not look for the cleared pages.
        scrolling = false;
        firstPage = null;
        secondPage = null;
        pageCount = 1;
        currentPage = 1;
        reachedEnd = false;
        crossBorderIndex = 0;
        removeAllViews();
        System.gc();
    }
}
