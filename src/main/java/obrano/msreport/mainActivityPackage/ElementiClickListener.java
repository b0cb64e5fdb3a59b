/*
 * Handles taps on sales list rows in the main screen or the compare screen, turning the tapped row
 * into a single day and asking ElencoVenditeController to load that day's sales, and later fills
 * the matching list with the loaded sales. getInstance stores the list views of the activity it is
 * given in static fields, and the riempi methods later use those fields, so getInstance must first
 * be called with the same kind of activity. In onItemClick the row position is added to a start
 * date read from the static date and button controllers. The request's target string differs per
 * panel: empty, LEFT or RIGHT.
 */
package obrano.msreport.mainActivityPackage;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import obrano.msreport.CaratteristicheController;
import obrano.msreport.DateUtil;
import obrano.msreport.ElencoVenditeController;
import obrano.msreport.R;
import obrano.msreport.adapter.ElencoVenditeAdapter;
import obrano.msreport.compareActivityPackage.ChangeDateControllerHorizontal_vendite_periodo;
import obrano.msreport.compareActivityPackage.CompareActivity;
import obrano.msreport.compareActivityPackage.ControlButtonsControllerHorizontal_vendite_periodo;

public class ElementiClickListener implements AdapterView.OnItemClickListener {

	private Activity activity;
	/**
	 * Shared by every instance; it writes the chosen day in the list header as two-digit day,
	 * two-digit month and four-digit year, separated by slashes.
	 */
	static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

	/**
	 * Set only when getInstance receives a MainActivity; the two fields below are set only for a
	 * CompareActivity, so each keeps whatever the last activity of its kind stored.
	 */
	private static ListView listViewVertical;
	private static ListView listViewLeft;
	private static ListView listViewRight;
	
	private static ElementiClickListener elementiClickListener;
	
	/**
	 * Private, so instances come only from getInstance, which also looks up the list views.
	 */
	private ElementiClickListener(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Builds a fresh listener on every call and overwrites the static reference, so the returned
	 * object is the one to register; list views are found by id in the given activity's current
	 * layout, so call it after that layout is set.
	 */
	public static ElementiClickListener getInstance(Activity activity) {
		
		elementiClickListener = new ElementiClickListener(activity);
		
		if(activity instanceof MainActivity) {
			listViewVertical = (ListView) activity.findViewById(R.id.contentListView_elenco_vendite);
		}
		else if(activity instanceof CompareActivity) {
			listViewLeft = (ListView) activity.findViewById(R.id.contentListView_elenco_vendite_left);
			listViewRight = (ListView) activity.findViewById(R.id.contentListView_elenco_vendite_right);
		}
		
		return elementiClickListener;
	}
		

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Main screen with one vertical list; the tap is ignored while the day's content frame is
		// already visible, so a second tap does not start another request.
		if(activity instanceof MainActivity) {
			FrameLayout frameContent = (FrameLayout) activity.findViewById(R.id.content_frame_vertical_elenco_vendite);
			if(frameContent.isShown()) return;
			
			// Date, mode and unit come from the static controllers, so they reflect the period
			// controls as they stand at the moment of the tap.
			Date dataRec = ChangeDateControllerVerticalVenditePeriodo.getDate();
			
			String modalita = ChangeDateControllerVerticalVenditePeriodo.getModalita();
			String udm = ControlButtonsControllerVerticalVenditePeriodo.getUdm();
			
			
			TextView intestazioneFiltro = (TextView) activity.findViewById(R.id.day_textField_elenco_vendite);
			
						
			// Only day rows (unit G) outside chart mode lead to a request; any other combination
			// does nothing. In year mode the row position is a day offset from the controller
			// date, e.g. position 3 gives that date plus three days.
			if(udm != null && udm.equals("G") && !modalita.equals("Chart")) {
				if(modalita.equals("Anno")) {
					dataRec = DateUtil.addDays(dataRec, position);
				}
				else if(modalita.equals("Mese")) {
					// Month mode resets to the first of the month before adding, so row 0 is the
					// 1st and row 4 is the 5th.
					dataRec = DateUtil.getFirstOfCurrentMonth(dataRec);
					dataRec = DateUtil.addDays(dataRec, position);
				}
				else if(modalita.equals("Settimana")) {
					
					// This moves back to the Monday of the week: a value of 5 steps back 3 days, a
					// value of 2 stays put, and a value of 1 (Sunday) steps back 6 days. The row
					// position is then added to that start.
					dataRec = DateUtil.addDays(dataRec,(DateUtil.getDayOfWeek(dataRec) + 5 ) % 7 * -1 );
					
					dataRec = DateUtil.addDays(dataRec, position);
				}
				
				// The header is set before the request so it names the day being loaded; the empty
				// target string marks the main-screen request.
				intestazioneFiltro.setText("Vendite del " + sdf.format(dataRec));
				ElencoVenditeController.getDataFromServer(dataRec, activity, "");
				
			}
		}
		else {
			// Compare screen: the side is found from the resource name of the list holding the
			// tapped row, so the row's parent must be a ListView; an id other than the two below
			// does nothing.
			String resourceName = activity.getResources().getResourceEntryName(((ListView) view.getParent()).getId());
			
			if(resourceName.equals("contentListView_left_vendite_periodo")) {

				LinearLayout horizontalPanelLeft = (LinearLayout) activity.findViewById(R.id.horizontal_content_panel_left_elenco_vendite);
				// Same guard as the main screen: taps are ignored while the left day panel is
				// shown.
				if(horizontalPanelLeft.isShown()) return;
				
				// The left side reads its own date but shares mode and unit with the right side.
				Date dataRec = ChangeDateControllerHorizontal_vendite_periodo.getDateLeft();
				
				String modalita = ChangeDateControllerHorizontal_vendite_periodo.getModalita();
				String udm = ControlButtonsControllerHorizontal_vendite_periodo.getUdm();
				
				
				TextView intestazioneFiltro = (TextView) activity.findViewById(R.id.day_textField_elenco_vendite_left);
				
							
				if(udm != null && udm.equals("G") && !modalita.equals("Chart")) {
					if(modalita.equals("Anno")) {
						dataRec = DateUtil.addDays(dataRec, position);
					}
					else if(modalita.equals("Mese")) {
						dataRec = DateUtil.getFirstOfCurrentMonth(dataRec);
						dataRec = DateUtil.addDays(dataRec, position);
					}
					else if(modalita.equals("Settimana")) {
						
						// Same Monday alignment as in the main-screen week case.
						dataRec = DateUtil.addDays(dataRec,(DateUtil.getDayOfWeek(dataRec) + 5 ) % 7 * -1 );
						
						dataRec = DateUtil.addDays(dataRec, position);
					}
					
					intestazioneFiltro.setText("Vendite del " + sdf.format(dataRec));
					// LEFT is passed as the target for this side's request.
					ElencoVenditeController.getDataFromServer(dataRec, activity, "LEFT");
				}
				
			}
			else if(resourceName.equals("contentListView_right_vendite_periodo")) {

				LinearLayout horizontalPanelRight = (LinearLayout) activity.findViewById(R.id.horizontal_content_panel_right_elenco_vendite);
				if(horizontalPanelRight.isShown()) return;
				
				// Mirrors the left branch using the right date, header and panel, with RIGHT as
				// the target.
				Date dataRec = ChangeDateControllerHorizontal_vendite_periodo.getDateRight();
				
				String modalita = ChangeDateControllerHorizontal_vendite_periodo.getModalita();
				String udm = ControlButtonsControllerHorizontal_vendite_periodo.getUdm();
				
				
				TextView intestazioneFiltro = (TextView) activity.findViewById(R.id.day_textField_elenco_vendite_right);
				
							
				if(udm != null && udm.equals("G") && !modalita.equals("Chart")) {
					if(modalita.equals("Anno")) {
						dataRec = DateUtil.addDays(dataRec, position);
					}
					else if(modalita.equals("Mese")) {
						dataRec = DateUtil.getFirstOfCurrentMonth(dataRec);
						dataRec = DateUtil.addDays(dataRec, position);
					}
					else if(modalita.equals("Settimana")) {
						
						dataRec = DateUtil.addDays(dataRec,(DateUtil.getDayOfWeek(dataRec) + 5 ) % 7 * -1 );
						
						dataRec = DateUtil.addDays(dataRec, position);
					}
					
					intestazioneFiltro.setText("Vendite del " + sdf.format(dataRec));
					ElencoVenditeController.getDataFromServer(dataRec, activity, "RIGHT");
				}
				
			}
			
		}
		
	}

	/**
	 * Fills the main-screen list from the shared ElencoVenditeController.listaVenditePerGiorno;
	 * listViewVertical must have been set by a getInstance call with a MainActivity, or the first
	 * access fails.
	 */
	public void riempiContenutoListaVertical() {
		CaratteristicheController caratteristicheController = new CaratteristicheController();
		// The old adapter, if any, is notified before it is replaced by a new adapter built over
		// the same shared list and the currently active characteristics.
		if(listViewVertical.getAdapter() != null) {
			((BaseAdapter)listViewVertical.getAdapter()).notifyDataSetChanged();
		}
		
		ElencoVenditeAdapter venditeAddapter = new ElencoVenditeAdapter(activity.getApplicationContext(), ElencoVenditeController.listaVenditePerGiorno, activity, caratteristicheController.getCaratteristicheAttive(activity.getApplicationContext()));
		listViewVertical.setAdapter(venditeAddapter);
		
		// Only a MainActivity is told to show the list.
		if(activity instanceof MainActivity) {
			((MainActivity)activity).attivaElencoVendite();
		}
		
	}
	
	/**
	 * Left counterpart; getInstance must have been called with a CompareActivity so that
	 * listViewLeft is set.
	 */
	public void riempiContenutoListaHorizontalLeft() {
		CaratteristicheController caratteristicheController = new CaratteristicheController();
		if(listViewLeft.getAdapter() != null) {
			((BaseAdapter)listViewLeft.getAdapter()).notifyDataSetChanged();
		}
		ElencoVenditeAdapter venditeAddapter = new ElencoVenditeAdapter(activity.getApplicationContext(), ElencoVenditeController.listaVenditePerGiorno, activity, caratteristicheController.getCaratteristicheAttive(activity.getApplicationContext()));
		listViewLeft.setAdapter(venditeAddapter);
		
		if(activity instanceof CompareActivity) {
			((CompareActivity)activity).attivaElencoVenditeLeft();
		}
	}

	/**
	 * Right counterpart, with the same precondition on listViewRight.
	 */
	public void riempiContenutoListaHorizontalRight() {
		CaratteristicheController caratteristicheController = new CaratteristicheController();
		if(listViewRight.getAdapter() != null) {
			((BaseAdapter)listViewRight.getAdapter()).notifyDataSetChanged();
		}
		
		ElencoVenditeAdapter venditeAddapter = new ElencoVenditeAdapter(activity.getApplicationContext(), ElencoVenditeController.listaVenditePerGiorno, activity, caratteristicheController.getCaratteristicheAttive(activity.getApplicationContext()));
		listViewRight.setAdapter(venditeAddapter);
		
		if(activity instanceof CompareActivity) {
			((CompareActivity)activity).attivaElencoVenditeRight();
		}
	}
	
}
