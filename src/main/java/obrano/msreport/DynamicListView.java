/*
 * Lets the user drag a row to a new place. A long press records the row, move events shift that
 * element in the backing list one target row at a time, and up or cancel ends the drag.
 */
package obrano.msreport;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * ListView whose rows the user reorders by dragging: a long press picks a row up, moving the
 * finger over another row moves it there in the list given to setCheeseList, and lifting the
 * finger drops it.
 */
public class DynamicListView extends ListView {

	private List<String> cheeseList;
	/**
	 * Row being dragged, or INVALID_POSITION when no drag is in progress.
	 */
	private int posizioneMobile = INVALID_POSITION;

	public DynamicListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				posizioneMobile = position;
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});
	}

	/**
	 * The list must be the one the adapter shows, so that moving an element moves its row.
	 */
	public void setCheeseList(List<String> cheeseList) {
		this.cheeseList = cheeseList;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no drag or no list, touches go to the ListView, so normal scrolling and clicks
		// work.
		if (posizioneMobile == INVALID_POSITION || cheeseList == null)
			return super.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				int posizione = pointToPosition((int) event.getX(), (int) event.getY());
				if (posizione != INVALID_POSITION && posizione != posizioneMobile) {
					// Example: dragging row 0 over row 2 removes it, which shifts the others up,
					// then inserts it at 2 and tracks 2 as the dragged row.
					cheeseList.add(posizione, cheeseList.remove(posizioneMobile));
					posizioneMobile = posizione;
					((BaseAdapter) getAdapter()).notifyDataSetChanged();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				posizioneMobile = INVALID_POSITION;
				break;
			default:
				break;
		}
		// While dragging, every event is consumed, so the list does not scroll under the finger.
		return true;
	}
}
