/*
 * Keeps the two dates of a side-by-side comparison screen and moves each one backward or forward
 * from its own pair of buttons. All state is static, and every method and click listener shares
 * it: the two dates, the two label views and the mode string. inizialize must run before
 * setModalita or any getter that formats a date, because until then the dates and label fields are
 * still null. inizialize gives both sides the vertical controller's date. Each click then steps
 * one side by a unit chosen by the mode and asks
 * ControlButtonsControllerHorizontal_vendite_operatore to refresh that side's panel.
 */
package obrano.msreport.compareActivityPackage;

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
import obrano.msreport.mainActivityPackage.ChangeDateControllerVerticalVenditeOperatore;

public class ChangeDateControllerHorizontal_vendite_operatore {

	/**
	 * Date used by the left panel; it stays null until inizialize runs.
	 */
	private static Date date_left;

	private static Date date_right;
	/**
	 * Looked up in inizialize; setModalita writes to these directly, so it cannot run before they
	 * are assigned.
	 */
	private static TextView daysTextFieldGlobal_left;
	private static TextView daysTextFieldGlobal_right;
	/**
	 * Day format for Giorni mode, e.g. 5 March 2023 becomes 05/03/2023; it is built with the
	 * default locale when the class loads, so a later Locale.setDefault does not change it.
	 */
	static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

	/**
	 * Month format for Mese mode; setModalita upper-cases the Italian month abbreviation before
	 * showing it.
	 */
	static SimpleDateFormat sdf2 = new SimpleDateFormat("MMM yyyy", Locale.ITALIAN);
	static SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy");
	/**
	 * Current stepping mode; the handlers compare it with Giorni, Mese, Anno and Settimana, and
	 * any other value changes no date.
	 */
	private static String modalita = "Giorni";

	/**
	 * Always dd/MM/yyyy whatever the mode, so in Mese or Anno mode the result still carries the
	 * day.
	 */
	public static String getFormattedDateLeft() {
		return sdf.format(getDateLeft());
	}

	public static String getFormattedDateRight() {
		return sdf.format(getDateRight());
	}

	/**
	 * Both sides start from the same vertical-controller date, so the comparison opens with left
	 * and right equal.
	 */
	public static void inizialize(final Activity activity) {

		// The setModalita("Giorni") call below overwrites this, so after inizialize the mode is
		// always Giorni.
		modalita = ChangeDateControllerVerticalVenditeOperatore.getModalita();

		setDateLeft(ChangeDateControllerVerticalVenditeOperatore.getDate());
		setDateRight(ChangeDateControllerVerticalVenditeOperatore.getDate());

		String formattedDateLeft = sdf.format(getDateLeft());
		String formattedDateRight = sdf.format(getDateRight());

		// Assigned before setModalita is called, because that method writes to these fields.
		daysTextFieldGlobal_left = (TextView) activity
				.findViewById(R.id.day_textField_left_vendite_operatore);
		daysTextFieldGlobal_right = (TextView) activity
				.findViewById(R.id.day_textField_right_vendite_operatore);

		daysTextFieldGlobal_left.setText(formattedDateLeft);
		daysTextFieldGlobal_right.setText(formattedDateRight);

		LinearLayout day_down_left = (LinearLayout) activity
				.findViewById(R.id.day_down_left_vendite_operatore);

		LinearLayout day_down_right = (LinearLayout) activity
				.findViewById(R.id.day_down_right_vendite_operatore);

		// Applies Giorni, which reformats both labels with sdf and sets the default locale to
		// Italian.
		setModalita("Giorni");

		day_down_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Each branch replaces the left date with the DateUtil result for the mode. Only
				// the Giorni branch rewrites the label here, so in the other modes the label keeps
				// the text setModalita last wrote.
				if (modalita.equals("Giorni")) {

					ChangeDateControllerHorizontal_vendite_operatore
							.setDateLeft(DateUtil
									.dayDown(ChangeDateControllerHorizontal_vendite_operatore
											.getDateLeft()));

					String formattedDate = sdf
							.format(ChangeDateControllerHorizontal_vendite_operatore
									.getDateLeft());
					daysTextFieldGlobal_left.setText(formattedDate);

				} else if (modalita.equals("Mese")) {

					ChangeDateControllerHorizontal_vendite_operatore
							.setDateLeft(DateUtil
									.monthDown(ChangeDateControllerHorizontal_vendite_operatore
											.getDateLeft()));

				} else if (modalita.equals("Anno")) {

					ChangeDateControllerHorizontal_vendite_operatore
							.setDateLeft(DateUtil
									.yearDown(ChangeDateControllerHorizontal_vendite_operatore
											.getDateLeft()));

				} else if (modalita.equals("Settimana")) {

					ChangeDateControllerHorizontal_vendite_operatore
							.setDateLeft(DateUtil
									.weekDown(ChangeDateControllerHorizontal_vendite_operatore
											.getDateLeft()));

				}

				// Runs after any branch, and also when the mode matches none, so the left panel is
				// refreshed from the current left date.
				ControlButtonsControllerHorizontal_vendite_operatore
						.aggiornaContenutoHorizontalPanelLeft();

			}
		});

		day_down_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Same stepping as the left handler, applied only to the right date; the left date
				// is untouched, which is what lets the two panels differ.
				if (modalita.equals("Giorni")) {

					ChangeDateControllerHorizontal_vendite_operatore
							.setDateRight(DateUtil
									.dayDown(ChangeDateControllerHorizontal_vendite_operatore
											.getDateRight()));

					String formattedDate = sdf
							.format(ChangeDateControllerHorizontal_vendite_operatore
									.getDateRight());
					daysTextFieldGlobal_right.setText(formattedDate);

				} else if (modalita.equals("Mese")) {

					ChangeDateControllerHorizontal_vendite_operatore
							.setDateRight(DateUtil
									.monthDown(ChangeDateControllerHorizontal_vendite_operatore
											.getDateRight()));

				} else if (modalita.equals("Anno")) {
					ChangeDateControllerHorizontal_vendite_operatore
							.setDateRight(DateUtil
									.yearDown(ChangeDateControllerHorizontal_vendite_operatore
											.getDateRight()));

				} else if (modalita.equals("Settimana")) {

					ChangeDateControllerHorizontal_vendite_operatore
							.setDateRight(DateUtil
									.weekDown(ChangeDateControllerHorizontal_vendite_operatore
											.getDateRight()));

				}

				ControlButtonsControllerHorizontal_vendite_operatore
						.aggiornaContenutoHorizontalPanelRight();
			}
		});

		final LinearLayout day_up_left = (LinearLayout) activity
				.findViewById(R.id.day_up_left_vendite_operatore);
		
		final LinearLayout day_up_right = (LinearLayout) activity
				.findViewById(R.id.day_up_right_vendite_operatore);
		
		day_up_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Forward counterpart of the left down handler: same mode branches, using the Up
				// methods of DateUtil.
				if (modalita.equals("Giorni")) {

					ChangeDateControllerHorizontal_vendite_operatore
							.setDateLeft(DateUtil
									.dayUp(ChangeDateControllerHorizontal_vendite_operatore
											.getDateLeft()));

					String formattedDate = sdf
							.format(ChangeDateControllerHorizontal_vendite_operatore
									.getDateLeft());
					daysTextFieldGlobal_left.setText(formattedDate);
				} else if (modalita.equals("Mese")) {

					ChangeDateControllerHorizontal_vendite_operatore
							.setDateLeft(DateUtil
									.monthUp(ChangeDateControllerHorizontal_vendite_operatore
											.getDateLeft()));

				} else if (modalita.equals("Anno")) {

					ChangeDateControllerHorizontal_vendite_operatore
							.setDateLeft(DateUtil
									.yearUp(ChangeDateControllerHorizontal_vendite_operatore
											.getDateLeft()));

				} else if (modalita.equals("Settimana")) {

					ChangeDateControllerHorizontal_vendite_operatore
							.setDateLeft(DateUtil
									.weekUp(ChangeDateControllerHorizontal_vendite_operatore
											.getDateLeft()));

				}

				ControlButtonsControllerHorizontal_vendite_operatore
						.aggiornaContenutoHorizontalPanelLeft();
			}
		});
		
		day_up_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Forward stepping for the right date; like the other handlers it ends by
				// refreshing only its own panel.
				if (modalita.equals("Giorni")) {

					ChangeDateControllerHorizontal_vendite_operatore
							.setDateRight(DateUtil
									.dayUp(ChangeDateControllerHorizontal_vendite_operatore
											.getDateRight()));

					String formattedDate = sdf
							.format(ChangeDateControllerHorizontal_vendite_operatore
									.getDateRight());

					daysTextFieldGlobal_right.setText(formattedDate);
				} else if (modalita.equals("Mese")) {

					ChangeDateControllerHorizontal_vendite_operatore
							.setDateRight(DateUtil
									.monthUp(ChangeDateControllerHorizontal_vendite_operatore
											.getDateRight()));

				} else if (modalita.equals("Anno")) {
					ChangeDateControllerHorizontal_vendite_operatore
							.setDateRight(DateUtil
									.yearUp(ChangeDateControllerHorizontal_vendite_operatore
											.getDateRight()));

				} else if (modalita.equals("Settimana")) {

					ChangeDateControllerHorizontal_vendite_operatore
							.setDateRight(DateUtil
									.weekUp(ChangeDateControllerHorizontal_vendite_operatore
											.getDateRight()));

				}

				ControlButtonsControllerHorizontal_vendite_operatore
						.aggiornaContenutoHorizontalPanelRight();
			}
		});
	}

	/**
	 * Returns the stored Date reference itself, not a copy.
	 */
	public static Date getDateLeft() {
		return date_left;
	}

	public static Date getDateRight() {
		return date_right;
	}

	/**
	 * Stores the reference without touching the label; callers that want the display updated must
	 * set the text or call setModalita.
	 */
	public static void setDateLeft(Date date_left) {
		ChangeDateControllerHorizontal_vendite_operatore.date_left = date_left;

	}

	public static void setDateRight(Date date_right) {
		ChangeDateControllerHorizontal_vendite_operatore.date_right = date_right;

	}

	public static String getModalita() {
		return modalita;
	}

	/**
	 * Switches mode and redraws both labels for it. In Anno mode it also rewrites both stored
	 * dates.
	 */
	public static void setModalita(String modalita) {
		ChangeDateControllerHorizontal_vendite_operatore.modalita = modalita;

		if (modalita.equals("Giorni")) {

			// Changes the process-wide default locale, which affects later default-locale
			// operations such as the argument-less toUpperCase in the Mese branch.
			Locale.setDefault(Locale.ITALIAN);
			String formattedDateLeft = sdf.format(getDateLeft());
			String formattedDateRight = sdf.format(getDateRight());

			daysTextFieldGlobal_left.setText(formattedDateLeft);
			daysTextFieldGlobal_right.setText(formattedDateRight);

		} else if (modalita.equals("Mese")) {

			String formattedDateLeft = sdf2.format(getDateLeft());
			String formattedDateRight = sdf2.format(getDateRight());
			// Upper-cased, so a date in March 2023 shows as MAR 2023 instead of mar 2023.
			daysTextFieldGlobal_left.setText(formattedDateLeft.toUpperCase());
			daysTextFieldGlobal_right.setText(formattedDateRight.toUpperCase());

		} else if (modalita.equals("Anno")) {

			// One Calendar in the default time zone is reused to read the year of each date.
			Calendar cal = Calendar.getInstance();
			cal.setTime (getDateLeft());
			int year_left = cal.get(Calendar.YEAR);

			cal.setTime (getDateRight());
			int year_right = cal.get(Calendar.YEAR);
			
			// Month index 0 is January, so each date snaps to midnight on 1 January of its year;
			// e.g. 15/08/2022 becomes 01/01/2022, and the day is lost if the mode goes back to
			// Giorni.
			setDateLeft(new GregorianCalendar(year_left, 0, 1).getTime());
			setDateRight(new GregorianCalendar(year_right, 0, 1).getTime());
			String formattedDateLeft = sdf3.format(getDateLeft());
			String formattedDateRight = sdf3.format(getDateRight());
			daysTextFieldGlobal_left.setText(formattedDateLeft);
			daysTextFieldGlobal_right.setText(formattedDateRight);

		} else if (modalita.equals("Settimana")) {

			// Labels show DateUtil.getWeekOfYear for each date; the stored dates stay as they are.
			daysTextFieldGlobal_left.setText(DateUtil.getWeekOfYear(getDateLeft()));
			daysTextFieldGlobal_right.setText(DateUtil.getWeekOfYear(getDateRight()));

		}

	}

}
