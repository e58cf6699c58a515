/*
 * Drags are detected in two stages. A down event inside a grab zone records a candidate row. The
 * drag starts when the finger has travelled more than the touch slop vertically, and either
 * onInterceptTouchEvent or onTouchEvent can start it. startDragging copies the row into a bitmap
 * and hides the row. dragTo then moves the bitmap, scrolls near the edges and clamps the target
 * position. dispatchDraw draws the bitmap above the children and keeps the hidden row correct as
 * rows are recycled. stopDragging shows the row again and frees the bitmap, and a drop is reported
 * only on ACTION_UP.
 */
package com.velteza.alvevik.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView whose rows can be dragged to another position. A drag starts when a row is pressed
 * near its left or right edge (where the rows show their grabber) and the finger then moves up or
 * down. While dragging, the row is drawn under the finger, the DragListener hears each position
 * passed over and the DropListener gets the start and end positions when the finger is lifted.
 * Positions are the list's own positions, header rows included. Dragging can be turned off with
 * setDraggable(false).
 */
public class DragDropListView extends ListView {

    /** Hears the position the dragged row is over, each time it changes. */
    public interface DragListener {
        void drag(int from, int to);
    }

    /** Hears where a dragged row was let go. */
    public interface DropListener {
        void drop(int from, int to);
    }

    /**
     * These sizes are in dp and are converted to pixels in the constructor. At density 2, for
     * example, the grab zone is 112 px.
     */
    private static final int GRAB_ZONE_DP = 56;
    private static final int SCROLL_ZONE_DP = 48;
    private static final int SCROLL_STEP_DP = 12;

    private DragListener dragListener;
    private DropListener dropListener;
    private boolean draggable = true;

    private final int touchSlop;
    private final int grabZone;
    private final int scrollZone;
    private final int scrollStep;
    private final Paint dragPaint = new Paint();

    /**
     * INVALID_POSITION here means no drag is pending. Only a down event inside a grab zone sets a
     * candidate.
     */
    private int candidatePosition = INVALID_POSITION;
    private int downY;
    private boolean dragging;
    private int dragStartPosition = INVALID_POSITION;
    private int dragCurrentPosition = INVALID_POSITION;
    /**
     * This is the row view currently hidden while dragging. It can change during a drag because
     * ListView recycles views as the list scrolls.
     */
    private View draggedChild;
    private Bitmap dragBitmap;
    private int dragBitmapTop;
    /**
     * The offset keeps the finger at the same spot on the floating copy. With a row top of 100 and
     * a down at 130 the offset is 30, so a finger at 400 draws the copy at 370.
     */
    private int dragOffsetInRow;

    public DragDropListView(Context context) {
        this(context, null);
    }

    public DragDropListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public DragDropListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        grabZone = (int) (GRAB_ZONE_DP * density);
        scrollZone = (int) (SCROLL_ZONE_DP * density);
        scrollStep = (int) (SCROLL_STEP_DP * density);
        // An alpha of 200 out of 255 draws the floating row partly see-through.
        dragPaint.setAlpha(200);
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    /** Turning dragging off also ends a drag that is under way, without a drop. */
    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
        if (!draggable && dragging) {
            stopDragging();
        }
    }

    public boolean isDraggable() {
        return draggable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With dragging off or no adapter set, touch handling is the plain ListView behaviour.
        if (!draggable || getAdapter() == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                candidatePosition = INVALID_POSITION;
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                int position = pointToPosition(x, y);
                // Header and footer rows are excluded. With width 1080 and a 112 px grab zone, a
                // press qualifies when x is below 112 or above 968.
                if (isDraggablePosition(position) && (x < grabZone || x > getWidth() - grabZone)) {
                    candidatePosition = position;
                    downY = y;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The distance is measured from the ACTION_DOWN point, so the slop applies to the
                // total travel. Returning true takes the gesture away from the children, and the
                // rest of the gesture is delivered to onTouchEvent.
                if (candidatePosition != INVALID_POSITION
                        && Math.abs((int) ev.getY() - downY) > touchSlop
                        && startDragging(candidatePosition, downY)) {
                    candidatePosition = INVALID_POSITION;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                candidatePosition = INVALID_POSITION;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            // When no child took the down event, later moves come straight here without passing
            // through onInterceptTouchEvent, so the same start test is repeated.
            if (draggable && candidatePosition != INVALID_POSITION
                    && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                    && Math.abs((int) ev.getY() - downY) > touchSlop
                    && startDragging(candidatePosition, downY)) {
                candidatePosition = INVALID_POSITION;
            } else {
                return super.onTouchEvent(ev);
            }
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragTo((int) ev.getY());
                return true;
            case MotionEvent.ACTION_UP:
                // Both positions are read before stopDragging resets them to INVALID_POSITION.
                int from = dragStartPosition;
                int to = dragCurrentPosition;
                stopDragging();
                if (dropListener != null && from != INVALID_POSITION && to != INVALID_POSITION) {
                    dropListener.drop(from, to);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                stopDragging();
                return true;
            default:
                // While dragging, every other action is consumed, so the list neither scrolls nor
                // clicks a row.
                return true;
        }
    }

    private boolean isDraggablePosition(int position) {
        return position != INVALID_POSITION
                && position >= getHeaderViewsCount()
                && position < getCount() - getFooterViewsCount();
    }

    private boolean startDragging(int position, int y) {
        // ListView child indexes count from the first visible position. A row scrolled out of view
        // gives null, and then no drag starts.
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child == null || child.getWidth() <= 0 || child.getHeight() <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
        // The snapshot is drawn while the row is still visible, before it is hidden below.
        child.draw(new Canvas(bitmap));
        dragBitmap = bitmap;
        draggedChild = child;
        draggedChild.setVisibility(INVISIBLE);
        dragOffsetInRow = y - child.getTop();
        dragBitmapTop = child.getTop();
        dragStartPosition = position;
        dragCurrentPosition = position;
        dragging = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
        return true;
    }

    private void dragTo(int y) {
        dragBitmapTop = y - dragOffsetInRow;
        // Auto-scroll happens only on move events. Each move within scrollZone of the top or the
        // bottom scrolls one step.
        if (y < scrollZone) {
            smoothScrollBy(-scrollStep, 0);
        } else if (y > getHeight() - scrollZone) {
            smoothScrollBy(scrollStep, 0);
        }
        int position = pointToPosition(getWidth() / 2, y);
        if (position == INVALID_POSITION) {
            // Above the first row or below the last one: the drag stays on the nearest end.
            position = y < 0 || (getChildCount() > 0 && y < getChildAt(0).getTop())
                    ? getHeaderViewsCount() : getCount() - getFooterViewsCount() - 1;
        }
        // The target is clamped to the draggable rows. With one header, one footer and a count of
        // 12, the target stays within 1 to 10.
        position = Math.max(getHeaderViewsCount(), Math.min(position, getCount() - getFooterViewsCount() - 1));
        // The drag listener hears only changes of position, not every move.
        if (position != dragCurrentPosition) {
            dragCurrentPosition = position;
            if (dragListener != null) {
                dragListener.drag(dragStartPosition, position);
            }
        }
        invalidate();
    }

    private void stopDragging() {
        dragging = false;
        if (draggedChild != null) {
            draggedChild.setVisibility(VISIBLE);
            draggedChild = null;
        }
        if (dragBitmap != null) {
            // Once the bitmap is recycled, the reference is cleared so dispatchDraw cannot draw a
            // recycled bitmap.
            dragBitmap.recycle();
            dragBitmap = null;
        }
        dragStartPosition = INVALID_POSITION;
        dragCurrentPosition = INVALID_POSITION;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (dragging) {
            // After scrolling, the starting row may be held by a different recycled view, or by
            // none. Only that view is kept hidden, and the one hidden before is shown again.
            View child = getChildAt(dragStartPosition - getFirstVisiblePosition());
            if (child != draggedChild) {
                if (draggedChild != null) {
                    draggedChild.setVisibility(VISIBLE);
                }
                draggedChild = child;
                if (child != null) {
                    child.setVisibility(INVISIBLE);
                }
            }
        }
        super.dispatchDraw(canvas);
        if (dragging && dragBitmap != null) {
            // The copy is drawn after the children so it floats above them, aligned to the left
            // edge.
            canvas.drawBitmap(dragBitmap, 0, dragBitmapTop, dragPaint);
        }
    }
}
