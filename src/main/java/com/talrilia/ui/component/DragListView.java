/*
 * Lets the user reorder rows by pressing near a row's R.id.icon handle and dragging it. On a down,
 * onInterceptTouchEvent snapshots the row into a bitmap, shows it in its own window and hides the
 * real row. onTouchEvent moves that image and has the adapter move the item whenever the finger
 * enters another row. Up or cancel shows the row again and removes the image. A non-null dragImg
 * marks a drag in progress; the offsets and dragPos it needs are set on the down, before any move
 * reads them.
 */
package com.talrilia.ui.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.adapter.MyFundEditAdapter;
import com.talrilia.mobile.licaike.util.DebugLog;

@SuppressLint("NewApi")
public class DragListView extends ListView {

    private WindowManager windowManager;// windowManager用来控制拖动的view
    private WindowManager.LayoutParams params;// 这个是用来设置拖动的view的参数的

    private ImageView dragImg;
    /**
     * Kept so the image does not jump under the finger: a touch at y=130 on a row whose top is 100
     * gives 30, and a move to y=200 puts the image top at 170 plus aboveListViewHeight.
     */
    private int touchPointOffsetY;
    /**
     * Adapter position of the row now hidden under the image; it follows the item as it is moved.
     */
    private int dragPos;
    private int count;// 这个记录所有list里面一共有多少个item

    private int aboveListViewHeight;// 这个是记录listview以上的组件的高度。
    private int itemHeight;// 当前list里面每一项的高度
    private int dragndropBackgroundColor = 0x55555555;// 这个是当拖动时，给item添加的背景色。
    private int touchSlop;// 假如在触摸事件中发现手指在多少个像素中动了就说明是滑动，这个变量就是记录这个

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        windowManager = (WindowManager) getContext().getSystemService("window");
    }

    /**
     * A drag starts only on a down near the handle, and even then false is returned, so the down
     * still goes through normal dispatch; other actions use ListView's own interception.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean intercept = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getX();// 获取相对listview的x坐标
            int y = (int) ev.getY();// 获取相对listview的y坐标
            int ry = (int) ev.getRawY();
            int pos = pointToPosition(x, y);// 根据这两个坐标就可以获取到他在listview中的位置，也就是第几项
            if (pos == INVALID_POSITION) {
                return super.onInterceptTouchEvent(ev);
            } else {
                count = getAdapter().getCount();
                if (count < 2) {
                    return super.onInterceptTouchEvent(ev);
                }
                // getChildAt counts visible rows only, hence the subtraction: position 7 with
                // first visible 5 is child 2.
                ViewGroup item = (ViewGroup) getChildAt(pos
                        - getFirstVisiblePosition());// 这个就根据position获取到了你所拖动的那一个item
                // 这个根据x的坐标来确定他是否是拖动事件，拖动手柄的id是R.id.icon
                View dragger = item.findViewById(R.id.icon);
                // Only x is tested, with 20 pixels of slack each side: a handle spanning 600 to
                // 660 accepts x from 581 to 679.
                if ((x > dragger.getLeft() - 20 && x < dragger.getRight() + 20)) {
                    computeSpace(y, ry);
                    touchPointOffsetY = y - item.getTop();// 计算你点击的地方距离本项顶部有多少距离
                    // The old cache is dropped so the snapshot shows the row as it is now, and the
                    // bitmap is made before caching is turned off again.
                    item.destroyDrawingCache();
                    item.setDrawingCacheEnabled(true);
                    Bitmap dragBm = Bitmap.createBitmap(item
                            .getDrawingCache());
                    item.setDrawingCacheEnabled(false);

                    floatImage(dragBm, y);
                    item.setAlpha(0f);
                    dragPos = pos;
                    intercept = false;
                }

            }

        } else {
            intercept = super.onInterceptTouchEvent(ev);
        }
        return intercept;

    }

    private void floatImage(Bitmap dragBm, int y) {

        params = new WindowManager.LayoutParams();
        params.gravity = Gravity.TOP;
        params.x = 0;
        // List-relative y minus the touch offset gives the row top in the list; adding
        // aboveListViewHeight turns it into a screen coordinate.
        params.y = y - touchPointOffsetY + aboveListViewHeight;

        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // The image takes no focus or touches, so the finger keeps feeding events to the list;
        // LAYOUT_IN_SCREEN measures y from the screen top, as the raw-y offset expects.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = 0;

        ImageView imageDrag = new ImageView(getContext());
        imageDrag.setImageBitmap(dragBm);
        imageDrag.setBackgroundColor(dragndropBackgroundColor);// 设置拖动时的背景
        windowManager.addView(imageDrag, params);// 把dragImg作为view添加到windowManager管理器中
        dragImg = imageDrag;
    }

    private void stopDraging() {
        if (dragImg != null) {
            windowManager.removeViewImmediate(dragImg);
            dragImg = null;
        }
    }

    private void updateFloatImage(int y) {
        params.y = y - touchPointOffsetY + aboveListViewHeight;
        windowManager.updateViewLayout(dragImg, params); // 更新windowManager参数
    }

    /**
     * aboveListViewHeight is the raw y minus the list-relative y of the same touch: rawY 430 and y
     * 130 give 300. With fewer than two visible children, both fields keep their last values.
     */
    public void computeSpace(int y, int ry) {// rawy

        // 根据前两个可见项计算listview上方的高度和每一项的高度
        ViewGroup item0 = (ViewGroup) getChildAt(0);
        ViewGroup item1 = (ViewGroup) getChildAt(1);
        if (item0 != null && item1 != null) {
            aboveListViewHeight = ry - y;
            itemHeight = item1.getTop() - item0.getTop();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
                if (dragImg != null) {
                    ViewGroup item = (ViewGroup) getChildAt(dragPos
                            - getFirstVisiblePosition());
                    item.setAlpha(1f);
                    stopDraging();
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragImg != null) {
                    ViewGroup item = (ViewGroup) getChildAt(dragPos
                            - getFirstVisiblePosition());
                    item.setAlpha(1f);
                }
                stopDraging();
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) ev.getY();
                int x = (int) ev.getX();

                if (dragImg != null) {
                    DebugLog.i("tags", "=======updateFloatImage=");
                    updateFloatImage(y);
                    int pos = pointToPosition(x, y);
                    // The item moves one row at a time. Going from row 3 into row 4, the adapter
                    // moves 3 to 4, row 3 is shown, row 4 is hidden and dragPos becomes 4.
                    if (pos != dragPos && pos != INVALID_POSITION) {
                        DebugLog.i("tags", "======pos==x=" + pos + "==dragPos=" + dragPos);
                        changePosition(pos, dragPos);
                        dragPos = pos;
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Works only with a MyFundEditAdapter, whose changePosition takes the old position first; the
     * two rows' alphas are then swapped so the hidden row follows the item.
     */
    protected void changePosition(int newpos, int oldpos) {
        if (newpos != oldpos) {
            MyFundEditAdapter adapter = (MyFundEditAdapter) getAdapter();
            adapter.changePosition(oldpos, newpos);
            ((ViewGroup) getChildAt(oldpos - getFirstVisiblePosition()))
                    .setAlpha(1f);
            ((ViewGroup) getChildAt(newpos - getFirstVisiblePosition()))
                    .setAlpha(0f);
        }
    }

}
