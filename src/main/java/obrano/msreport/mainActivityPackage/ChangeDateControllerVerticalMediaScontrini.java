package obrano.msreport.mainActivityPackage;

import android.app.Activity;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import obrano.msreport.R;

/**
 * Holds the start and end of a date range in static state shared by the whole screen. Every method
 * except the getters needs inizialize(Activity) to have run first, because views are looked up
 * through the stored activity.
 */
public class ChangeDateControllerVerticalMediaScontrini {

	private static Activity mainActivity;
	private static TextView daysTextFieldGlobal;

	private static Date startDate;
	private static Date endDate;

	static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

	/**
	 * Re-runs setup with the stored activity, so an earlier call must have passed one. Both dates
	 * go back to today.
	 */
	public static void inizialize() {
		inizialize(mainActivity);
	}

	public static void inizialize(final Activity mainActivity) {
		// Must be stored before the setters below, which look up their pickers through it.
		ChangeDateControllerVerticalMediaScontrini.mainActivity = mainActivity;

		// recupero il campo per la data
		final TextView daysTextField = daysTextFieldGlobal = (TextView) mainActivity.findViewById(R.id.day_textField_media_scontrini);

		// imposto il listener del click sugli elementi
		ListView contentListView = (ListView) mainActivity.findViewById(R.id.contentListView_media_scontrini_vertical);
		contentListView.setOnItemClickListener(ElementiClickListener.getInstance(mainActivity));

		// settaggi per la localizzazione in italiano
		Locale.setDefault(Locale.ITALIAN);

		// inizializzo la data
		setStartDate(new Date());
		// On the first run endDate is still null when setStartDate runs, so only this call
		// refreshes the panel and the range label.
		setEndDate(new Date());

		// aggiungo al campo di testo con i giorni la data corrente
		// la data corrente per l'inizio e per la fine corrisponde allo stesso
		// giorno per adesso
		daysTextField.setText("dal " + sdf.format(getStartDate()) + " al " + sdf.format(getEndDate()));
	}


	public static Date getStartDate() {
		return startDate;
	}

	public static Date getEndDate() {
		return endDate;
	}
	/**
	 * Moves the start picker and its text field to the given day, and the date must not be null.
	 * The panel and label refresh only once both ends are set.
	 */
	public static void setStartDate(Date date) {
		startDate = date;

		//Modifico la data del DatePicker associato
		Calendar calendar = Calendar.getInstance();
		//setto la data del calendario
		calendar.setTimeInMillis(date.getTime());

		//modifico la data
		DatePicker datePicker = (DatePicker) mainActivity.findViewById(R.id.date_picker_media_scontrini_start);
		// The picker and text show only the day, while startDate keeps the full time of day.
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));

		//Modifico ora anche il campo di testo
		TextView textFieldDate = (TextView) mainActivity.findViewById(R.id.date_picker_text_start_date_media_scontrini);
		textFieldDate.setText(sdf.format(calendar.getTime()));

		if(startDate != null && endDate!= null){

			//Aggiorno anche il Panel
			ControlButtonsControllerVerticalMediaScontrini controlButtonsController = new ControlButtonsControllerVerticalMediaScontrini(mainActivity);
			controlButtonsController.aggiornaContenutoVerticalPanel();

			aggiornaCampoData();
		}
	}
	public static void setEndDate(Date date) {
		endDate = date;

		//Modifico la data del DatePicker associato
		Calendar calendar = Calendar.getInstance();
		//setto la data del calendario
		calendar.setTimeInMillis(date.getTime());

		//modifico la data
		DatePicker datePicker = (DatePicker) mainActivity.findViewById(R.id.date_picker_media_scontrini_end);
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));

		//modifico ora anche il campo di testo
		TextView textFieldDate = (TextView) mainActivity.findViewById(R.id.date_picker_text_end_date_media_scontrini);
		textFieldDate.setText(sdf.format(calendar.getTime()));

		if(startDate!=null && endDate != null){
			aggiornaCampoData();

			//aggiornaVendite Panel
			ControlButtonsControllerVerticalMediaScontrini controlButtonsController = new ControlButtonsControllerVerticalMediaScontrini(mainActivity);
			controlButtonsController.aggiornaContenutoVerticalPanel();
		}
	}


	/**
	 * Looks the label up again on every call instead of relying on the stored reference.
	 */
	public static void aggiornaCampoData() {
		// recupero il campo per la data
		daysTextFieldGlobal = (TextView) mainActivity.findViewById(R.id.day_textField_media_scontrini);

		daysTextFieldGlobal.setText("dal " + sdf.format(getStartDate()) + " al " + sdf.format(getEndDate()));
	}

}
