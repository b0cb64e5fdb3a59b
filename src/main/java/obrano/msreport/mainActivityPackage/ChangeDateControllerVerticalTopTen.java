/*
 * Holds a static reference date and a mode string ("Giorni", "Mese", "Anno", "Settimana") that
 * decides how the back and forward buttons step the date and how the label shows it. inizialize
 * must first get an Activity; it resets the mode to days, wires the list and both buttons, and
 * sets today. Each click steps the date by the mode's unit, refreshes the static top-ten panel,
 * then redraws the label; setDate alone only stores the date and touches no view.
 */
package obrano.msreport.mainActivityPackage;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import obrano.msreport.DateUtil;
import obrano.msreport.R;

public class ChangeDateControllerVerticalTopTen {
	private static Activity mainActivity;
	private static TextView daysTextFieldGlobal;
	
	private static Date date;
	
	static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	static SimpleDateFormat sdf2 = new SimpleDateFormat("MMM yyyy", Locale.ITALIAN);
	static SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy");
	
	/**
	 * Matched with equals against literal names; a value no branch matches leaves the date
	 * unchanged on a click and the label as it was, while the panel is still refreshed.
	 */
	private static String modalita = "Giorni";
	
	
	public static String getFormattedDate() {
		return sdf.format(getDate());
	}
  
	public static void inizialize(){
		// Needs a prior inizialize(Activity) call; while the stored Activity is null the view
		// lookups fail.
		inizialize(mainActivity);
	}
	
	public static void inizialize(final Activity mainActivity) {
		modalita = "Giorni";
		
		ChangeDateControllerVerticalTopTen.mainActivity = mainActivity;
		
		final TextView daysTextField = daysTextFieldGlobal = (TextView) mainActivity.findViewById(R.id.day_textField_top_ten);
		final LinearLayout daysTextFieldDown = (LinearLayout) mainActivity.findViewById(R.id.day_down_top_ten);
		
		//imposto il listener
		ListView contentListView = (ListView) mainActivity.findViewById(R.id.contentListView_top_ten_vertical);
		contentListView.setOnItemClickListener(ElementiClickListener.getInstance(mainActivity));
		 
		// setOnClickListener replaces any earlier listener, so re-running setup does not stack
		// handlers.
		daysTextFieldDown.setOnClickListener(new  View.OnClickListener() {
			public void onClick(View v) {
				if(modalita.equals("Giorni")){
					setDate(DateUtil.dayDown(date));
				}
				else if(modalita.equals("Mese")){
					setDate(DateUtil.monthDown(date));
				}
				else if(modalita.equals("Anno")){
					setDate(DateUtil.yearDown(date));
				}
				else if(modalita.equals("Settimana")){
					setDate(DateUtil.weekDown(date));
				}
					
				// The panel is refreshed before aggiornaCampoData, so in "Anno" mode it sees the
				// stepped date before the date is moved to the first of January.
				ControlButtonsControllerVerticalTopTen.aggiornaContenutoVerticalPanel();
	   	        aggiornaCampoData();
			}
		});
		
		LinearLayout dayUp = (LinearLayout) mainActivity.findViewById(R.id.day_up_vendite_top_ten);
		
		dayUp.setOnClickListener(new  View.OnClickListener() {
			public void onClick(View v) {
				if(modalita.equals("Giorni")){
					setDate(DateUtil.dayUp(date));
				}
				else if(modalita.equals("Mese")){
					setDate(DateUtil.monthUp(date));
				}
				else if(modalita.equals("Anno"))
					setDate(DateUtil.yearUp(date));
				else if(modalita.equals("Settimana")){
					setDate(DateUtil.weekUp(date));
				}
				else if(modalita.equals("Chart")){
					// Only the forward button has a "Chart" branch, stepping one day; the back
					// button leaves the date unchanged in that mode.
					setDate(DateUtil.dayUp(date));
				}
	   	        ControlButtonsControllerVerticalTopTen.aggiornaContenutoVerticalPanel();
				aggiornaCampoData();
			}
		});
		
		Locale.setDefault(Locale.ITALIAN);
		
		//inizializzo la data
		setDate(new Date());
		
		//aggiungo al campo di testo la data corrente
		daysTextField.setText(sdf.format(getDate()));
	}

	public static Date getDate() {
		return date;
	}

	public static void setDate(Date date) {
		ChangeDateControllerVerticalTopTen.date = date;
	}

	public static String getModalita() {
		return modalita;
	}

	/**
	 * Besides drawing the label, "Anno" mode rewrites the stored date to midnight on the first of
	 * January of its year in the default time zone, so later year steps start from there.
	 */
	public static void aggiornaCampoData() {
		if(modalita.equals("Giorni")){
			String formattedDate = sdf.format(getDate());
			daysTextFieldGlobal.setText(formattedDate);
		}
		else if(modalita.equals("Mese")){
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(getDate());
			setDate(calendar.getTime());
			
			// "MMM yyyy" with the Italian locale gives the abbreviated month name and four-digit
			// year, uppercased for the label.
			String monthDate = sdf2.format(getDate());
			daysTextFieldGlobal.setText(monthDate.toUpperCase());
		}
		else if(modalita.equals("Anno")){
			//porto la data al primo giorno dell'anno
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(getDate());
			
			int year = calendar.get(Calendar.YEAR);
			// Month 0 is January for GregorianCalendar.
			Calendar calendar2 = new GregorianCalendar(year,0,1);
			setDate(calendar2.getTime());
			
			String yearDate = sdf3.format(getDate());
			daysTextFieldGlobal.setText(yearDate);
		}
		else if(modalita.equals("Settimana")){
			// The label shows whatever text DateUtil.getWeekOfYear returns for the stored date.
			daysTextFieldGlobal.setText(DateUtil.getWeekOfYear(getDate()));
		}
	}

	/**
	 * Switching to "Giorni" re-runs inizialize, which puts the date back to today before the label
	 * is redrawn; other modes keep the current date.
	 */
	public static void setModalita(String modalita) {
		ChangeDateControllerVerticalTopTen.modalita = modalita;
		
		if(modalita.equals("Giorni"))
			inizialize();
		
		aggiornaCampoData();
	}
	

}
