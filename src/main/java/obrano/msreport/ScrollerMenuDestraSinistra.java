/*
 * A horizontal LinearLayout that slides its content sideways by a fixed menu width with a
 * Scroller, to show a right or a left side menu. scrollLeft and scrollRight record a direction and
 * call animationStart, which opens the menu from rest or closes it when the content is already
 * offset. The framework then calls computeScroll on each frame until the Scroller finishes. The
 * side containers must be handed in through the setters before scrolling for their visibility to
 * be switched.
 */
package obrano.msreport;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;

public class ScrollerMenuDestraSinistra extends LinearLayout {

	ListView listviewDestra;
	ListView listviewSinistra;
	private LinearLayout contenitoreMenuDestra;
	private LinearLayout contenitoreMenuSinistra;
	
	private Scroller scroller;
	/**
	 * -1 after scrollLeft, 1 after scrollRight; animationStart reads it only when the content is
	 * at rest at x 0.
	 */
	private int direction=0;
	/**
	 * Menu width in pixels, 260 dp times the screen density; a density of 2.0 gives 520.
	 */
	private int scrollSizeWidth; 
	private float density;
	private boolean isActiveMenu = false;
	ScrollerMenuDestraSinistra scrollerMenuDestraSinistra = null;
	private String activityName;
	private Context context;

	public ScrollerMenuDestraSinistra(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The activity's simple class name selects which view ids are looked up; any other name
		// leaves the lists and scrollerMenuDestraSinistra null.
		activityName = context.getClass().getSimpleName();
		if (activityName.equals("MainActivity"))
			scrollerMenuDestraSinistra = (ScrollerMenuDestraSinistra) findViewById(R.id.scroller_menu_destra_sinistra_vertical);
		else
			if (activityName.equals("CompareActivity"))
				scrollerMenuDestraSinistra = (ScrollerMenuDestraSinistra) findViewById(R.id.scroller_menu_destra_sinistra_horizontal);

		this.context = context;
		init();
	}

	private void init() {
		scroller = new Scroller(context);
		scroller.setFriction(1.0f);

		DisplayMetrics metrics = new DisplayMetrics();
		// The cast requires the context to be an Activity, otherwise a ClassCastException is
		// thrown.
		WindowManager wm = ((Activity)context).getWindowManager();
		wm.getDefaultDisplay().getMetrics(metrics);
		density = metrics.density;
		scrollSizeWidth = (int) (density * 260.0f); 

		if (activityName.equals("MainActivity")){
			listviewDestra = (ListView)findViewById(R.id.menu_destra_vertical);
			listviewSinistra = (ListView)findViewById(R.id.menu_sinistra_vertical);
		}
		else if (activityName.equals("CompareActivity")){
			listviewDestra = (ListView)findViewById(R.id.menu_destra_horizontal);
			listviewSinistra = (ListView)findViewById(R.id.menu_sinistra_horizontal);
		}
	}

	/**
	 * animationStart runs before the container changes, so direction is already set when it
	 * chooses which way to open.
	 */
	public void scrollLeft() {
		direction = -1;
		animationStart();
		if (contenitoreMenuDestra!=null)
			contenitoreMenuDestra.setVisibility(View.VISIBLE);
		if (contenitoreMenuSinistra!=null)
			contenitoreMenuSinistra.setVisibility(View.GONE);
		if (listviewDestra!=null)
			listviewDestra.setLayoutParams(new LinearLayout.LayoutParams(scrollSizeWidth, LayoutParams.MATCH_PARENT));
	}

	public void scrollRight() {
		direction = 1;
		animationStart();
		if (contenitoreMenuDestra!=null)
			contenitoreMenuDestra.setVisibility(View.GONE);
		if (contenitoreMenuSinistra!=null)
			contenitoreMenuSinistra.setVisibility(View.VISIBLE);	
		if (listviewSinistra!=null)
			listviewSinistra.setLayoutParams(new LinearLayout.LayoutParams(scrollSizeWidth, LayoutParams.MATCH_PARENT));
	}

	/**
	 * While the Scroller is running, each frame moves the content to its current position and
	 * requests another frame. Once it has finished with the menu open, the referenced layout is
	 * dimmed to 0.9 alpha.
	 */
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
		else if (isActiveMenu)
			scrollerMenuDestraSinistra.setAlpha(0.9f);
	}

	private void animationStart(){
		// A non-zero x means a menu is open, so any call closes it by scrolling back by -x over
		// 500 ms; at x 520 the delta is -520.
		if (scroller.getCurrX() > 0 || scroller.getCurrX() < 0) {
			scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), -scroller.getCurrX(), 0, 500);
			isActiveMenu = false;
			scrollerMenuDestraSinistra.setAlpha(1.0f);
			
			this.setClickable(true);
			this.setFocusable(true);
			this.setEnabled(true);
			this.setActivated(true);
		}else{
			// At rest, a positive scroll delta moves the content left and opens the right-hand
			// menu; a negative delta opens the left-hand one.
			if (direction < 0) {
				scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), scrollSizeWidth, 0, 500);
			}else{
				scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), -scrollSizeWidth, 0, 500);
			}
			isActiveMenu = true;
			
			// The layout itself stays disabled for as long as a menu is open.
			this.setClickable(false);
			this.setFocusable(false);
			this.setEnabled(false);
			this.setActivated(false);
		}
		// Invalidating starts the draw passes that call computeScroll.
		invalidate();
	}
	public boolean isActiveMenu() {
		return isActiveMenu;
	}
	/**
	 * Null leaves visibility untouched during scrolls.
	 */
	public void setContenitoreSinistra(LinearLayout contenitore){
		this.contenitoreMenuSinistra = contenitore;
	}
	public void setContenitoreDestra(LinearLayout contenitore){
		this.contenitoreMenuDestra = contenitore;
	}
}
