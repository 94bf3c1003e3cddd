/*
 * Lays out a horizontal row of adapter-built tiles at fixed rectangles and scrolls itself with a
 * Scroller, so focus moved by the D-pad stays on screen. bindAdapter must run first: it creates
 * one child per adapter item, gives each the id of its position, and fills childRects in that same
 * order. onMeasure and onLayout size and place child i at childRects.get(i), and dispatchKeyEvent
 * finds a target's rectangle through its id. Layout type 0 has eight fixed slots in two rows and
 * type 1 has three, and any further tiles go in two-row columns after them.
 */
package com.tv.uuvideo.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Scroller;

import com.tv.uuvideo.R;

import java.util.ArrayList;

public class HLayoutContainer extends ViewGroup {
    /**
     * Right edge of the first tile among the first eight (skipping index 6) that reaches
     * screenWidth - itemSpacing, set by getOutBoundDistance after each layout.
     */
    public int outBoundX;
    /**
     * One rectangle per child, in child-index order, in this view's own coordinates before
     * scrolling.
     */
    ArrayList<Rect> childRects;
    OutBoundListener outBoundListener;
    private OnItemClickListener itemClickListener;
    /**
     * Measured width up to the right edge of the last tile, plus right padding and edgeMargin,
     * saved for scrollToEnd.
     */
    private int contentWidth;
    private int scrollDuration = 450;
    /**
     * 0 for the eight-slot layout (isRecommend true in bindAdapter) and 1 for the three-slot
     * layout.
     */
    private int layoutType = 0;
    private int screenWidth;
    private Scroller scroller;
    private int itemSpacing;
    private int edgeMargin;
    /**
     * Index of the child drawn last, so it sits on top of its neighbours.
     */
    private int currentPosition = 0;
    private OnTopLeaveListener topLeaveListener;

    /**
     * The context is cast to Activity, so this view can only be built from an Activity context.
     */
    public HLayoutContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        itemSpacing = getResources().getDimensionPixelSize(R.dimen.d_36);
        edgeMargin = getResources().getDimensionPixelSize(R.dimen.d_60);

        scroller = new Scroller(context);

        // Required before the framework consults getChildDrawingOrder below.
        setChildrenDrawingOrderEnabled(true);
    }

    public HLayoutContainer(Context context) {
        this(context, null);
    }

    /**
     * Swaps currentPosition with the last slot. Example, 5 children and currentPosition 1: slot 4
     * draws child 1 and slot 1 draws child 4, so child 1 is painted last.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int index) {
        int result;
        if (index == childCount - 1) {
            result = currentPosition;
        } else if (index == currentPosition) {
            result = childCount - 1;
        } else {
            result = index;
        }
        return result;
    }

    /**
     * The new order takes effect the next time the children are drawn.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Rectangles are added in child order, so the position in the list decides which child gets
     * which slot. Type 0 adds a tall top-left tile (0), two bottom tiles (1, 2), a top tile (3), a
     * bottom tile (4), two top tiles (5, 6) and a bottom tile (7). Type 1 stops after the first
     * three.
     */
    private void layoutChildRects() {
        childRects = new ArrayList<>();
        int leftPadding = getPaddingLeft();
        int topPadding = getPaddingTop();

        Resources resources = getResources();
        int leftImgWidth = resources.getDimensionPixelSize(R.dimen.d_801);
        int leftImgHeight = resources.getDimensionPixelSize(R.dimen.d_450);

        int row1MedWidth = resources.getDimensionPixelSize(R.dimen.d_270);
        int row2ImgHeight = resources.getDimensionPixelSize(R.dimen.d_276);

        int row2TopImgWidth = resources.getDimensionPixelSize(R.dimen.d_492);
        int row2MiddleImgWidth = resources.getDimensionPixelSize(R.dimen.d_315);

        // Both rows start at the top padding; the bottom row begins one itemSpacing below the tall
        // tile.
        int bottomRowTop = topPadding + leftImgHeight + itemSpacing;
        int topRowBottom = topPadding + leftImgHeight;
        int bottomRowBottom = bottomRowTop + row2ImgHeight;

        Rect ltRect = new Rect();
        ltRect.left = leftPadding;
        ltRect.right = ltRect.left + leftImgWidth;
        ltRect.top = topPadding;
        ltRect.bottom = topRowBottom;
        childRects.add(ltRect);

        Rect lbRect = new Rect();
        lbRect.left = leftPadding;
        lbRect.right = lbRect.left + row1MedWidth;
        lbRect.top = bottomRowTop;
        lbRect.bottom = bottomRowBottom;
        childRects.add(lbRect);

        Rect bRect = new Rect();
        bRect.left = lbRect.right + itemSpacing;
        bRect.right = bRect.left + row2TopImgWidth;
        bRect.top = bottomRowTop;
        bRect.bottom = bottomRowBottom;
        childRects.add(bRect);

        // Type 0 fills slots 3 to 7; each new tile starts one itemSpacing right of the tile before
        // it in the same row.
        if (layoutType == 0) {
            Rect tRect = new Rect();
            tRect.left = ltRect.right + itemSpacing;
            tRect.right = tRect.left + row2MiddleImgWidth;
            tRect.top = topPadding;
            tRect.bottom = topRowBottom;
            childRects.add(tRect);

            //2 bottom
            Rect bb1Rect = new Rect();
            bb1Rect.left = ltRect.right + itemSpacing;
            bb1Rect.right = bb1Rect.left + row2TopImgWidth;
            bb1Rect.top = bottomRowTop;
            bb1Rect.bottom = bottomRowBottom;
            childRects.add(bb1Rect);

            //3 top
            Rect tr1Rect = new Rect();
            tr1Rect.left = tRect.right + itemSpacing;
            tr1Rect.right = tr1Rect.left + row2MiddleImgWidth;
            tr1Rect.top = topPadding;
            tr1Rect.bottom = topRowBottom;
            childRects.add(tr1Rect);

            //4 top
            Rect tl1Rect = new Rect();
            tl1Rect.left = tr1Rect.right + itemSpacing;
            tl1Rect.right = tl1Rect.left + row2MiddleImgWidth;
            tl1Rect.top = topPadding;
            tl1Rect.bottom = topRowBottom;
            childRects.add(tl1Rect);

            //3 bottom
            Rect bt1Rect = new Rect();
            bt1Rect.left = bb1Rect.right + itemSpacing;
            bt1Rect.right = bt1Rect.left + row2TopImgWidth;
            bt1Rect.top = bottomRowTop;
            bt1Rect.bottom = bottomRowBottom;
            childRects.add(bt1Rect);

        }

        // Must match the number of fixed rectangles built above, 8 or 3, so that extra child k
        // gets rectangle startIndex + k.
        int startIndex = layoutType == 0 ? 8 : 3;
        int extraChildCount = getChildCount() - startIndex;

        if (extraChildCount > 0) {
            // Extra tiles begin one itemSpacing past the right edge of the last fixed rectangle.
            int startX = childRects.get(childRects.size() - 1).right + itemSpacing;

            int unpackedImgWidth = resources.getDimensionPixelSize(R.dimen.d_255);
            int unpackedImgHeight = resources.getDimensionPixelSize(R.dimen.d_363);

            // Even k goes in the top row and odd k in the bottom row of the same column; x moves
            // one tile width plus spacing only after an odd k. Example: extras 0 and 1 share the
            // first column and extra 2 opens the second.
            for (int i = 0; i < extraChildCount; i++) {
                Rect unpackedRect = new Rect();
                unpackedRect.left = startX;
                unpackedRect.right = unpackedRect.left + unpackedImgWidth;
                unpackedRect.top = getPaddingTop() + (i % 2 == 0 ? 0 : 1) * (itemSpacing + unpackedImgHeight);
                unpackedRect.bottom = unpackedRect.top + unpackedImgHeight;

                startX = startX + (i % 2 == 0 ? 0 : 1) * (unpackedImgWidth + itemSpacing);
                childRects.add(unpackedRect);
            }
        }
    }

    /**
     * Every child is measured exactly to its rectangle and the height is fixed, so the tiles' own
     * size requests are ignored.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int childCount = getChildCount();
        if (childCount <= 0) {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        } else {
            // The height does not depend on the children; it is one dimension plus vertical
            // padding.
            int contentHeight = getResources().getDimensionPixelSize(R.dimen.d_762)
                    + getPaddingTop() + getPaddingBottom();

            //左边距的距离
            int measuredWidth = getPaddingLeft();
            int childWidthSpec;
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);

                Rect rect = childRects.get(i);
                childWidthSpec = MeasureSpec.makeMeasureSpec(rect.right - rect.left,
                        MeasureSpec.EXACTLY);

                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(rect.bottom - rect.top,
                        MeasureSpec.EXACTLY));

                //主要是为了计算最后一个的右边位置
                measuredWidth = (i == childCount - 1) ?
                        rect.right + getPaddingRight() + edgeMargin :
                        measuredWidth;
            }

            // Kept for scrollToEnd, which compares it with the screen width.
            contentWidth = measuredWidth;

            setMeasuredDimension(MeasureSpec.makeMeasureSpec(measuredWidth,
                    MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(contentHeight,
                    MeasureSpec.EXACTLY));
        }
    }

    /**
     * Within the fixed slots (8 in type 0, 3 in type 1), only 0, 3, 5 and 7 count as first in a
     * row. Past them, every other child from the first one, which goes in the top row, does.
     */
    public boolean isFirstInRow(int index) {
        boolean result = false;
        int fixedSlots = layoutType == 0 ? 8 : 3;
        if (index < fixedSlots) {
            if (index == 0 || index == 3 || index == 5 || index == 7)
                result = true;
        } else {
            if ((index - fixedSlots) % 2 == 0)
                result = true;
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children added by a new bindAdapter ask for layout even when the bounds stay the same.
        if (changed || isLayoutRequested()) {
            //避免频繁调用触发
            int childCount = getChildCount();
            if (childCount > 0) {
                View child;
                Rect rect;
                for (int i = 0; i < childCount; i++) {
                    child = getChildAt(i);
                    rect = childRects.get(i);
                    child.layout(rect.left, rect.top, rect.right, rect.bottom);
                }
                getOutBoundDistance();
            }
        }
    }

    private boolean isFirstColumn(int index) {
        return index == 0 || index == 1;
    }

    /**
     * Only changes where the next smoothScrollBy starts when no scroll is running; the view's
     * scroll position itself is not moved here.
     */
    public void resetScroll() {
        if (scroller != null)
            scroller.setFinalX(0);
    }

    /**
     * 在前8个（跳过第7个）中找到第一个右边超出屏幕的位置
     */
    private void getOutBoundDistance() {
        // Tiles count as out of bounds when they reach within one itemSpacing of the screen's
        // right edge.
        int maxOutBoundDistance = screenWidth - itemSpacing;

        for (int i = 0; i < 8; i++) {
            if (i == 6)
                continue;

            // Stops at the end of the list, so with fewer rectangles outBoundX keeps its previous
            // value.
            if (i >= childRects.size()) {
                return;
            } else {
                Rect rect = childRects.get(i);

                if (rect.right >= maxOutBoundDistance) {
                    outBoundX = rect.right;
                    return;
                }
            }

        }

    }

    /**
     * Left and right key-down events are handled here and not passed to super. The method returns
     * false for them, leaving the event unconsumed so the framework's own focus search moves
     * focus; this code only scrolls so the target is visible. Other keys go to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;
        // With no focused child nothing is dispatched to the children.
        if (getFocusedChild() == null) {
            result = false;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            View nextFocusView = focusSearch(getFocusedChild(), View.FOCUS_RIGHT);
            if (nextFocusView != null) {
                int nextFocusChildId = nextFocusView.getId();
                if (nextFocusChildId < childRects.size()) {
                    Rect nextFocusChildRect = childRects.get(nextFocusChildId);
                    //相对于本view左上角的坐标
                    int visibleRight = screenWidth + scroller.getCurrX();
                    // Example: screenWidth 1920, scroll x 0, target right 2000 and edgeMargin 50
                    // give distance 130; if getWidth() were 2000 the scroll would be clamped to
                    // 80.
                    if (nextFocusChildRect != null &&
                            nextFocusChildRect.right > visibleRight) {
                        //要滚动的距离 = item的right - 当前可见右边 + 右边距
                        int distance = nextFocusChildRect.right -
                                visibleRight + edgeMargin;
                        //超出可滚动的距离
                        if (visibleRight + distance > getWidth()) {
                            smoothScrollBy(getWidth() - visibleRight);
                        } else {
                            smoothScrollBy(distance);
                        }
                    }
                }
            }

            result = false;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            View nextFocusView = focusSearch(getFocusedChild(), View.FOCUS_LEFT);
            if (nextFocusView != null) {
                int nextFocusChildId = nextFocusView.getId();
                if (nextFocusChildId < childRects.size()) {
                    Rect nextFocusChildRect = childRects.get(nextFocusChildId);
                    // visibleRight - screenWidth is the current scroll x, the visible left edge.
                    int visibleRight = screenWidth + scroller.getCurrX();

                    // Scrolls when the target's left is less than 10 px right of the visible left
                    // edge, or already past it.
                    if (nextFocusChildRect != null &&
                            nextFocusChildRect.left - (visibleRight - screenWidth) < 10) {  //误差
                        // Tiles 0 and 1 form the first column, so scrolling back by the full
                        // current x returns to the start.
                        if (nextFocusChildId == 0 || nextFocusChildId == 1) {
                            smoothScrollBy(-scroller.getCurrX());
                        } else {
                            // Places the target's left edgeMargin inside the visible left edge.
                            // Example: scroll x 500, left 480, edgeMargin 50 gives -70, so the
                            // scroll ends at 430.
                            int distance = -(visibleRight - screenWidth
                                    - nextFocusChildRect.left + edgeMargin);
                            smoothScrollBy(distance);
                        }
                    }
                }
            }

            result = false;
        } else {
            result = super.dispatchKeyEvent(event);
        }

        return result;
    }

    /**
     * Sets the Scroller's final x without starting a scroll, so the next smoothScrollBy started
     * while no scroll runs begins from that offset. Content narrower than the screen uses the view
     * width minus contentWidth.
     */
    public void scrollToEnd() {
        int maxScrollDistance;
        if (contentWidth < screenWidth) {
            maxScrollDistance = getWidth() - contentWidth;
        } else {
            maxScrollDistance = getWidth() - screenWidth;
        }
        scroller.setFinalX(maxScrollDistance);
    }

    public void bindAdapter(BaseAdapter adapter, boolean isRecommend) {
        // Set before layoutChildRects, which reads it.
        layoutType = isRecommend ? 0 : 1;

        int itemCount = adapter.getCount();
        // Old children are dropped, so each call rebuilds every tile and listener.
        removeAllViews();
        for (int i = 0; i < itemCount; i++) {
            // Each adapter view must be an AnimContainer, and no convert view is offered for
            // reuse.
            AnimContainer child = (AnimContainer)
                    adapter.getView(i, null, this);
            if (child != null) {
                // The id equals the adapter position; dispatchKeyEvent and ItemKeyListener use it
                // as an index into childRects.
                child.setId(i);
                final int position = i;
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null)
                            itemClickListener.onItemClick(v, position);
                    }
                });

                // Tiles 0 and 1 form the first column and name themselves as their left focus
                // target.
                if (i == 0 || i == 1)
                    child.setNextFocusLeftId(child.getId());

                // The position is passed to the listener so isFirstInRow can judge the tile's row.
                child.setOnKeyListener(new ItemKeyListener(i));

                addView(child);
            }
        }

        // Runs after all addView calls because it counts children to size the extra tiles.
        layoutChildRects();
    }

    /**
     * An up press on a tile that is first in its row is reported to topLeaveListener and not
     * consumed. A left press on a first-column tile in layout type 0 is consumed.
     */
    public class ItemKeyListener implements OnKeyListener {
        private int position;

        ItemKeyListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP
                    && event.getAction() == KeyEvent.ACTION_DOWN
                    && isFirstInRow(position)) {
                if (topLeaveListener != null)
                    topLeaveListener.onTopLeave(event);
            }

            //如果是推荐页，且在推荐页第1列
            return layoutType == 0 && isFirstColumn(v.getId())
                    && keyCode == KeyEvent.KEYCODE_DPAD_LEFT;
        }
    }

    /**
     * While a scroll is running the new one starts from the current x; otherwise from the final x,
     * so resetScroll and scrollToEnd take effect here. invalidate leads to computeScroll.
     */
    private void smoothScrollBy(int dx) {
        if (scroller.computeScrollOffset()) {
            scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), dx, 0, scrollDuration);
        } else {
            scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, 0, scrollDuration);
        }
        invalidate();
    }

    /**
     * Moves the view one step per frame while the Scroller runs, and invalidates again until it
     * has finished.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
        super.computeScroll();
    }

    public void setOnOutBoundOfLayoutListener(OutBoundListener listener) {
        this.outBoundListener = listener;
    }

    public OnItemClickListener getOnItemClickedListener() {
        return itemClickListener;
    }

    public void setOnItemClickedListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnTopLeaveGroupListener(OnTopLeaveListener listener) {
        this.topLeaveListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OutBoundListener {

    }

    public interface OnTopLeaveListener {
        void onTopLeave(KeyEvent event);
    }
}
