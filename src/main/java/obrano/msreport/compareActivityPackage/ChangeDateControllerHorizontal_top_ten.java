/*
 * Steps two independent dates, left and right, for a side-by-side top-ten comparison and shows
 * each in a text field. `inizialize` copies the starting date from
 * ChangeDateControllerVerticalTopTen into both sides, binds the text fields and list listeners,
 * and installs four click handlers. Each handler moves one side's date down or up by a day, month,
 * year or week through DateUtil, refreshes its label, then asks
 * ControlButtonsControllerHorizontal_top_ten to reload that side's panel. `setModalita` renders
 * both labels in the current mode's format and, in "Anno", moves both dates to January 1. All
 * state is static and shared, so `inizialize` must run before any getter that formats a date or
 * before `setModalita`.
 */
package obrano.msreport.compareActivityPackage;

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
import obrano.msreport.mainActivityPackage.ChangeDateControllerVerticalTopTen;
import obrano.msreport.mainActivityPackage.ElementiClickListener;

/**
 * <p>Questa classe ha il compito di gestire i cambi di date all'interno del pannello top_ten Horizontal.</p>.
 */
public class ChangeDateControllerHorizontal_top_ten {

	/**
	 * These static references are replaced on every `inizialize`, so they point at the views of
	 * the last activity initialized.
	 */
	private static TextView daysTextFieldGlobal_left;
	private static TextView daysTextFieldGlobal_right;
	private static Date date_left;
	private static Date date_right;

	static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	static SimpleDateFormat sdf2 =new SimpleDateFormat("MMM yyyy", Locale.ITALIAN);
	static SimpleDateFormat sdf3 =new  SimpleDateFormat("yyyy");

	/**
	 * Expected values are "Giorni", "Mese", "Anno" and "Settimana". With any other value
	 * `setModalita` changes no label or date, and the click handlers only reload the panels.
	 */
	private static String modalita="Giorni";

	/**
	 * Always formats as `dd/MM/yyyy` regardless of the mode. It throws if the left date has not
	 * been set yet.
	 */
	public static String getFormattedDateLeft(){
		return sdf.format(getDateLeft());	
	}

	public static String getFormattedDateRight(){
		return sdf.format(getDateRight());	
	}

	/**
	 * Both sides start from the same date, taken from the vertical controller.
	 */
	public static void inizialize(final Activity activity){
		
		// This copied mode is replaced by `setModalita("Giorni")` further down, so the panel is in
		// day mode when this method returns.
		modalita = ChangeDateControllerVerticalTopTen.getModalita();
		setDateLeft(ChangeDateControllerVerticalTopTen.getDate());
		setDateRight(ChangeDateControllerVerticalTopTen.getDate());
		
		String textFieldContentLeft = sdf.format(getDateLeft());//("dd/MM/yyyy")
		String textFieldContentRight = sdf.format(getDateRight());//("dd/MM/yyyy")
		daysTextFieldGlobal_left = (TextView) activity.findViewById(R.id.day_textField_left_top_ten);
		daysTextFieldGlobal_right = (TextView) activity.findViewById(R.id.day_textField_right_top_ten);
		daysTextFieldGlobal_left.setText(textFieldContentLeft);
		daysTextFieldGlobal_right.setText(textFieldContentRight);
		final LinearLayout bottomDownContainerLeft  = (LinearLayout) activity.findViewById(R.id.day_down_left_top_ten);
		final LinearLayout bottomDownContainerRight = (LinearLayout) activity.findViewById(R.id.day_down_right_top_ten);

		//assegno all'elenco l'OnItemClickListener
		ListView listElementLeft = (ListView) activity.findViewById(R.id.contentListView_left_top_ten);
		listElementLeft.setOnItemClickListener(ElementiClickListener.getInstance(activity));
		
		ListView listElementRight = (ListView) activity.findViewById(R.id.contentListView_right_top_ten);
		listElementRight.setOnItemClickListener(ElementiClickListener.getInstance(activity));

		// This must come after the text fields and both dates are assigned, because `setModalita`
		// formats both dates and writes to both fields.
		setModalita("Giorni"); //modalita giorni

		//panel inferiore bottone -
		bottomDownContainerLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String textFieldContent;

				// Day mode formats the label directly. The other modes go through `setModalita`,
				// which renders the label in that mode's format and, in "Anno", also snaps the
				// date to January 1.
				if (modalita.equals("Giorni")) {
					ChangeDateControllerHorizontal_top_ten.setDateLeft(DateUtil.dayDown(getDateLeft()));
					textFieldContent = sdf.format(getDateLeft());
					daysTextFieldGlobal_left.setText(textFieldContent);

				} else if (modalita.equals("Mese")) {
					ChangeDateControllerHorizontal_top_ten.setDateLeft(DateUtil.monthDown(getDateLeft()));			  			
					setModalita(modalita);
				} else if (modalita.equals("Anno")) {
					ChangeDateControllerHorizontal_top_ten.setDateLeft(DateUtil.yearDown(getDateLeft()));			  			
					setModalita(modalita);

				} else if (modalita.equals("Settimana")) {
					ChangeDateControllerHorizontal_top_ten.setDateLeft(DateUtil.weekDown(getDateLeft()));			  			
					setModalita(modalita);

				}
				// The left panel is reloaded after the date change in every branch, including when
				// no mode matched.
				ControlButtonsControllerHorizontal_top_ten.aggiornaContenutoHorizontalPanelLeft();//aggiorno il pannello interno

			}
		});

		// Mirrors the left down button but steps and reloads only the right date and panel.
		bottomDownContainerRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String textFieldContent;
				if (modalita.equals("Giorni")) {
					ChangeDateControllerHorizontal_top_ten.setDateRight(DateUtil.dayDown(getDateRight()));
					textFieldContent = sdf.format(getDateRight());
					daysTextFieldGlobal_right.setText(textFieldContent);

				} else if (modalita.equals("Mese")) {
					ChangeDateControllerHorizontal_top_ten.setDateRight(DateUtil.monthDown(getDateRight()));		  			
					setModalita(modalita);
				} else if (modalita.equals("Anno")) {
					ChangeDateControllerHorizontal_top_ten.setDateRight(DateUtil.yearDown(getDateRight()));		  			
					setModalita(modalita);
				}else if (modalita.equals("Settimana")) {
					ChangeDateControllerHorizontal_top_ten.setDateRight(DateUtil.weekDown(getDateRight()));		  			
					setModalita(modalita);
				}
				ControlButtonsControllerHorizontal_top_ten.aggiornaContenutoHorizontalPanelRight();//aggiorno il pannello interno
			}
		});
		//panel superiore, i due bottoni +
		final LinearLayout bottomUpContainerLeft  = (LinearLayout) activity.findViewById(R.id.day_up_left_top_ten);
		final LinearLayout bottomUpContainerRight = (LinearLayout) activity.findViewById(R.id.day_up_right_top_ten);

		// Same structure as the down buttons, using the DateUtil up variants.
		bottomUpContainerLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String textFieldContent;
				if (modalita.equals("Giorni")) {
					ChangeDateControllerHorizontal_top_ten.setDateLeft(DateUtil.dayUp(getDateLeft()));
					textFieldContent = sdf.format(getDateLeft());
					daysTextFieldGlobal_left.setText(textFieldContent);

				} else if (modalita.equals("Mese")) {
					ChangeDateControllerHorizontal_top_ten.setDateLeft(DateUtil.monthUp(getDateLeft()));
					setModalita(modalita);
				} else if (modalita.equals("Anno")) {
					ChangeDateControllerHorizontal_top_ten.setDateLeft(DateUtil.yearUp(getDateLeft()));
					setModalita(modalita);
				}else if (modalita.equals("Settimana")) {
					ChangeDateControllerHorizontal_top_ten.setDateLeft(DateUtil.weekUp(getDateLeft()));			  			
					setModalita(modalita);
				}
				ControlButtonsControllerHorizontal_top_ten.aggiornaContenutoHorizontalPanelLeft();//aggiorno il pannello interno
			}
		});

		// Mirrors the left up button for the right side.
		bottomUpContainerRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String textFieldContent;
				if (modalita.equals("Giorni")) {
					ChangeDateControllerHorizontal_top_ten.setDateRight(DateUtil.dayUp(getDateRight()));
					textFieldContent = sdf.format(getDateRight());
					daysTextFieldGlobal_right.setText(textFieldContent);

				} else if (modalita.equals("Mese")) {
					ChangeDateControllerHorizontal_top_ten.setDateRight(DateUtil.monthUp(getDateRight()));			  			
					setModalita(modalita);
				} else if (modalita.equals("Anno")) {
					ChangeDateControllerHorizontal_top_ten.setDateRight(DateUtil.yearUp(getDateRight()));
					setModalita(modalita);

				}else if (modalita.equals("Settimana")) {
					ChangeDateControllerHorizontal_top_ten.setDateRight(DateUtil.weekUp(getDateRight()));			  			
					setModalita(modalita);

				}
				ControlButtonsControllerHorizontal_top_ten.aggiornaContenutoHorizontalPanelRight();//aggiorno il pannello interno
			}
		});
	}

	//recupera la data a Left
	public static Date getDateLeft() {
		return date_left;
	}
	//recupera la data a Right
	public static Date getDateRight() {
		return date_right;
	}

	//setta la data a left
	public static void setDateLeft(Date date) {
		ChangeDateControllerHorizontal_top_ten.date_left = date;
	}
	//setta la data a right
	public static void setDateRight(Date date) {
		ChangeDateControllerHorizontal_top_ten.date_right = date;
	}

	public static String getModalita() {
		return modalita;
	}

	/**
	 * Stores the mode and then refreshes both labels. The text fields and both dates must already
	 * be set by `inizialize`.
	 */
	public static void setModalita(String modalita) {
		ChangeDateControllerHorizontal_top_ten.modalita = modalita;
		if (ChangeDateControllerHorizontal_top_ten.modalita.equals("Giorni")) {
			// `Locale.setDefault` changes the default locale for the whole process, so any later
			// formatting that relies on the default locale is affected too.
			Locale.setDefault(Locale.ITALIAN);//setto la data in italiano
			String data_formattata_left = sdf.format(getDateLeft());
			String data_formattata_right = sdf.format(getDateRight());
			daysTextFieldGlobal_left.setText(data_formattata_left);
			daysTextFieldGlobal_right.setText(data_formattata_right);

		} else if (ChangeDateControllerHorizontal_top_ten.modalita.equals("Mese")) { //in modalita mese aggiorno il campo del testo della data restituendo il mese a 3 lettere e l'anno
			// `sdf2` gives the Italian short month name and the year, which is upper-cased for
			// display.
			String data_formattata_left = sdf2.format(getDateLeft());	
			String data_formattata_right = sdf2.format(getDateRight());	
			daysTextFieldGlobal_left.setText(data_formattata_left.toUpperCase());
			daysTextFieldGlobal_right.setText(data_formattata_right.toUpperCase());
		} else if (ChangeDateControllerHorizontal_top_ten.modalita.equals("Anno")) {			
			//prendo l'anno di riferimento di entrambe le date e le imposto al 1 gennaio
			Calendar cal = Calendar.getInstance();
			cal.setTime(getDateLeft());
			int year_left = cal.get(Calendar.YEAR); //ricavo l'anno della data a sinistra

			cal.setTime(getDateRight());
			int year_right = cal.get(Calendar.YEAR); //ricavo l'anno della data a destra

			//setto le date al primo gennaio
			date_left = new GregorianCalendar(year_left , Calendar.JANUARY, 1).getTime();
			date_right = new GregorianCalendar(year_right , Calendar.JANUARY, 1).getTime();

			String data_formattata_left = sdf3.format(getDateLeft()); //sdf3 = "yyyy"
			String data_formattata_right = sdf3.format(getDateRight());
			daysTextFieldGlobal_left.setText(data_formattata_left);
			daysTextFieldGlobal_right.setText(data_formattata_right);
		}else if (ChangeDateControllerHorizontal_top_ten.modalita.equals("Settimana")) {

			// In week mode both labels show the text returned by `DateUtil.getWeekOfYear`, and the
			// dates are left unchanged.
			daysTextFieldGlobal_left.setText(DateUtil.getWeekOfYear(getDateLeft()));

			daysTextFieldGlobal_right.setText(DateUtil.getWeekOfYear(getDateRight()));
		}
	}

}
