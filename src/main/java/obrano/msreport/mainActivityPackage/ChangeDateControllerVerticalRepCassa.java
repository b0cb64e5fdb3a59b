/*
 * Keeps one report day in static fields and keeps a day label, a DatePicker with its own text
 * field and the report panel in step with it. inizialize must first get an Activity: it stores it,
 * looks up the label, wires the list and the previous/next-day buttons, then sets today through
 * setDate. Every later change goes through setDate, which redraws the label and picker and
 * rebuilds the panel.
 */
package obrano.msreport.mainActivityPackage;

import android.app.Activity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import obrano.msreport.DateUtil;
import obrano.msreport.R;

public class ChangeDateControllerVerticalRepCassa {
	
	/**
	 * Set by inizialize(Activity); setDate and the no-argument inizialize look views up through
	 * it, so they fail if called before that first call.
	 */
	private static Activity mainActivity;
	private static TextView daysTextFieldGlobal;
	
	private static Date date;
	
	static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	
	public static String getFormattedDate() {
		return sdf.format(getDate());
	}
  
	/**
	 * Re-runs setup on the Activity stored by an earlier call, which also puts the date back to
	 * today.
	 */
	public static void inizialize(){
		inizialize(mainActivity);
	}
	
	public static void inizialize(final Activity mainActivity) {
		ChangeDateControllerVerticalRepCassa.mainActivity = mainActivity;
		
		// Assigned before setDate runs below, because setDate calls aggiornaCampoData, which
		// writes to this field.
		final TextView daysTextField = daysTextFieldGlobal = (TextView) mainActivity.findViewById(R.id.day_textField_rep_cassa);
		final LinearLayout daysTextFieldDown = (LinearLayout) mainActivity.findViewById(R.id.day_down_rep_cassa);
		
		//imposto il listener
		ListView contentListView = (ListView) mainActivity.findViewById(R.id.contentListView_rep_cassa_vertical);
		contentListView.setOnItemClickListener(ElementiClickListener.getInstance(mainActivity));
		 
		daysTextFieldDown.setOnClickListener(new  View.OnClickListener() {
			public void onClick(View v) {
				// Steps one day back from the stored date; setDate already redraws the label, so
				// the next line writes the same text again.
				setDate(DateUtil.dayDown(date));
	   	        aggiornaCampoData();
			}
		});
		
		LinearLayout dayUp = (LinearLayout) mainActivity.findViewById(R.id.day_up_vendite_rep_cassa);
		
		dayUp.setOnClickListener(new  View.OnClickListener() {
			public void onClick(View v) {
				setDate(DateUtil.dayUp(date));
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

	/**
	 * The date must not be null, since date.getTime() is read below.
	 */
	public static void setDate(Date date) {
		ChangeDateControllerVerticalRepCassa.date = date;
		aggiornaCampoData();
		
		//Modifico la data del DatePicker associato
		Calendar calendar = Calendar.getInstance();
		//setto la data del calendario
		calendar.setTimeInMillis(date.getTime());
		
		//modifico la data del DatePicker
		DatePicker datePicker = (DatePicker) mainActivity.findViewById(R.id.date_picker_rep_cassa);
		TextView dateTextField = (TextView) mainActivity.findViewById(R.id.date_picker_text_field_rep_cassa);
		
		// Calendar months start at 0, the same as DatePicker.updateDate expects, so March goes
		// through as 2 with no shift.
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		
		dateTextField.setText(sdf.format(calendar.getTime()));
		
		//aggiornaRepCassa Panel
		ControlButtonsControllerVerticalRepCassa controlButtonsController = new ControlButtonsControllerVerticalRepCassa(mainActivity);
		controlButtonsController.aggiornaContenutoVerticalPanel();
	}

	public static void aggiornaCampoData() {
		
		String formattedDate = sdf.format(getDate());
		daysTextFieldGlobal.setText(formattedDate);
	}

}
