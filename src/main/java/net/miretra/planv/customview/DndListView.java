/*
 * Lets a row of this list be dragged to a new position. A drag starts when at least one listener
 * is set and a DOWN touch lands inside the x range from setDragRange. onInterceptTouchEvent then
 * snapshots the touched row into a bitmap, shows it in a separate WindowManager view, and records
 * the source position, the target position and the scroll bounds. While that floating image
 * exists, onTouchEvent moves it with the finger, resizes the visible rows to open a gap at the
 * target, and scrolls near the edges. On UP or CANCEL it removes the image, reports source and
 * target to the drop listener, and restores every row.
 */
package net.miretra.planv.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * Drag and drop listview.
 * 
 */

public class DndListView extends ListView {

	// Drawing bitmap.
	private ImageView dragImage;
	/**
	 * The window holding the floating image and its layout; only dragParams.y changes while
	 * dragging.
	 */
	private WindowManager windowManager;
	private WindowManager.LayoutParams dragParams;

	// When single item is held, it is pointed position (not top).
	private int touchOffsetY;

	// Current location, current point position, dragging source location
	private int rawOffsetY, targetPosition, sourcePosition;

	// Scroll thresholds (upper and lower y) and list height
	private int upperBound, lowerBound, listHeight;

	private Context context;

	// Range and drawing rect
	private Rect dragRect = new Rect();

	// Horizontal range in which a drag can start
	private int[] dragRange;

	// Bitmap of the dragging image
	private Bitmap dragBitmap;

	/**
	 * Fixed horizontal position of the floating image, so it only moves vertically.
	 */
	private int dragX = 0;

	// Height of list item
	private int itemHeight, doubleItemHeight;

	// Scaled touch slop
	private final int touchSlop;

	// Refresh listener and drop listener
	private RefreshListener dragListener;
	private RangeChangeListener dropListener;

	// Id of the drag handle view
	private int dragHandleId;

	/**
	 * The touch slop is read once here and used to widen the initial scroll bounds.
	 */
	public DndListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Remove drawn bitmap
	 */
	private void removeDragImage() {
		// Detaches the floating view and recycles its bitmap, so a leftover overlay is cleared
		// before a new drag and after a drop.
		if (dragImage != null) {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			wm.removeView(dragImage);
			dragImage.setImageDrawable(null);
			dragImage = null;
		}
		if (dragBitmap != null) {
			dragBitmap.recycle();
			dragBitmap = null;
		}
	}

	/** Refresh processing callback */
	public final void setDragListener(RefreshListener listener) {
		this.dragListener = listener;
	}

	/** Callback to change place */
	public final void setDropListener(RangeChangeListener listener) {
		this.dropListener = listener;
	}

	/** Set the x range in which a drag can start */
	public final void setDragRange(int[] range) {
		this.dragRange = range;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// With neither listener set, every touch goes to the ordinary ListView handling.
		if (this.dragListener != null || dropListener != null) {
			int x;
			int y;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				x = (int) event.getX();
				y = (int) event.getY();
				// Both bounds are inclusive, so {0, 80} accepts x from 0 to 80; a null or
				// wrong-length range disables dragging.
				if (dragRange != null && dragRange.length == 2
						&& x >= dragRange[0] && x <= dragRange[1]) {
					int position = pointToPosition(x, y);

					if (position != AdapterView.INVALID_POSITION) {
						// Subtracting the first visible position turns the adapter position into a
						// child index.
						View item = getChildAt(position - getFirstVisiblePosition());
						itemHeight = item.getHeight();
						doubleItemHeight = itemHeight * 2;
						touchOffsetY = y - item.getTop();
						rawOffsetY = (int) event.getRawY() - y;
						View dragHandle = item
								.findViewById(dragHandleId);
						// A row with no view matching dragHandleId uses the whole row as its
						// handle.
						if (dragHandle == null)
							dragHandle = item;
						Rect r = dragRect;
						// The drag starts only if x is below twice the handle's drawing-rect right
						// edge, e.g. under 96 for a 48-pixel handle.
						dragHandle.getDrawingRect(r);
						// Do not enable drag here if the view is outside the handle.
						if (x < r.right * 2) {
							item.setDrawingCacheEnabled(true);
							// Copy the drawing cache to a bitmap
							Bitmap bitmap = Bitmap.createBitmap(item
									.getDrawingCache());

							removeDragImage();
							dragParams = new WindowManager.LayoutParams();
							dragParams.gravity = Gravity.TOP;
							dragParams.x = dragX;
							// Puts the overlay's top on the row's screen top: touch y 130 in a row
							// whose top is 100 gives touchOffsetY 30; with raw y 330, rawOffsetY
							// is 200, and 130 - 30 + 200 = 300.
							dragParams.y = y - touchOffsetY + rawOffsetY;

							dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
							dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
							// The overlay takes neither focus nor touches, so gestures keep
							// reaching the list, and the screen stays on while it is shown.
							dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
									| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
									| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
									| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

							dragParams.format = PixelFormat.TRANSLUCENT;
							dragParams.windowAnimations = 0;

							ImageView v = new ImageView(context);
							v.setBackgroundColor(Color.parseColor("#aaffffff"));
							v.setImageBitmap(bitmap);
							dragBitmap = bitmap;

							windowManager = (WindowManager) context
									.getSystemService(Context.WINDOW_SERVICE);
							windowManager.addView(v, dragParams);
							// A non-null dragImage is what makes onTouchEvent run the drag code.
							dragImage = v;
							// Dragging begins after moving
							// Suppose the position holding the item at the location of the finger is the dragging position
							targetPosition = position;
							sourcePosition = targetPosition;
							listHeight = getHeight();
							// Scroll thresholds around the touch point
							int touchSlop = this.touchSlop;
							// With height 900, slop 16 and y 100, the bounds are 84 and 600, so a
							// drag starting near an edge does not scroll at once.
							upperBound = Math.min(y - touchSlop, listHeight / 3);
							lowerBound = Math.max(y + touchSlop,
									listHeight * 2 / 3);
							// The list is not intercepting here, and super is not called for this
							// DOWN.
							return false;
						}
						// A touch outside the handle starts no drag, so onTouchEvent uses the
						// default handling.
						dragImage = null;
					}
				}
				break;
			}
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.dragListener != null || dropListener != null) {
			// While a drag is active, every event returns true and is consumed.
			if (dragImage != null) {
				int x;
				int y;
				int itemNumber;
				View item;
				Rect r;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					x = (int) event.getX();
					y = (int) event.getY();
					if (dragRange != null
							&& dragRange.length == 2
							&& x >= dragRange[0] && x <= dragRange[1]) {
						dragParams.y = y - touchOffsetY + rawOffsetY;
						windowManager.updateViewLayout(dragImage, dragParams);

						// The hit point is the floating image's top raised by 32 pixels: y 400
						// with touchOffsetY 30 gives 338.
						int offset = -32;
						int tempPosition = y - touchOffsetY + offset;
						r = dragRect;
						int count = getChildCount();
						itemNumber = -1;
						// Children are scanned from last to first, and a match gives that row's
						// adapter position.
						for (int i = count - 1; i >= 0; i--) {
							final View child = getChildAt(i);
							child.getHitRect(r);
							if (r.contains(0, tempPosition)) {
								itemNumber = i + getFirstVisiblePosition();
								break;
							}
						}

						// Above the first child the target becomes 0, and below the last it stays
						// -1, so nothing changes; a hit at or above the source counts one lower,
						// e.g. with source 3 a hit on row 1 gives target 2.
						if (itemNumber < 0) {
							if (tempPosition < 0) {
								itemNumber = 0;
							}
						} else if (itemNumber <= sourcePosition) {
							// Don't descend because the view is a drag position.
							itemNumber += 1;
						}
						if (itemNumber >= 0) {
							// Target location
							if ((event.getAction() == MotionEvent.ACTION_DOWN)
									|| (itemNumber != targetPosition)) {
								if (dragListener != null) {
									dragListener.onRefresh();
								}

								targetPosition = itemNumber;

								int firstPosition = getFirstVisiblePosition();
								int dropPosition = targetPosition
										- firstPosition;
								item = getChildAt(sourcePosition
										- firstPosition);
								// Below the source, the gap row is one further down: with first 0,
								// source 2 and target 5, row 2 shrinks to 1 pixel and row 6
								// doubles.
								if (targetPosition > sourcePosition) {
									dropPosition += 1;
								}

								int index = 0;
								View itemTemp;
								int height;
								boolean visible;
								while ((itemTemp = getChildAt(index)) != null) {
									// If the source row has scrolled out of view, item is null and
									// no child matches it.
									if (itemTemp.equals(item)) {
										height = itemHeight;
										if (targetPosition == sourcePosition) {
											visible = false;
										} else {
											visible = true;
											height = 1;
										}
									} else if (index == dropPosition
											&& targetPosition < getCount() - 1) {
										height = doubleItemHeight;
										visible = true;
									} else {
										height = itemHeight;
										visible = true;
									}

									ViewGroup.LayoutParams params = itemTemp
											.getLayoutParams();
									params.height = height;
									itemTemp.setLayoutParams(params);
									itemTemp.setVisibility(visible ? View.VISIBLE
											: View.INVISIBLE);
									index++;
								}
							}
							// Scroll if it touches top or bottom and that range
							// is set
							if (y >= listHeight / 3) {
								upperBound = listHeight / 3;
							}

							if (y <= listHeight * 2 / 3) {
								lowerBound = listHeight * 2 / 3;
							}

							int scrollByVerticallyValue = 0;
							if (y > lowerBound) {
								// Scrolling is faster in the outer half of the margin: with
								// lowerBound 600 and height 900, y 700 scrolls by 4 and y 800 by
								// 16.
								scrollByVerticallyValue = y > (lowerBound + listHeight) / 2 ? 16
										: 4;
							} else if (y < upperBound) {
								scrollByVerticallyValue = y < upperBound / 2 ? -16
										: -4;
							}
							if (scrollByVerticallyValue != 0) {
								// Scroll
								itemNumber = pointToPosition(0, listHeight / 2);
								if (itemNumber == AdapterView.INVALID_POSITION) {
									itemNumber = pointToPosition(
											0,
											listHeight
													/ 2
													+ getDividerHeight() + 64);
								}
								item = getChildAt(itemNumber
										- getFirstVisiblePosition());
								if (item != null) {
									// Setting the anchor's top lower by the scroll amount scrolls
									// the list by that many pixels.
									setSelectionFromTop(itemNumber, item.getTop()
											- scrollByVerticallyValue);
								}
							}
						}
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					r = dragRect;
					dragImage.getDrawingRect(r);

					removeDragImage();

					// The drop is reported only for a target inside the adapter range.
					if (dropListener != null && targetPosition >= 0
							&& targetPosition < getCount()) {
						dropListener.onRangeChanged(sourcePosition, targetPosition);
					}

					itemNumber = 0;
					// Every child gets full height and visibility again, which undoes the gap and
					// the hidden source row.
					while (true) {
						item = getChildAt(itemNumber);
						if (item == null) {
							// Lay out again and retry before giving up
							layoutChildren();
							item = getChildAt(itemNumber);
							if (item == null) {
								break;
							}
						}
						ViewGroup.LayoutParams params = item.getLayoutParams();
						params.height = itemHeight;
						item.setLayoutParams(params);
						item.setVisibility(View.VISIBLE);
						itemNumber++;
					}
					break;
				}
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
}
