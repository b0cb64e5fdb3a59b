/*
 * Slides a vertical panel by scrolling its own content with a Scroller, switching between closed
 * and open on each call to scroll and changing the arrow icon and control buttons to match.
 * refreshHeight sets the base open distance, setAllungamento asks for an extension that the next
 * call applies, and setBlocca freezes the panel. computeScroll drives the animation frame by
 * frame.
 */
package obrano.msreport.mainActivityPackage;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TableLayout;

import obrano.msreport.R;

public class VerticalPannelloMobile extends LinearLayout {

	private Scroller scroller;
    
    /**
     * Base open distance in pixels: content height plus a fixed margin, set by refreshHeight.
     */
    private int verticalScrollHeigth = 0;
    /**
     * Extra distance requested by setAllungamento; reset to 0 when the panel closes after an
     * extension.
     */
    private int allungamento = 0;
    /**
     * Set by setAllungamento so the next call extends the panel instead of closing it.
     */
    private boolean allunga = false;
    public boolean bloccato = false;
    private TableLayout controlButtons;
    private DatePicker datePicker; 
    private float density;
    private Context context;
    
    public VerticalPannelloMobile(Context context, AttributeSet attrs ) {
        super(context, attrs);
        this.context = context;
        init();
    }
    
    /**
     * The context must be an Activity, since its window manager supplies the display density that
     * refreshHeight uses.
     */
    private void init() {
    	scroller = new Scroller(context);
    	scroller.setFriction(1f);
    	DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    	density = metrics.density;
    }
    
    public void scroll(ImageView arrow) {
    	this.animationStart(arrow);
    }
    
    @Override
    public void computeScroll() {
        // While the animation runs, each frame moves to the current position and posts another
        // redraw to get the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY()); 
            postInvalidate();
        }
    }
    
    private void animationStart(ImageView arrow) {

    	if(bloccato) return;
    	
    	int toY = this.verticalScrollHeigth;
    	
    	
		
		// Worked case with base height 300: when closed, a call opens by 300. After
		// setAllungamento(500), a call scrolls 500 further to 800; the next call closes by 500 +
		// 300 = 800, back to 0.
		if(this.allungamento>0 ) {
			toY = this.allungamento;
		}
		
		
		// getCurrY keeps the last position after the animation ends, so a value above 0 means the
		// panel is open.
		if(scroller.getCurrY() > 0 && !allunga) {
			if(this.allungamento>0 ) {
				toY += this.verticalScrollHeigth;
			}
			scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), scroller.getCurrX(), toY * -1, 500);
	        arrow.setImageResource(R.drawable.vertical_scroll_arrow_up);
	        if(controlButtons != null) {
	        	controlButtons.setVisibility(View.INVISIBLE);
	        }
			// Closing after an extension hides the date picker and clears the extension.
			if(this.allungamento>0 ) {
				if(datePicker !=null ){
					datePicker.setVisibility(View.GONE);	
				}
				
				this.allungamento = 0;
			}
		}
		else {
			scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), scroller.getCurrX(), toY, 500);
			arrow.setImageResource(R.drawable.vertical_scroll_arrow_down);
	        if(controlButtons != null) {
	        	controlButtons.setVisibility(View.VISIBLE);
	        }
			// The extension request is used only once.
			if(allunga) {
				allunga = false;
			}
		}
        
        invalidate();
    }
    
    public void setAllungamento(int allungamento) {
        this.allungamento = allungamento;
        allunga = true;
    }
    
    public void refreshHeight(int altezzaContenuto) {
   		// The 22 is in dp and is converted to pixels, e.g. content 400 at density 2 gives 444.
   		this.verticalScrollHeigth = (int)(altezzaContenuto + (22 * density));
    }
    
    public void setControlButtons(TableLayout controlButtons) {
        this.controlButtons = controlButtons;
    }

    public void setDatePicker(DatePicker datePicker) {
        this.datePicker = datePicker;
    }
    
    public void setBlocca(boolean blocca) {
    	this.bloccato = blocca;
    }
    
}
