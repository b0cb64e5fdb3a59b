package obrano.msreport.compareActivityPackage;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import obrano.msreport.R;

/**
 * This panel slides sideways by horizontalScrollWidth pixels and back again, toggled by each call
 * to scroll().
 */
public class HorizontalPannelloMobile extends LinearLayout {
	private Context context;
	// Variabile che indica il layout contenente i bottoni per la selezione della data
	private LinearLayout controlButtons;
	// Variabile che indica la misura in pixel che deve spostare il pannello orizzontale
	private int horizontalScrollWidth = 0;
	// Variabile utilizzata per lo scrolling animato
	private Scroller scroller;
	
	/**
	 * This is the XML inflation constructor. The context must be an Activity, because init casts
	 * it to one.
	 */
	public HorizontalPannelloMobile(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	private void init() {
		scroller = new Scroller(context);
		scroller.setFriction(1.0f);
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	}
	
	public void scroll(ImageView scrollingImage) {
		animationStart(scrollingImage);
	}
	
	// Aggiorna la posizione durante lo scrolling animato
	@Override
	public void computeScroll() {
		// While the animation runs, each draw moves the panel one step and posts another redraw.
		// Once computeScrollOffset returns false, the position stays where it is.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
	
	private void animationStart(ImageView scrollingImage) {
	        // The direction toggles on the scroller's last x: past 0 goes back, otherwise forward,
	        // each over 500 ms. While the width is 0 nothing moves, so every call takes the
	        // forward branch.
	        if (scroller.getCurrX() > 0) {
	        	// Torna indietro scrollando verso sinistra
	        	scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), horizontalScrollWidth*-1, scroller.getCurrY(), 500);
	        	// Visualizza la freccia verso sinistra
	        	scrollingImage.setImageResource(R.drawable.horizontal_scroll_arrow_left);	
	        	// Se settato nasconde i bottoni per il controllo della data
	    		if (controlButtons != null) {
	    			controlButtons.setVisibility(View.INVISIBLE);
	    		}
	        }
	        else {
	        	// Avanza scrollando verso destra
	        	scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), horizontalScrollWidth, scroller.getCurrY(), 500);
	        	// Visualizza la freccia verso destra
	        	scrollingImage.setImageResource(R.drawable.horizontal_scroll_arrow_right);	
	        	// Se settato visualizza i bottoni per il controllo della data
	    		if (controlButtons != null) {
	    			controlButtons.setVisibility(View.VISIBLE);
	    		}
	        }
	        // Forza il redraw del component
	        invalidate();
	}
	
	/**
	 * Must be set before scroll() for any movement to happen; the default of 0 keeps the panel in
	 * place.
	 */
	public void refreshWidth(int horizontalScrollWidth) {
		this.horizontalScrollWidth = horizontalScrollWidth;
	}
	
	public void setControlButtons(LinearLayout controlButtons) {
		this.controlButtons = controlButtons;
	}
}
