/*
 * Hosts three landscape statistics panels (sales by period, sales by operator, top ten) in one
 * layout and switches between them by changing view visibility rather than starting new
 * activities. onCreate reads an optional panel index from the intent, builds each panel's charts,
 * sliding button strip and store label, wires the left and right slide-out menus, fills the
 * characteristics list, and finally selects the requested panel. The characteristics adapter is
 * shared state: every show or hide of the parameters panel saves its list to preferences, so it
 * must be filled before the first such call. Back presses unwind in layers: parameters panel, then
 * the sales lists, then a return to MainActivity.
 */
package obrano.msreport.compareActivityPackage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import obrano.msreport.CaratteristicheController;
import obrano.msreport.ChartView;
import obrano.msreport.CurrentSettingSingleton;
import obrano.msreport.DynamicListView;
import obrano.msreport.LoginActivity;
import obrano.msreport.PulsanteAziendeClickListener;
import obrano.msreport.R;
import obrano.msreport.ScrollerMenuDestraSinistra;
import obrano.msreport.adapter.CaratteristicheArrayAdapter;
import obrano.msreport.adapter.MenuAdapterLeft;
import obrano.msreport.adapter.MenuAdapterRight;
import obrano.msreport.dto.Caratteristica;
import obrano.msreport.mainActivityPackage.MainActivity;

public class CompareActivity extends Activity {
	/**
	 * Same object as this; kept so anonymous listeners can start activities, finish, and look up
	 * views without qualifying the outer class.
	 */
	private Activity activity;
	/**
	 * Second reference to this, used by the right-menu listener for preferences access, logout
	 * navigation and finishing.
	 */
	final Activity compareActivity = this;

	/**
	 * Reassigned by each riempiView method to that panel's control-button strip, so after onCreate
	 * it points to the top-ten strip, the last one built.
	 */
	private LinearLayout contentButtonsLayout;
	private LinearLayout content_frame_elenco_vendite_horizontal_left;
	private LinearLayout content_frame_elenco_vendite_horizontal_right;
	private FrameLayout content_frame_topten_horizontal;
	
	private LinearLayout vertical_content_panel_left_vendite_periodo;
	private LinearLayout vertical_content_panel_right_vendite_periodo;
	/**
	 * Set only in riempiViewCaratteristiche and read by visibilitaPannelloParametri, which
	 * persists its list on every call.
	 */
	private CaratteristicheArrayAdapter adapterGlobal;
	
	/**
	 * Sliding side panels of the three statistics views; each is scrolled by its own handle image
	 * and sized to its button strip.
	 */
	private HorizontalPannelloMobile leftSlideLayout_operatore;
	private HorizontalPannelloMobile leftSlideLayout_periodo;
	private ControlButtonsControllerHorizontal_vendite_periodo controlButtonsController;
	private HorizontalPannelloMobile leftSlideLayout_top_ten;
	
	
	/**
	 * Order matters: the right-menu click switch maps index 0 to hiding parameters, 2 to showing
	 * them, and 3 to logout, while index 1 only closes the menu.
	 */
	private final String[] menuTitlesRight = { "Home Page", "MS Suite", "Parametri", "Logout" };
	/**
	 * Index order matches both the left-menu click cases and the values accepted by
	 * setCurrentElement: 0 period, 1 operator, 2 top ten.
	 */
	private final String[] menuTitlesLeft = { "Vendite per periodo", "Vendite per operatore","Classifica Top Ten" };
	
	
	private ListView listViewDestra;
	private ScrollerMenuDestraSinistra scrollerMenuDestraSinistra;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle extras = getIntent().getExtras();
		 // Defaults to 0, the period panel, when the intent has no extras; otherwise the extra's
		 // text form is parsed, so an int extra or a numeric string both work (for example "2"
		 // selects top ten).
		 int statisticaCorrente = 0;
		 if (extras != null){
			 String value = extras.get("Statistica_corrente").toString();
			 statisticaCorrente = Integer.parseInt(value);
		 }
		
		activity = this;
		
	
		// Must come before every findViewById below, since all panels, menus and buttons live in
		// this one layout.
		setContentView(R.layout.compare_activity_horizontal);
		
		// The three panel builders run in this order, which leaves contentButtonsLayout on the
		// top-ten strip.
		riempiViewVenditePeriodo();

		riempiViewVenditeOperatore();
		
		riempiViewTopTen();
		
		// The scroller needs both menu containers before setMenuRight and setMenuLeft install
		// handlers that call scrollLeft and scrollRight on it.
		scrollerMenuDestraSinistra = (ScrollerMenuDestraSinistra) findViewById(R.id.scroller_menu_destra_sinistra_horizontal);
		scrollerMenuDestraSinistra.setContenitoreSinistra((LinearLayout) findViewById(R.id.contenitore_menu_sinistra_horizontal));
		scrollerMenuDestraSinistra.setContenitoreDestra((LinearLayout) findViewById(R.id.contenitore_menu_destra_horizontal));

		
		setMenuRight();

		setMenuLeft();
		
		
		// Must run before visibilitaPannelloParametri is first called, because that method saves
		// adapterGlobal's list and adapterGlobal is assigned here.
		riempiViewCaratteristiche();
		
		// Each of these three header buttons, whichever statistic it names, reopens MainActivity
		// and finishes this activity.
		TextView main_activity_button_vendite_operatore = (TextView) findViewById(R.id.main_activity_button_vendite_operatore);
		main_activity_button_vendite_operatore.setOnClickListener(new View.OnClickListener() {
			
				public void onClick(View main_activity_button_vendite_operatore) {
					Intent potato = new Intent(activity, MainActivity.class);
					activity.startActivity(potato);
					activity.finish();
				}
			});
		
		TextView main_activity_button_vendite_periodo = (TextView) findViewById(R.id.main_activity_button_vendite_periodo);
		main_activity_button_vendite_periodo.setOnClickListener(new View.OnClickListener() {
				public void onClick(View main_activity_button_vendite_periodo) {
					Intent potato = new Intent(activity, MainActivity.class);
					activity.startActivity(potato);
					activity.finish();
				}
			});
		
		TextView main_activity_button_top_ten = (TextView) findViewById(R.id.main_activity_button_top_ten);
		main_activity_button_top_ten.setOnClickListener(new View.OnClickListener() {
				public void onClick(View main_activity_button_top_ten) {
					Intent potato = new Intent(activity, MainActivity.class);
					activity.startActivity(potato);
					activity.finish();
				}
			});

		
		// Every panel has its own store-change button, each given a separate listener bound to
		// this activity.
		TextView pulsanteCambioPV = (TextView) (activity.findViewById(R.id.cambio_pv_button_horizontal_vendite_periodo));
		pulsanteCambioPV.setOnClickListener(new PulsanteAziendeClickListener(activity));
		
		TextView pulsanteCambioPV_operatore = (TextView) (activity.findViewById(R.id.cambio_pv_button_horizontal_vendite_operatore));
		pulsanteCambioPV_operatore.setOnClickListener(new PulsanteAziendeClickListener(activity));
		
		TextView pulsanteCambioPV_topTen = (TextView) (activity.findViewById(R.id.cambio_pv_button_horizontal_top_ten));
		pulsanteCambioPV_topTen.setOnClickListener(new PulsanteAziendeClickListener(activity));
		
		FrameLayout layoutVenditePeriodo = (FrameLayout) findViewById(R.id.content_frame_horizontal_vendite_per_periodo);
		FrameLayout layoutVenditeOperatore = (FrameLayout) findViewById(R.id.content_frame_horizontal_vendite_per_operatore);
		content_frame_elenco_vendite_horizontal_left = (LinearLayout) findViewById(R.id.horizontal_content_panel_left_elenco_vendite);
		vertical_content_panel_left_vendite_periodo = (LinearLayout) findViewById(R.id.vertical_content_panel_left_vendite_periodo);
		content_frame_elenco_vendite_horizontal_right = (LinearLayout) findViewById(R.id.horizontal_content_panel_right_elenco_vendite);
		vertical_content_panel_right_vendite_periodo = (LinearLayout) findViewById(R.id.vertical_content_panel_right_vendite_periodo);
		
		content_frame_topten_horizontal = (FrameLayout) findViewById(R.id.content_frame_horizontal_top_ten);
		// Top ten starts GONE; setCurrentElement below switches it to VISIBLE or INVISIBLE
		// depending on the requested index.
		content_frame_topten_horizontal.setVisibility(View.GONE);
		
		// Hides the parameters panel and, as a side effect, writes the current characteristics to
		// preferences.
		visibilitaPannelloParametri(false);
		layoutVenditeOperatore.setVisibility(View.INVISIBLE);
		layoutVenditePeriodo.setVisibility(View.VISIBLE);
		// Both sales lists start hidden so their chart panels show; attivaElencoVenditeLeft and
		// attivaElencoVenditeRight reverse this.
		content_frame_elenco_vendite_horizontal_left.setVisibility(View.GONE);
		content_frame_elenco_vendite_horizontal_right.setVisibility(View.GONE);
		 // Applies the index read from the intent; for 0 it repeats the visibility already set
		 // above, and it also closes the left menu if open.
		 setCurrentElement(statisticaCorrente);
	}
	

	/**
	 * Three-level back handling: an open parameters panel is closed (saving characteristics) and
	 * the chart panels restored; else an open sales list is closed; only when neither is showing
	 * does back leave for MainActivity.
	 */
	public void onBackPressed() {
		LinearLayout layoutParametri = (LinearLayout) findViewById(R.id.horizontal_content_parametri);
		if(layoutParametri.getVisibility()== View.VISIBLE){
			visibilitaPannelloParametri(false);
			content_frame_elenco_vendite_horizontal_left.setVisibility(View.GONE);
			content_frame_elenco_vendite_horizontal_right.setVisibility(View.GONE);
			vertical_content_panel_left_vendite_periodo.setVisibility(View.VISIBLE);
			vertical_content_panel_right_vendite_periodo.setVisibility(View.VISIBLE);
		}
		else
			if(content_frame_elenco_vendite_horizontal_left.getVisibility()==View.VISIBLE || content_frame_elenco_vendite_horizontal_right.getVisibility()==View.VISIBLE){
				content_frame_elenco_vendite_horizontal_left.setVisibility(View.GONE);
				content_frame_elenco_vendite_horizontal_right.setVisibility(View.GONE);
				vertical_content_panel_left_vendite_periodo.setVisibility(View.VISIBLE);
				vertical_content_panel_right_vendite_periodo.setVisibility(View.VISIBLE);
			}
			else{
				Intent potato = new Intent(activity, MainActivity.class);
				activity.startActivity(potato);
				activity.finish();
			}
	}

	/**
	 * Settings button slides the right menu; list items toggle the parameters panel or log out.
	 */
	private void setMenuRight() {
		ImageButton btn_settings2 = (ImageButton) findViewById(R.id.btn_settings2_horizontal);
		btn_settings2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				scrollerMenuDestraSinistra.scrollLeft();
			}
		});

		// Titles are copied into a mutable list because the adapter takes an ArrayList.
		ArrayList<String> menuItems = new ArrayList<String>();
		for (int i = 0; i < menuTitlesRight.length; i++) {
			menuItems.add(menuTitlesRight[i]);
		}

		ListView listView = (ListView) findViewById(R.id.menu_destra_horizontal);
		listView.setFadingEdgeLength(0);
		listView.setAdapter(new MenuAdapterRight(this, menuItems,this));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
					case 0:
						visibilitaPannelloParametri(false);
						break;
					case 2:
						visibilitaPannelloParametri(true);
						break;
					// Logout deletes the stored password key with a synchronous commit before
					// opening LoginActivity, so the login screen cannot read the old value back.
					case 3:
						SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(compareActivity);
						SharedPreferences.Editor edit = pref.edit();
						edit.remove("passWord");
						edit.commit();
						
					    Intent intent = new Intent(compareActivity, LoginActivity.class);
						compareActivity.startActivity(intent);
						compareActivity.finish();
						break;
					default:
						break;
				}
				
				// After logout the activity is finishing, so the menu is closed only for the other
				// entries.
				if(position != 3){
					if (scrollerMenuDestraSinistra.isActiveMenu()) {
						scrollerMenuDestraSinistra.scrollLeft();
					}
				}
			}
		});

	}


	
	/**
	 * Logo button slides the left menu; its entries switch which statistics panel is shown.
	 */
	private void setMenuLeft() {
		final ImageView menuButton = (ImageView) findViewById(R.id.btn_menu_left_horizontal);
		menuButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				scrollerMenuDestraSinistra.scrollRight();
			}
		});

		// Swaps the logo to its pressed image on touch down and back on up; returning false leaves
		// the event unconsumed so the click listener above still fires.
		menuButton.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent motionEvent) {
				boolean stato = false;
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					menuButton.setImageResource(R.mipmap.logo_pressed);
				}

				else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					menuButton.setImageResource(R.mipmap.logo);
				}

				return stato;
			}
		});
		ArrayList<String> menuItems = new ArrayList<String>();
		for (int i = 0; i < menuTitlesLeft.length; i++) {
			menuItems.add(menuTitlesLeft[i]);
		}

		ListView listView = (ListView) findViewById(R.id.menu_sinistra_horizontal);
		listView.setFadingEdgeLength(0);
		listView.setAdapter(new MenuAdapterLeft(this, menuItems,this));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				FrameLayout layoutVenditePeriodo = (FrameLayout) findViewById(R.id.content_frame_horizontal_vendite_per_periodo);
				FrameLayout layoutVenditeOperatore = (FrameLayout) findViewById(R.id.content_frame_horizontal_vendite_per_operatore);
				// Switching panels always hides the parameters panel first, which also saves the
				// characteristics.
				visibilitaPannelloParametri(false);
				switch (position) {
				case 0:
					layoutVenditePeriodo.setVisibility(View.VISIBLE);
					layoutVenditeOperatore.setVisibility(View.INVISIBLE);
					content_frame_topten_horizontal.setVisibility(View.INVISIBLE);
					break;
				case 1:
					layoutVenditePeriodo.setVisibility(View.INVISIBLE);
					layoutVenditeOperatore.setVisibility(View.VISIBLE);
					content_frame_topten_horizontal.setVisibility(View.INVISIBLE);
					break;

				// No break here, but it falls into default, which only breaks, so the result is
				// the same.
				case 2:
					layoutVenditePeriodo.setVisibility(View.INVISIBLE);
					layoutVenditeOperatore.setVisibility(View.INVISIBLE);
					content_frame_topten_horizontal.setVisibility(View.VISIBLE);
				default:
					break;
				}
				
				if(position != 3){
					if (scrollerMenuDestraSinistra.isActiveMenu()) {
						scrollerMenuDestraSinistra.scrollRight();
					}
				}
			}
		});

	}

	
	/**
	 * Builds two independent charts, left and right, adds them to their panels, and hands both to
	 * the period date controller that updates them.
	 */
	private void riempiViewVenditePeriodo(){
		ChartView chartViewLeft = new ChartView(this);
		ChartView chartViewRight = new ChartView(this);
		
		
		LinearLayout chartPanelLeft = (LinearLayout) findViewById(R.id.chart_panel_left_vendite_periodo);
		chartPanelLeft.addView(chartViewLeft);
		
		LinearLayout chartPanelRight = (LinearLayout) findViewById(R.id.chart_panel_right_vendite_periodo);
		chartPanelRight.addView(chartViewRight);

		ChangeDateControllerHorizontal_vendite_periodo
				.inizialize(this, chartViewLeft, chartViewRight);

		leftSlideLayout_periodo = (HorizontalPannelloMobile) findViewById(R.id.horizontal_sliding_left_vendite_periodo);
		final ImageView slidingLeftButton = (ImageView) findViewById(R.id.sliding_left_button_vendite_periodo);
		slidingLeftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				leftSlideLayout_periodo.scroll(slidingLeftButton);
			}
		});

		// Label reads "store number - store description", or the company name instead when
		// company-wide totals are selected.
		String descProvvisoria = CurrentSettingSingleton.getInstance()
				.getNumeroPuntoVenditaCorrente()
				+ " - "
				+ CurrentSettingSingleton.getInstance()
						.getDescrizionePuntoVenditaCorrente();
		if (CurrentSettingSingleton.getInstance().isTotaleAzienda()) {
			descProvvisoria = CurrentSettingSingleton.getInstance()
					.getRagioneSocialeAzienda();
		}

		TextView pvLabel = (TextView) findViewById(R.id.label_id_pv_horizontal_vendite_periodo);

		if (pvLabel != null) {
			pvLabel.setText(descProvvisoria);
		}

		contentButtonsLayout = (LinearLayout) findViewById(R.id.controls_buttons_horizontal_layout_vendite_periodo);

		if (controlButtonsController == null) {
			ControlButtonsControllerHorizontal_vendite_periodo
					.initialize(this);
		}
		// measure(0, 0) measures with an unspecified spec, giving the strip's natural width before
		// layout so the sliding panel can be sized to it; the strip then stays hidden until the
		// panel slides out.
		if (contentButtonsLayout != null) {
			leftSlideLayout_periodo.measure(0, 0);
			contentButtonsLayout.measure(0, 0);
			leftSlideLayout_periodo.refreshWidth(contentButtonsLayout
					.getMeasuredWidth());
			leftSlideLayout_periodo.setControlButtons(contentButtonsLayout);
			contentButtonsLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	
	/**
	 * Same pattern as the period panel, plus a spinner listing the top-ten characteristics with
	 * the custom spinner layout for the closed state.
	 */
	private void riempiViewTopTen() {
		ChangeDateControllerHorizontal_top_ten
				.inizialize(this);

		leftSlideLayout_top_ten = (HorizontalPannelloMobile) findViewById(R.id.horizontal_sliding_left_top_ten);
		final ImageView slidingLeftButton = (ImageView) findViewById(R.id.sliding_left_button_top_ten);
		slidingLeftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				leftSlideLayout_top_ten.scroll(slidingLeftButton);
			}
		});

		String descProvvisoria = CurrentSettingSingleton.getInstance()
				.getNumeroPuntoVenditaCorrente()
				+ " - "
				+ CurrentSettingSingleton.getInstance()
						.getDescrizionePuntoVenditaCorrente();
		if (CurrentSettingSingleton.getInstance().isTotaleAzienda()) {
			descProvvisoria = CurrentSettingSingleton.getInstance()
					.getRagioneSocialeAzienda();
		}

		TextView pvLabel = (TextView) findViewById(R.id.label_id_pv_horizontal_top_ten);

		if (pvLabel != null) {
			pvLabel.setText(descProvvisoria);
		}
		
		new CaratteristicheController();
		
		Spinner spinner = (Spinner)findViewById(R.id.spinnerTopTenHorizontal);
		ArrayAdapter adapter = new ArrayAdapter(CompareActivity.this, R.layout.custom_spinner, CaratteristicheController.arrayCaratteristicheTopTen);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		

		contentButtonsLayout = (LinearLayout) findViewById(R.id.controls_buttons_horizontal_layout_top_ten);

		if (controlButtonsController == null) {
			ControlButtonsControllerHorizontal_top_ten
					.initialize(this);
		}
		if (contentButtonsLayout != null) {
			leftSlideLayout_top_ten.measure(0, 0);
			contentButtonsLayout.measure(0, 0);
			leftSlideLayout_top_ten.refreshWidth(contentButtonsLayout
					.getMeasuredWidth());
			leftSlideLayout_top_ten.setControlButtons(contentButtonsLayout);
			contentButtonsLayout.setVisibility(View.INVISIBLE);
		}
		// Unlike the other two strips, the top-ten strip ends GONE, so it takes no layout space.
		contentButtonsLayout.setVisibility(View.GONE);
	}
	
	private void riempiViewVenditeOperatore(){
		ChangeDateControllerHorizontal_vendite_operatore
				.inizialize(this);

		leftSlideLayout_operatore = (HorizontalPannelloMobile) findViewById(R.id.horizontal_sliding_left_vendite_operatore);
		final ImageView slidingLeftButton = (ImageView) findViewById(R.id.sliding_left_button_vendite_operatore);
		slidingLeftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				leftSlideLayout_operatore.scroll(slidingLeftButton);
			}
		});

		String descProvvisoria = CurrentSettingSingleton.getInstance()
				.getNumeroPuntoVenditaCorrente()
				+ " - "
				+ CurrentSettingSingleton.getInstance()
						.getDescrizionePuntoVenditaCorrente();
		if (CurrentSettingSingleton.getInstance().isTotaleAzienda()) {
			descProvvisoria = CurrentSettingSingleton.getInstance()
					.getRagioneSocialeAzienda();
		}

		TextView pvLabel = (TextView) findViewById(R.id.label_id_pv_horizontal_vendite_operatore);

		if (pvLabel != null) {
			pvLabel.setText(descProvvisoria);
		}

		contentButtonsLayout = (LinearLayout) findViewById(R.id.controls_buttons_horizontal_layout_vendite_operatore);

		if (controlButtonsController == null) {

			ControlButtonsControllerHorizontal_vendite_operatore
					.initialize(this);
		}
		if (contentButtonsLayout != null) {
			leftSlideLayout_operatore.measure(0, 0);
			contentButtonsLayout.measure(0, 0);

			leftSlideLayout_operatore.refreshWidth(contentButtonsLayout
					.getMeasuredWidth());
			leftSlideLayout_operatore
					.setControlButtons(contentButtonsLayout);
			contentButtonsLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	
	/**
	 * Loads the saved characteristics, derives their names, and gives the drag-reorderable list
	 * both the names and the objects so the adapter can return the full list later.
	 */
	public void riempiViewCaratteristiche(){
		CaratteristicheController paramCont = new CaratteristicheController();
		ArrayList<Caratteristica>listaCaratteristiche = paramCont.getCaratteristiche(getBaseContext());
		
		ArrayList<String> nomiCaratteristiche = new ArrayList<String>();
		for (int i = 0; i < listaCaratteristiche.size(); i++) {
			nomiCaratteristiche.add(listaCaratteristiche.get(i).getName());
		}
		
		CaratteristicheArrayAdapter parametriAdapter =
                new CaratteristicheArrayAdapter(this, R.layout.text_view_layout, R.id.text_view, nomiCaratteristiche, listaCaratteristiche);
	
        DynamicListView lv = (DynamicListView) findViewById(R.id.listview);
        adapterGlobal = parametriAdapter;
        lv.setAdapter(adapterGlobal);
        
		// Single choice mode allows one selected row at a time.
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv.setCheeseList(nomiCaratteristiche);
	}
		
	
	/**
	 * Shows or hides the parameters panel, and in both cases saves adapterGlobal's current list to
	 * preferences, so any reordering is persisted whenever the panel changes state.
	 */
	private void visibilitaPannelloParametri(boolean attiva){
		LinearLayout layoutParametri = (LinearLayout) findViewById(R.id.horizontal_content_parametri);
		if(attiva){
			layoutParametri.setVisibility(View.VISIBLE);
			layoutParametri.requestLayout();
		}
		else{
			layoutParametri.setVisibility(View.GONE);
		}
		CaratteristicheController controller = new CaratteristicheController();
		controller.saveCaratteristicheNellePreferenze(getBaseContext(), adapterGlobal.getListaCaratteristiche());
	}
	
	/**
	 * Public so other code can open the left sales list: shows it, hides the left chart panel, and
	 * forces each child visible and queues a redraw; postInvalidate also works off the UI thread.
	 */
	public void attivaElencoVenditeLeft(){
		content_frame_elenco_vendite_horizontal_left.setVisibility(View.VISIBLE);
		vertical_content_panel_left_vendite_periodo.setVisibility(View.GONE);
		for(int i=0; i<content_frame_elenco_vendite_horizontal_left.getChildCount(); i++){
			View child = content_frame_elenco_vendite_horizontal_left.getChildAt(i);
			child.setVisibility(View.VISIBLE);
			child.postInvalidate();
		}
	}
	
	/**
	 * Right-hand counterpart of attivaElencoVenditeLeft, acting on the right list and chart panel.
	 */
	public void attivaElencoVenditeRight(){
		content_frame_elenco_vendite_horizontal_right.setVisibility(View.VISIBLE);
		vertical_content_panel_right_vendite_periodo.setVisibility(View.GONE);
		for(int i=0; i<content_frame_elenco_vendite_horizontal_right.getChildCount(); i++){
			View child = content_frame_elenco_vendite_horizontal_right.getChildAt(i);
			child.setVisibility(View.VISIBLE);
			child.postInvalidate();
		}
	}
	
	
	/**
	 * Selects a panel by index: 0 period, 1 operator, 2 top ten; any other value leaves panel
	 * visibility unchanged but still hides the parameters panel and closes the left menu if it is
	 * open.
	 */
	public void setCurrentElement(int statistica) {
		FrameLayout layoutVenditePeriodo = (FrameLayout) findViewById(R.id.content_frame_horizontal_vendite_per_periodo);
		FrameLayout layoutVenditeOperatore = (FrameLayout) findViewById(R.id.content_frame_horizontal_vendite_per_operatore);
		visibilitaPannelloParametri(false);
		switch (statistica) {
		case 0:
			layoutVenditePeriodo.setVisibility(View.VISIBLE);
			layoutVenditeOperatore.setVisibility(View.INVISIBLE);
			content_frame_topten_horizontal.setVisibility(View.INVISIBLE);
			break;
		case 1:
			layoutVenditePeriodo.setVisibility(View.INVISIBLE);
			layoutVenditeOperatore.setVisibility(View.VISIBLE);
			content_frame_topten_horizontal.setVisibility(View.INVISIBLE);
			break;
		case 2:
			layoutVenditePeriodo.setVisibility(View.INVISIBLE);
			layoutVenditeOperatore.setVisibility(View.INVISIBLE);
			content_frame_topten_horizontal.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		if (statistica != 3) {
			if (scrollerMenuDestraSinistra.isActiveMenu()) {
				scrollerMenuDestraSinistra.scrollRight();
			}
		}
	}

	

}
