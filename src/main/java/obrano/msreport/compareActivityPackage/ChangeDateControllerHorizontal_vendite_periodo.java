/*
 * Keeps the left and right dates of a comparison screen, each side with its own chart, and steps
 * each side on its own from its own buttons. All state is static and shared by the methods and
 * click listeners: the dates, the label views, the mode string and the two ChartView references.
 * inizialize gives both sides the vertical controller's date and mode, wires the list item
 * listeners and the step buttons, then applies the mode through setModalita. In Chart mode a step
 * moves the date and redraws that side's chart and label. Every step ends by asking
 * ControlButtonsControllerHorizontal_vendite_periodo to refresh that panel.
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

import obrano.msreport.ChartView;
import obrano.msreport.DateUtil;
import obrano.msreport.R;
import obrano.msreport.mainActivityPackage.ChangeDateControllerVerticalVenditePeriodo;
import obrano.msreport.mainActivityPackage.ElementiClickListener;

public class ChangeDateControllerHorizontal_vendite_periodo {

	/**
	 * Left-side date; it stays null until inizialize sets it, and every formatting call on it
	 * relies on that.
	 */
	private static Date date_left;

	private static Date date_right;
	/**
	 * Found in inizialize; setModalita writes to them directly, so they must be assigned before it
	 * runs.
	 */
	private static TextView daysTextFieldGlobal_left;
	private static TextView daysTextFieldGlobal_right;
	/**
	 * Day format for Chart mode, e.g. 5 March 2023 becomes 05/03/2023; it uses the default locale
	 * from class load, so a later Locale.setDefault does not affect it.
	 */
	static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	/**
	 * Month format for Mese mode; its Italian abbreviation is upper-cased before display.
	 */
	static SimpleDateFormat sdf2 = new SimpleDateFormat("MMM yyyy", Locale.ITALIAN);
	static SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy");

	/**
	 * Starting value only; inizialize replaces it with the vertical controller's mode. The
	 * handlers recognise Chart, Mese, Anno and Settimana.
	 */
	private static String modalita = "Chart";
	/**
	 * Assigned by inizialize; the Chart branches of setModalita and of the handlers call
	 * updateChart on it, so it must be set before them.
	 */
	public static ChartView drawViewLeft;

	public static ChartView drawViewRight;

	/**
	 * Always dd/MM/yyyy, whatever the current mode.
	 */
	public static String getFormattedDateLeft() {
		return sdf.format(getDateLeft());
	}

	public static String getFormattedDateRight() {
		return sdf.format(getDateRight());
	}

	/**
	 * The parameters shadow the static chart fields, hence the class-qualified assignments below.
	 */
	public static void inizialize(final Activity activity,
			final ChartView drawViewLeft, final ChartView drawViewRight) {

		// This mode is kept and later handed to setModalita, so the screen opens in the same mode
		// as the vertical controller.
		modalita = ChangeDateControllerVerticalVenditePeriodo.getModalita();

		// Stored before setModalita, because its Chart branch calls updateChart on both charts.
		ChangeDateControllerHorizontal_vendite_periodo.drawViewLeft = drawViewLeft;
		ChangeDateControllerHorizontal_vendite_periodo.drawViewRight = drawViewRight;

		// Both sides get the same starting date, so the comparison opens with equal dates.
		setDateLeft(ChangeDateControllerVerticalVenditePeriodo.getDate());
		setDateRight(ChangeDateControllerVerticalVenditePeriodo.getDate());

		String formattedDateLeft = sdf.format(getDateLeft());
		String formattedDateRight = sdf.format(getDateRight());

		daysTextFieldGlobal_left = (TextView) activity
				.findViewById(R.id.day_textField_left_vendite_periodo);
		daysTextFieldGlobal_right = (TextView) activity
				.findViewById(R.id.day_textField_right_vendite_periodo);

		daysTextFieldGlobal_left.setText(formattedDateLeft);
		daysTextFieldGlobal_right.setText(formattedDateRight);

		LinearLayout day_down_left = (LinearLayout) activity
				.findViewById(R.id.day_down_left_vendite_periodo);

		LinearLayout day_down_right = (LinearLayout) activity
				.findViewById(R.id.day_down_right_vendite_periodo);

		// Each list gets the listener returned by ElementiClickListener.getInstance for this
		// activity.
		ListView contentListView_left = (ListView) activity
				.findViewById(R.id.contentListView_left_vendite_periodo);
		contentListView_left.setOnItemClickListener(ElementiClickListener
				.getInstance(activity));

		ListView contentListView_right = (ListView) activity
				.findViewById(R.id.contentListView_right_vendite_periodo);
		contentListView_right.setOnItemClickListener(ElementiClickListener
				.getInstance(activity));

		// Runs only after the labels and charts are assigned, since it writes to both; in Chart
		// mode it draws both charts for the starting date.
		setModalita(modalita);

		day_down_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Chart mode steps by day: it changes the date, redraws the left chart and
				// rewrites the label. The other modes only change the date, leaving chart and
				// label as setModalita last set them.
				if (modalita.equals("Chart")) {

					ChangeDateControllerHorizontal_vendite_periodo
							.setDateLeft(DateUtil
									.dayDown(ChangeDateControllerHorizontal_vendite_periodo
											.getDateLeft()));

					ChangeDateControllerHorizontal_vendite_periodo.drawViewLeft
							.updateChart(ChangeDateControllerHorizontal_vendite_periodo
									.getDateLeft());

					String formattedDate = sdf
							.format(ChangeDateControllerHorizontal_vendite_periodo
									.getDateLeft());
					daysTextFieldGlobal_left.setText(formattedDate);

				} else if (modalita.equals("Mese")) {

					ChangeDateControllerHorizontal_vendite_periodo
							.setDateLeft(DateUtil
									.monthDown(ChangeDateControllerHorizontal_vendite_periodo
											.getDateLeft()));

				} else if (modalita.equals("Anno")) {

					ChangeDateControllerHorizontal_vendite_periodo
							.setDateLeft(DateUtil
									.yearDown(ChangeDateControllerHorizontal_vendite_periodo
											.getDateLeft()));

				} else if (modalita.equals("Settimana")) {

					ChangeDateControllerHorizontal_vendite_periodo
							.setDateLeft(DateUtil
									.weekDown(ChangeDateControllerHorizontal_vendite_periodo
											.getDateLeft()));

				}

				// Runs for every mode, including an unrecognised one where the date stays the
				// same.
				ControlButtonsControllerHorizontal_vendite_periodo
						.aggiornaContenutoHorizontalPanelLeft();

			}
		});

		day_down_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Mirrors the left handler on the right date and right chart only, so the two
				// sides can drift apart.
				if (modalita.equals("Chart")) {

					ChangeDateControllerHorizontal_vendite_periodo
							.setDateRight(DateUtil
									.dayDown(ChangeDateControllerHorizontal_vendite_periodo
											.getDateRight()));

					ChangeDateControllerHorizontal_vendite_periodo.drawViewRight
							.updateChart(ChangeDateControllerHorizontal_vendite_periodo
									.getDateRight());

					String formattedDate = sdf
							.format(ChangeDateControllerHorizontal_vendite_periodo
									.getDateRight());
					daysTextFieldGlobal_right.setText(formattedDate);

				} else if (modalita.equals("Mese")) {

					ChangeDateControllerHorizontal_vendite_periodo
							.setDateRight(DateUtil
									.monthDown(ChangeDateControllerHorizontal_vendite_periodo
											.getDateRight()));

				} else if (modalita.equals("Anno")) {
					ChangeDateControllerHorizontal_vendite_periodo
							.setDateRight(DateUtil
									.yearDown(ChangeDateControllerHorizontal_vendite_periodo
											.getDateRight()));

				} else if (modalita.equals("Settimana")) {

					ChangeDateControllerHorizontal_vendite_periodo
							.setDateRight(DateUtil
									.weekDown(ChangeDateControllerHorizontal_vendite_periodo
											.getDateRight()));

				}

				ControlButtonsControllerHorizontal_vendite_periodo
						.aggiornaContenutoHorizontalPanelRight();
			}
		});

		final LinearLayout day_up_left = (LinearLayout) activity
				.findViewById(R.id.day_up_left_vendite_periodo);
		final LinearLayout day_up_right = (LinearLayout) activity
				.findViewById(R.id.day_up_right_vendite_periodo);
		day_up_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Forward counterpart of the left down handler, using the Up methods of DateUtil
				// with the same branches.
				if (modalita.equals("Chart")) {

					ChangeDateControllerHorizontal_vendite_periodo
							.setDateLeft(DateUtil
									.dayUp(ChangeDateControllerHorizontal_vendite_periodo
											.getDateLeft()));

					ChangeDateControllerHorizontal_vendite_periodo.drawViewLeft
							.updateChart(ChangeDateControllerHorizontal_vendite_periodo
									.getDateLeft());

					String formattedDate = sdf
							.format(ChangeDateControllerHorizontal_vendite_periodo
									.getDateLeft());
					daysTextFieldGlobal_left.setText(formattedDate);
				} else if (modalita.equals("Mese")) {

					ChangeDateControllerHorizontal_vendite_periodo
							.setDateLeft(DateUtil
									.monthUp(ChangeDateControllerHorizontal_vendite_periodo
											.getDateLeft()));

				} else if (modalita.equals("Anno")) {

					ChangeDateControllerHorizontal_vendite_periodo
							.setDateLeft(DateUtil
									.yearUp(ChangeDateControllerHorizontal_vendite_periodo
											.getDateLeft()));

				} else if (modalita.equals("Settimana")) {

					ChangeDateControllerHorizontal_vendite_periodo
							.setDateLeft(DateUtil
									.weekUp(ChangeDateControllerHorizontal_vendite_periodo
											.getDateLeft()));

				}

				ControlButtonsControllerHorizontal_vendite_periodo
						.aggiornaContenutoHorizontalPanelLeft();
			}
		});

		day_up_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Forward stepping for the right side; in Chart mode it redraws only
				// drawViewRight.
				if (modalita.equals("Chart")) {

					ChangeDateControllerHorizontal_vendite_periodo
							.setDateRight(DateUtil
									.dayUp(ChangeDateControllerHorizontal_vendite_periodo
											.getDateRight()));

					ChangeDateControllerHorizontal_vendite_periodo.drawViewRight
							.updateChart(ChangeDateControllerHorizontal_vendite_periodo
									.getDateRight());

					String formattedDate = sdf
							.format(ChangeDateControllerHorizontal_vendite_periodo
									.getDateRight());
					daysTextFieldGlobal_right.setText(formattedDate);
				} else if (modalita.equals("Mese")) {

					ChangeDateControllerHorizontal_vendite_periodo
							.setDateRight(DateUtil
									.monthUp(ChangeDateControllerHorizontal_vendite_periodo
											.getDateRight()));

				} else if (modalita.equals("Anno")) {

					ChangeDateControllerHorizontal_vendite_periodo
							.setDateRight(DateUtil
									.yearUp(ChangeDateControllerHorizontal_vendite_periodo
											.getDateRight()));

				} else if (modalita.equals("Settimana")) {

					ChangeDateControllerHorizontal_vendite_periodo
							.setDateRight(DateUtil
									.weekUp(ChangeDateControllerHorizontal_vendite_periodo
											.getDateRight()));

				}

				ControlButtonsControllerHorizontal_vendite_periodo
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
	 * Stores the date without redrawing the label or chart; callers must update the display
	 * themselves or call setModalita.
	 */
	public static void setDateLeft(Date date_left) {
		ChangeDateControllerHorizontal_vendite_periodo.date_left = date_left;

	}

	public static void setDateRight(Date date_right) {
		ChangeDateControllerHorizontal_vendite_periodo.date_right = date_right;

	}

	public static String getModalita() {
		return modalita;
	}

	/**
	 * Switches mode and redraws both labels for it. Chart mode also redraws both charts, and Anno
	 * mode rewrites both stored dates.
	 */
	public static void setModalita(String modalita) {
		ChangeDateControllerHorizontal_vendite_periodo.modalita = modalita;

		if (modalita.equals("Chart")) {

			// Changes the process-wide default locale, which later affects default-locale
			// operations such as the argument-less toUpperCase in the Mese branch.
			Locale.setDefault(Locale.ITALIAN);
			String formattedDateLeft = sdf.format(getDateLeft());
			String formattedDateRight = sdf.format(getDateRight());

			daysTextFieldGlobal_left.setText(formattedDateLeft);
			daysTextFieldGlobal_right.setText(formattedDateRight);

			// Requires drawViewLeft and drawViewRight to be non-null, which holds only after
			// inizialize has stored them.
			drawViewLeft.updateChart(getDateLeft());
			drawViewRight.updateChart(getDateRight());

		} else if (modalita.equals("Mese")) {

			String formattedDateLeft = sdf2.format(getDateLeft());
			String formattedDateRight = sdf2.format(getDateRight());
			// Upper-cased, so a date in March 2023 shows as MAR 2023.
			daysTextFieldGlobal_left.setText(formattedDateLeft.toUpperCase());
			daysTextFieldGlobal_right.setText(formattedDateRight.toUpperCase());

		} else if (modalita.equals("Anno")) {

			Calendar cal = Calendar.getInstance();
			cal.setTime(getDateLeft());
			int year_left = cal.get(Calendar.YEAR);

			cal.setTime(getDateRight());
			int year_right = cal.get(Calendar.YEAR);

			// Month index 0 is January, so each date snaps to midnight on 1 January; e.g.
			// 15/08/2022 becomes 01/01/2022, and the day is lost on switching back to Chart.
			setDateLeft(new GregorianCalendar(year_left, 0, 1).getTime());
			setDateRight(new GregorianCalendar(year_right, 0, 1).getTime());
			String formattedDateLeft = sdf3.format(getDateLeft());
			String formattedDateRight = sdf3.format(getDateRight());
			daysTextFieldGlobal_left.setText(formattedDateLeft);
			daysTextFieldGlobal_right.setText(formattedDateRight);

		} else if (modalita.equals("Settimana")) {

			// Week mode shows DateUtil.getWeekOfYear for each date and leaves the stored dates and
			// charts unchanged.
			daysTextFieldGlobal_left
					.setText(DateUtil.getWeekOfYear(getDateLeft()));
			daysTextFieldGlobal_right.setText(DateUtil
					.getWeekOfYear(getDateRight()));

		}

	}

}
