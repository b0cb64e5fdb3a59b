/*
 * Holds a static reference date and a mode string ("Giorni", "Mese", "Anno", "Settimana") for the
 * per-operator sales view, deciding how the back and forward buttons step the date and how the
 * label reads. inizializza must first get an Activity; it resets the mode to days, shows the list
 * header, wires both buttons and sets today. A click steps the date by the mode's unit, refreshes
 * the static panel, then redraws the label; setDate only stores the date.
 */
package obrano.msreport.mainActivityPackage;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import obrano.msreport.DateUtil;
import obrano.msreport.R;

public class ChangeDateControllerVerticalVenditeOperatore {
	
	private static Activity mainActivity;
	private static TextView daysTextFieldGlobal;
	
	private static Date date;
	
	static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	static SimpleDateFormat sdf2 = new SimpleDateFormat("MMM yyyy", Locale.ITALIAN);
	static SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy");
	
	/**
	 * Matched with equals against literal names; a value no branch matches leaves the date
	 * unchanged on clicks and the label as it was, though the panel is still refreshed.
	 */
	private static String modalita = "Giorni";
	
	public static String getFormattedDate() {
		return sdf.format(getDate());
	}
  
	/**
	 * Needs a prior inizializza(Activity) call, since the stored Activity is used for every view
	 * lookup.
	 */
	public static void inizializza(){
		inizializza(mainActivity);
	}
	
	public static void inizializza(final Activity mainActivity) {
		modalita = "Giorni";
		
		ChangeDateControllerVerticalVenditeOperatore.mainActivity = mainActivity;
		
		final TextView daysTextField = daysTextFieldGlobal = (TextView) mainActivity.findViewById(R.id.day_textField_vendite_per_operatore);
		final LinearLayout daysTextFieldDown = (LinearLayout) mainActivity.findViewById(R.id.day_down_vendite_per_operatore);
		 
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
					
				// The panel is refreshed before the label, so in "Anno" mode it sees the stepped
				// date before aggiornaCampoData moves it to the first of January.
				ControlButtonsControllerVerticalVenditeOperatore.aggiornaContenutoVerticalPanel();
	   	        aggiornaCampoData();
			}
		});
		
		LinearLayout dayUp = (LinearLayout) mainActivity.findViewById(R.id.day_up_vendite_per_operatore);
		
		// Makes the header row of the per-operator list visible each time setup runs.
		mainActivity.findViewById(R.id.contentListHeaders_vendite_per_operatore).setVisibility(View.VISIBLE);
		
		// setOnClickListener replaces any earlier listener, so repeated setup does not stack
		// handlers.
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
				
	   	        ControlButtonsControllerVerticalVenditeOperatore.aggiornaContenutoVerticalPanel();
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
		ChangeDateControllerVerticalVenditeOperatore.date = date;
	}
	
	public static String getModalita() {
		return modalita;
	}

	/**
	 * In "Anno" mode this also rewrites the stored date to midnight on the first of January of its
	 * year in the default time zone, so later year steps start from there.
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
			// The label shows the text DateUtil.getWeekOfYear returns for the stored date.
			daysTextFieldGlobal.setText(DateUtil.getWeekOfYear(getDate()));
		}
	}

	/**
	 * The label is redrawn under the new mode first, so "Anno" moves the date to the first of
	 * January at once; for "Giorni", inizializza then resets mode and date to today and rewrites
	 * the label.
	 */
	public static void setModalita(String modalita) {
		ChangeDateControllerVerticalVenditeOperatore.modalita = modalita;

		aggiornaCampoData();
		
		if(modalita.equals("Giorni"))
			inizializza();
	}
	

}
