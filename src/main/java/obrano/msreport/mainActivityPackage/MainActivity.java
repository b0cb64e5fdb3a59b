/*
 * Runs the main reporting screen. onCreate inflates one vertical layout that holds five statistic
 * frames (sales by period, sales by operator, top ten, daily cash report, average receipts), a
 * parameters panel, a sales-list frame and two slide-out menus. It then wires each frame's sliding
 * control table, its date pickers and its store label. The left menu makes one statistic frame
 * visible and stores its index in statisticaCorrente; the right menu goes home, opens the
 * parameters panel or logs out. The characteristic list built by riempiViewCaratteristiche is held
 * in adapterGlobal and saved to preferences whenever the parameters panel is shown or hidden and
 * when exit is confirmed, so the list must exist before the first such call. The back key first
 * closes the sales list, then the parameters panel, and only then asks whether to exit.
 */
package obrano.msreport.mainActivityPackage;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import obrano.msreport.CaratteristicheController;
import obrano.msreport.ChartView;
import obrano.msreport.CurrentSettingSingleton;
import obrano.msreport.DynamicListView;
import obrano.msreport.LoginActivity;
import obrano.msreport.MediaScontriniDataContainer;
import obrano.msreport.R;
import obrano.msreport.RepCassaDataContainer;
import obrano.msreport.RestFulCall;
import obrano.msreport.ScrollerMenuDestraSinistra;
import obrano.msreport.VenditeOperatoreDataContainer;
import obrano.msreport.VenditePeriodoDataContainer;
import obrano.msreport.adapter.CaratteristicheArrayAdapter;
import obrano.msreport.adapter.MenuAdapterLeft;
import obrano.msreport.adapter.MenuAdapterRight;
import obrano.msreport.dto.Caratteristica;

public class MainActivity extends Activity{


    // formato delle date mostrate dai picker
    static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * Anonymous listeners and Runnables below use this field to reach the activity, because a bare
     * this inside them would refer to the listener itself.
     */
    private  final Activity mainActivity = this;
	
	// controller scroller
	private ScrollerMenuDestraSinistra scrollerMenuDestraSinistra;

    // controller swipe
     private VerticalPannelloMobile upSlideLayoutVenditePeriodo;
     private VerticalPannelloMobile upSlideLayoutVenditeOperatore;
     private VerticalPannelloMobile upSlideLayoutTopTen;
     private VerticalPannelloMobile upSlideLayoutRepCassa;
    private VerticalPannelloMobile upSlideLayoutMediaScontrini;

    /**
     * Button controllers, one per statistic. Each is created in the matching riempiView method
     * only while its field is still null, so a repeated call reuses the existing instance.
     */
    private ControlButtonsControllerVerticalVenditePeriodo controlButtonsControllerVertical_vendite_periodo;
    private ControlButtonsControllerVerticalVenditeOperatore controlButtonsControllerVertical_vendite_operatore;
    private ControlButtonsControllerVerticalTopTen controlButtonsControllerVertical_top_ten;
    private ControlButtonsControllerVerticalRepCassa controlButtonsControllerVertical_rep_cassa;
    private ControlButtonsControllerVerticalMediaScontrini controlButtonsControllerVertical_media_scontrini;


    /**
     * Control tables that slide with their panel. In its riempiView method each table is measured,
     * handed to its panel and then set to GONE.
     */
    private TableLayout contentButtonsLayout_vendite_periodo;
    private TableLayout contentButtonsLayout_vendite_operatore;
    private TableLayout contentButtonsLayout_top_ten;
    private TableLayout contentButtonsLayout_rep_cassa;
    private TableLayout contentButtonsLayout_media_scontrini;


    /**
     * Written only by the left menu, using the menu position: 0 period sales, 1 operator sales, 2
     * top ten, 3 daily cash report, 4 average receipts. It starts at 0 to match the frame that
     * onCreate shows.
     */
    public int statisticaCorrente = 0; // conterrà l'intero corrispondente alla statistica corrente 0 -> vendite per periodo

    // controller pannelli statistiche
    private CaratteristicheArrayAdapter adapterGlobal;
    /**
     * Statistic frames. After onCreate, and after every left-menu choice from 0 to 4, exactly one
     * of the five statistic frames is VISIBLE and the other four are GONE. The sales-list frame is
     * handled separately.
     */
    FrameLayout content_frame_vendite_per_periodo;
    private FrameLayout content_frame_vendite_per_operatore;
    private FrameLayout content_frame_elenco_vendite_vertical;
    private FrameLayout content_frame_topten_vertical;
    private FrameLayout content_frame_rep_cassa_vertical;
    private FrameLayout content_frame_media_scontrini_vertical;

    //conterra i dati delle rep cassa dopo il loro recupero
    RepCassaDataContainer repCassaDataContainer = new RepCassaDataContainer();
    //conterra i dati della media scontrini dopo il loro recupero
    MediaScontriniDataContainer mediaScontriniDataContainer = new MediaScontriniDataContainer();


    /**
     * Right-menu labels in list order. The switch in setMenuRight handles position 0 (home), 2
     * (parameters) and 3 (logout); position 1 has no case and only closes the menu.
     */
    private final String[] menuTitlesRight = { "Home Page" ,"MS Suite" ,  "Parametri", "Logout" };
    /**
     * Left-menu labels. Their order fixes the positions 0 to 4 that the switch in setMenuLeft
     * tests and that statisticaCorrente stores.
     */
    private final String[] menuTitlesLeft = { "Vendite per periodo" ,"Vendite per operatore" ,  "Classifica Top Ten", "Rendiconto Giornaliero", "Media Scontrini" };

    /**
     * Order matters below. setContentView must come before every findViewById inside the
     * riempiView methods. The scroller must get its containers before the menus are wired.
     * riempiViewCaratteristiche must run before visibilitaPannelloParametri, which reads
     * adapterGlobal.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ricupero i pv dell'utente
        getElencoPV();

        // imposta layout activity
        setContentView(R.layout.main_activity_vertical);

        //riempio la view delle vendite per periodo
        riempiViewVenditePeriodo();
        //riempio la view delle vendite per operatore
        riempiViewVenditeOperatore();
        //riempio la view della top ten
        riempiViewTopTen();
        //riempio la view della rep cassa
        riempiViewRepCassa();
        //riempio la view della media scontrini
        riempiViewMediaScontrini();

        // carica i contenitori del menu
        scrollerMenuDestraSinistra = ((ScrollerMenuDestraSinistra) findViewById(R.id.scroller_menu_destra_sinistra_vertical));
        // Both containers are set here, before setMenuRight and setMenuLeft attach buttons that
        // call scrollLeft and scrollRight on this scroller.
        scrollerMenuDestraSinistra.setContenitoreSinistra((LinearLayout)findViewById(R.id.contenitore_menu_sinistra_vertical));
        scrollerMenuDestraSinistra.setContenitoreDestra((LinearLayout)findViewById(R.id.contenitore_menu_destra_vertical));

        //imposto il menu di destra
        setMenuRight();
        //imposto il menu di sinistra
        setMenuLeft();
        // Must stay before the visibilitaPannelloParametri(false) call below. That call saves
        // adapterGlobal's list, and adapterGlobal is assigned only here.
        riempiViewCaratteristiche();

        //carico i pannelli delle statistiche
        content_frame_vendite_per_periodo =  (FrameLayout) findViewById(R.id.content_frame_vertical_vendite_per_periodo);
        // These frames are looked up after the menu listeners were attached. The listeners read
        // the fields only when a menu item is clicked, so assigning them here is still early
        // enough.
        content_frame_vendite_per_operatore = (FrameLayout) findViewById(R.id.content_frame_vertical_vendite_operatore);
        content_frame_elenco_vendite_vertical = (FrameLayout) findViewById(R.id.content_frame_vertical_elenco_vendite);
        content_frame_topten_vertical = (FrameLayout) findViewById(R.id.content_frame_vertical_top_ten);
        content_frame_rep_cassa_vertical = (FrameLayout) findViewById(R.id.content_frame_vertical_rep_cassa);
        content_frame_media_scontrini_vertical = (FrameLayout) findViewById(R.id.content_frame_vertical_media_scontrini);
        //chiudo il layout di scelta parametri
        visibilitaPannelloParametri(false);
        //imposto il pannello delle vendite per operatore invisibile
        content_frame_vendite_per_operatore.setVisibility(View.GONE);
        //imposto il pannello vendite per periodo visibile
        content_frame_vendite_per_periodo.setVisibility(View.VISIBLE);
        // Start state: period sales is shown, and every other frame and the parameters panel are
        // hidden, which matches statisticaCorrente's initial value of 0.
        content_frame_vendite_per_periodo.requestLayout();
        //imposto il panello dell'elenco articoli venduti non visibile
        content_frame_elenco_vendite_vertical.setVisibility(View.GONE);
        content_frame_topten_vertical.setVisibility(View.GONE);
        content_frame_rep_cassa_vertical.setVisibility(View.GONE);
        content_frame_media_scontrini_vertical.setVisibility(View.GONE);

    }

    /**
     * Shows or hides the parameters panel. In both cases it then writes adapterGlobal's current
     * characteristic list to preferences, so every menu switch and every close of the panel also
     * persists the list. If adapterGlobal were still null, the save call would throw.
     */
    private void visibilitaPannelloParametri(boolean visible) {

        LinearLayout pannello = (LinearLayout) findViewById(R.id.vertical_content_parametri);
        if (visible){
            pannello.setVisibility(View.VISIBLE);
            // A layout pass is requested only when showing the panel, so the panel is measured
            // with its content; hiding it with GONE needs no extra pass here.
            pannello.requestLayout();
        }else {
            pannello.setVisibility(View.GONE);
        }
        // memorizzo le caratteristiche attuali nelle preferenze
        CaratteristicheController caratteristicheController = new CaratteristicheController();
       caratteristicheController.saveCaratteristicheNellePreferenze(getBaseContext(), adapterGlobal.getListaCaratteristiche());
    }

    /**
     * Wires the logo button, which scrolls the left menu, and the statistic list. A click on the
     * list shows one frame, hides the others and the parameters panel, records the index and
     * closes the menu if it is open.
     */
    private void setMenuLeft() {

        final ImageView menuButtonLeft = (ImageView)findViewById(R.id.btn_menu_left_vertical);
		menuButtonLeft.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				scrollerMenuDestraSinistra.scrollRight();				
			}
        });
        // Swaps the logo image on press and on release. Returning false leaves the touch
        // unconsumed, so the view's own handling still runs and the click listener above still
        // fires.
        menuButtonLeft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_DOWN) {
                    menuButtonLeft.setImageResource(R.mipmap.logo_pressed);
                } else if (event.getAction()==MotionEvent.ACTION_UP){
                    menuButtonLeft.setImageResource(R.mipmap.logo);
                }
                return false;
            }
        });
		// Copies the fixed title array into a mutable list for the adapter, in the same order that
		// the switch below relies on.
		ArrayList<String> items = new ArrayList<String>();
        for (int i = 0; i < menuTitlesLeft.length; i++) {
            items.add(menuTitlesLeft[i]);
        }
		ListView lista = (ListView) findViewById(R.id.menu_sinistra_vertical);
		lista.setFadingEdgeLength(0); 
		lista.setAdapter(new MenuAdapterLeft(this, items,this));
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
                // The sales list is hidden first, on every choice, including positions that no
                // case handles.
                content_frame_elenco_vendite_vertical.setVisibility(View.GONE);

                // Each case makes its frame visible, activates it and requests a layout, hides the
                // other four statistic frames, closes the parameters panel (which also saves the
                // characteristics) and stores the position in statisticaCorrente.
                switch (position) {
				case 0:
                    content_frame_vendite_per_periodo.setVisibility(View.VISIBLE);
                    content_frame_vendite_per_periodo.setActivated(true);
                    content_frame_vendite_per_periodo.requestLayout();
                    content_frame_vendite_per_operatore.setVisibility(View.GONE);
                    content_frame_topten_vertical.setVisibility(View.GONE);
                    content_frame_rep_cassa_vertical.setVisibility(View.GONE);
                    content_frame_media_scontrini_vertical.setVisibility(View.GONE);
                    visibilitaPannelloParametri(false);
                    statisticaCorrente = 0;
                    break;
				case 1:
                    content_frame_vendite_per_operatore.setVisibility(View.VISIBLE);
                    content_frame_vendite_per_operatore.setActivated(true);
                    content_frame_vendite_per_operatore.requestLayout();
					content_frame_vendite_per_periodo.setVisibility(View.GONE);
                    content_frame_topten_vertical.setVisibility(View.GONE);
                    content_frame_rep_cassa_vertical.setVisibility(View.GONE);
                    content_frame_media_scontrini_vertical.setVisibility(View.GONE);
                    visibilitaPannelloParametri(false);
                    statisticaCorrente = 1;
                    break;
				case 2:
                    content_frame_topten_vertical.setVisibility(View.VISIBLE);
                    content_frame_topten_vertical.setActivated(true);
                    content_frame_topten_vertical.requestLayout();
					content_frame_vendite_per_operatore.setVisibility(View.GONE);
					content_frame_vendite_per_periodo.setVisibility(View.GONE);
                    content_frame_rep_cassa_vertical.setVisibility(View.GONE);
                    content_frame_media_scontrini_vertical.setVisibility(View.GONE);
               		visibilitaPannelloParametri(false);
                    statisticaCorrente = 2;
                    break;

				// The daily cash report is requested again for the present moment each time this
				// entry is picked, before its frame becomes visible. The activity is passed in so
				// the container can work with this screen.
				case 3:
                    //riempie i dati della rep cassa con la data attuale
                    repCassaDataContainer.getDataFromServer(Calendar.getInstance().getTime(), mainActivity);
                    content_frame_rep_cassa_vertical.setVisibility(View.VISIBLE);
                    content_frame_rep_cassa_vertical.setActivated(true);
                    content_frame_rep_cassa_vertical.requestLayout();
                    content_frame_vendite_per_operatore.setVisibility(View.GONE);
                    content_frame_vendite_per_periodo.setVisibility(View.GONE);
                    content_frame_topten_vertical.setVisibility(View.GONE);
                    content_frame_media_scontrini_vertical.setVisibility(View.GONE);
                    visibilitaPannelloParametri(false);
                    statisticaCorrente = 3;
                    break;
                case 4:
                    // The average-receipts date controller is initialised again on every
                    // selection, although riempiViewMediaScontrini already initialised it once
                    // during onCreate.
                    ChangeDateControllerVerticalMediaScontrini.inizialize(mainActivity);
                    content_frame_media_scontrini_vertical.setVisibility(View.VISIBLE);
                    content_frame_media_scontrini_vertical.setActivated(true);
                    content_frame_media_scontrini_vertical.requestLayout();
                    content_frame_vendite_per_operatore.setVisibility(View.GONE);
                    content_frame_vendite_per_periodo.setVisibility(View.GONE);
                    content_frame_topten_vertical.setVisibility(View.GONE);
                    content_frame_rep_cassa_vertical.setVisibility(View.GONE);
                    visibilitaPannelloParametri(false);
                    statisticaCorrente = 4;
                    break;
                default:
					
					break;
				}
                // chiude se il menu è aperto e la statistica ha cambiato
                if (position != 5) {
                    // The logo button also calls scrollRight, so the call here is guarded by
                    // isActiveMenu and runs only when the menu is currently open.
                    if (scrollerMenuDestraSinistra.isActiveMenu()) {
                        scrollerMenuDestraSinistra.scrollRight();
                    }
                }
			}
			
		});
		
	}

	/**
	 * Wires the right button and list. The entries hide the sales list and set the parameters
	 * panel's visibility, and the last entry logs out. Every entry except logout then closes the
	 * menu if it is open.
	 */
	private void setMenuRight() {
        ImageButton menuButtonRight = (ImageButton)findViewById(R.id.btn_menu_right);
		menuButtonRight.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				scrollerMenuDestraSinistra.scrollLeft();				
			}
			
		});
		ArrayList<String> items = new ArrayList<String>();
        for (int i = 0; i < menuTitlesRight.length; i++) {
            items.add(menuTitlesRight[i]);
        }
		ListView lista = (ListView) findViewById(R.id.menu_destra_vertical);
		lista.setFadingEdgeLength(0);
		lista.setAdapter(new MenuAdapterRight(this, items,this));
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					// Home only closes the parameters panel, which also saves the characteristics,
					// and hides the sales list; the current statistic frame stays as it is.
					visibilitaPannelloParametri(false);
                    //chiude l'elenco vendite
                    content_frame_elenco_vendite_vertical.setVisibility(View.GONE);

					break;
               	// Shows the parameters panel, which also saves the characteristics, and hides the
               	// sales list so the two are never shown together.
               	case 2:
                    visibilitaPannelloParametri(true);
                    content_frame_elenco_vendite_vertical.setVisibility(View.GONE);
					break;
				case 3:
                    // Logout runs only while the right-menu list is visible. It removes the saved
                    // password key from the default preferences, commits synchronously, opens
                    // LoginActivity and finishes this activity so that back does not return here.
                    if (((ListView) findViewById(R.id.menu_destra_vertical)).getVisibility() == View.VISIBLE){
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mainActivity).edit();
                        editor.remove("passWord");
                        editor.commit();
                        Intent intent = new Intent(mainActivity, LoginActivity.class);
                        mainActivity.startActivity(intent);
                        mainActivity.finish();
                    }
					break;
				default:
					
				}
				// Logout is excluded because the activity is already finishing. Every other
				// position, including position 1 with no case, closes the menu if it is open.
				if (position != 3) {
					if (scrollerMenuDestraSinistra.isActiveMenu()) {
						scrollerMenuDestraSinistra.scrollLeft();
					}
				}
			}
		});
		
	}

    /**
     * Sends a GET request to the store-list endpoint through RestFulCall with an empty parameter
     * map. Any exception thrown by execute is printed and swallowed, so onCreate goes on building
     * the screen.
     */
    private void getElencoPV(){
        String URL = "msapp/PuntiVenditaAziendaUtente";
        //costruisco l'oggetto MAP per crearmi un key-value pair da pssare poi nella get al server
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        //creo l'oggetto che andrà a comunicare col server
        RestFulCall myWebCall = new RestFulCall(URL, this, "GET", paramsMap, null);
        //comunico col server
        try {
            myWebCall.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Consumes the back key in three stages: a visible sales list is hidden first; otherwise a
	 * visible parameters panel is closed, which also saves the characteristics; otherwise a dialog
	 * asks for confirmation before exiting. Other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The panel is looked up on every key press, even when the key is not back, because the
        // branch below needs it.
        LinearLayout pannello = (LinearLayout) findViewById(R.id.vertical_content_parametri);
		if ((keyCode == KeyEvent.KEYCODE_BACK) ) {
			if (content_frame_elenco_vendite_vertical.getVisibility() == View.VISIBLE){
				content_frame_elenco_vendite_vertical.setVisibility(View.GONE);
			}else if (pannello.getVisibility() == View.VISIBLE){
				visibilitaPannelloParametri(false);
			}else {
                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("MS Report")
                        .setMessage("Si è sicuri di voler uscire dall'applicazione?")
                        .setPositiveButton("SI", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // memorizzo i set di caratteristiche attuale
                                CaratteristicheController caratteristicheController = new CaratteristicheController();
                                // Saves the list just before finishing, so it is persisted on exit
                                // even if the parameters panel was never opened or closed during
                                // this session.
                                caratteristicheController.saveCaratteristicheNellePreferenze(getBaseContext(), adapterGlobal.getListaCaratteristiche());
                                finish();
                            }

                        })
                        .setNegativeButton("NO", null)
                        .show();
			}
			// Returning true for every back press stops it from reaching super.onKeyDown, so only
			// the three stages above decide what back does.
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

    /**
     * Initialises the operator date controller and the shared operator data container. It then
     * wires the slide toggle, fills the store label, and hands the control table's natural height
     * to the sliding panel before hiding the table.
     */
    public void riempiViewVenditeOperatore(){
        //inizializza la view
        ChangeDateControllerVerticalVenditeOperatore.inizializza(this);
        //riempie i dati delle vendite per operatore
        VenditeOperatoreDataContainer venditeOperatoreDataContainer = VenditeOperatoreDataContainer.getInstance();
        venditeOperatoreDataContainer.inizializza(this);



        // The sliding button toggles the panel through scroll, and the panel also receives the
        // button it was triggered from.
        upSlideLayoutVenditeOperatore =(VerticalPannelloMobile)findViewById(R.id.vertical_sliding_up_vendite_per_operatore);
        final ImageView slidingUpButtonVenditeOperatore = (ImageView) findViewById(R.id.sliding_up_button_vendite_operatore);

        slidingUpButtonVenditeOperatore.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                upSlideLayoutVenditeOperatore.scroll(slidingUpButtonVenditeOperatore);
            }
        });
        // etichetta id pv corrente
        String idPvDescrizioneCorrente = CurrentSettingSingleton.getInstance().getNumeroPuntoVenditaCorrente()
                +" - "+ CurrentSettingSingleton.getInstance().getDescrizionePuntoVenditaCorrente();
        // The label joins number, " - " and description of the current store, for example "3 -
        // Main". It is skipped when the layout has no such view.
        TextView idPvDescrizioneTextViewCorrente = (TextView) findViewById(R.id.label_id_pv_vertical_vendite_operatore);
        if (idPvDescrizioneTextViewCorrente != null){
            idPvDescrizioneTextViewCorrente.setText(idPvDescrizioneCorrente);
        }

        contentButtonsLayout_vendite_operatore = (TableLayout) findViewById(R.id.controls_buttons_vertical_table_layout_vendite_operatore);
        if (controlButtonsControllerVertical_vendite_operatore == null) controlButtonsControllerVertical_vendite_operatore = new ControlButtonsControllerVerticalVenditeOperatore(this);
        if (contentButtonsLayout_vendite_operatore != null) {
            // measure(0,0) passes UNSPECIFIED specs with size 0, so the table reports its full
            // natural height. That height goes to refreshHeight before the table is set to GONE.
            contentButtonsLayout_vendite_operatore.measure(0,0);
            upSlideLayoutVenditeOperatore.refreshHeight(contentButtonsLayout_vendite_operatore.getMeasuredHeight());
            upSlideLayoutVenditeOperatore.setControlButtons(contentButtonsLayout_vendite_operatore);// aggiungo il layout coi bottoni per la gestione sliding da programma
            //nascondo 'sto layout dei setting del giorno
            contentButtonsLayout_vendite_operatore.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the top-ten slide toggle and store label. When the control table exists, its height is
     * handed to the panel, the characteristic spinner is filled, and then the table is hidden.
     */
    public void riempiViewTopTen(){
        upSlideLayoutTopTen =(VerticalPannelloMobile)findViewById(R.id.vertical_sliding_up_top_ten);
        final ImageView slidingUpButtonTopTen = (ImageView) findViewById(R.id.sliding_up_button_top_ten);
        slidingUpButtonTopTen.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                upSlideLayoutTopTen.scroll(slidingUpButtonTopTen);
            }
        });

        contentButtonsLayout_top_ten = (TableLayout) findViewById(R.id.controls_buttons_vertical_table_layout_top_ten);
        if (controlButtonsControllerVertical_top_ten == null) controlButtonsControllerVertical_top_ten = new ControlButtonsControllerVerticalTopTen(this);


        // etichetta id pv corrente
        TextView idPvDescrizioneTextView = (TextView) findViewById(R.id.label_id_pv_vertical_top_ten);
        String idPvDescrizione = CurrentSettingSingleton.getInstance().getNumeroPuntoVenditaCorrente()
                +" - "+ CurrentSettingSingleton.getInstance().getDescrizionePuntoVenditaCorrente();
        if (idPvDescrizioneTextView != null){
            idPvDescrizioneTextView.setText(idPvDescrizione);
        }

        if (contentButtonsLayout_top_ten != null) {
            contentButtonsLayout_top_ten.measure(0,0);
            upSlideLayoutTopTen.refreshHeight(contentButtonsLayout_top_ten.getMeasuredHeight());
            upSlideLayoutTopTen.setControlButtons(contentButtonsLayout_top_ten);// aggiungo il layout coi bottoni per la gestione sliding da programma
            //imposto l'adapter dello spinner con le caratteristiche della top ten
            Spinner spinner = (Spinner) findViewById(R.id.spinnerTopTenVertical);
            // The spinner options come from the static top-ten characteristic array. The closed
            // spinner uses custom_spinner and the dropdown uses the platform's standard item
            // layout.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.custom_spinner, CaratteristicheController.arrayCaratteristicheTopTen);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            //nascondo 'sto layout dei setting del giorno
            contentButtonsLayout_top_ten.setVisibility(View.GONE);
        }

    }

    /**
     * Sets up the average-receipts panel: controller, slide toggle, store label, control table
     * height, and two date pickers. Each picker has a label that opens it on the first tap and
     * confirms on the second. Only one picker can be open at a time, and a confirmed range must
     * not end before it starts.
     */
    public void riempiViewMediaScontrini(){
        ChangeDateControllerVerticalMediaScontrini.inizialize(this);

        upSlideLayoutMediaScontrini =(VerticalPannelloMobile)findViewById(R.id.vertical_sliding_up_media_scontrini);
        final ImageView slidingUpButtonMediaScontrini = (ImageView) findViewById(R.id.sliding_up_button_media_scontrini);
        slidingUpButtonMediaScontrini.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                upSlideLayoutMediaScontrini.scroll(slidingUpButtonMediaScontrini);
            }
        });

        // etichetta id pv corrente
        TextView idPvDescrizioneTextView = (TextView) findViewById(R.id.label_id_pv_vertical_media_scontrini);
        String idPvDescrizione = CurrentSettingSingleton.getInstance().getNumeroPuntoVenditaCorrente()
                +" - "+ CurrentSettingSingleton.getInstance().getDescrizionePuntoVenditaCorrente();
        if (idPvDescrizioneTextView != null){
            idPvDescrizioneTextView.setText(idPvDescrizione);
        }

        contentButtonsLayout_media_scontrini = (TableLayout) findViewById(R.id.controls_buttons_vertical_table_layout_media_scontrini);
        if (controlButtonsControllerVertical_media_scontrini == null) controlButtonsControllerVertical_media_scontrini = new ControlButtonsControllerVerticalMediaScontrini(this);

        if (contentButtonsLayout_media_scontrini != null) {
            contentButtonsLayout_media_scontrini.measure(0,0);
            upSlideLayoutMediaScontrini.refreshHeight(contentButtonsLayout_media_scontrini.getMeasuredHeight());
            upSlideLayoutMediaScontrini.setControlButtons(contentButtonsLayout_media_scontrini);// aggiungo il layout coi bottoni per la gestione sliding da programma
            //nascondo 'sto layout dei setting del giorno
            contentButtonsLayout_media_scontrini.setVisibility(View.GONE);
        }

        //prende il riferimento al picker
        final DatePicker datePickerStart = (DatePicker) findViewById(R.id.date_picker_media_scontrini_start);
        final TextView datePickerTextStartMediaScontrini = (TextView) findViewById(R.id.date_picker_text_start_date_media_scontrini);
        final DatePicker datePickerEnd = (DatePicker) findViewById(R.id.date_picker_media_scontrini_end);
        final TextView datePickerTextEndMediaScontrini = (TextView) findViewById(R.id.date_picker_text_end_date_media_scontrini);

        // Both pickers start on today's year, month and day.
        Calendar newCalendar = Calendar.getInstance();
        newCalendar.setTimeInMillis(System.currentTimeMillis());



        //creo il change listener per il change dell'oggetto data
        datePickerStart.init(newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            // Any change resets the label to ask for confirmation. The sliding panel is locked
            // only while this picker is shown, and it stays locked until a valid date is
            // confirmed.
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, like Calendar's, hence the +1 in the log only.
                Log.d("Date", "Year=" + year + " Month=" + (monthOfYear + 1) + " day=" + dayOfMonth);
                datePickerTextStartMediaScontrini.setText("Conferma data");
                if (datePickerStart.getVisibility() == View.VISIBLE) {
                    upSlideLayoutMediaScontrini.setBlocca(true);
                }
            }
        });

        // Start-date label. It does nothing while the end picker is open, which keeps the two
        // pickers from being open together.
        datePickerTextStartMediaScontrini.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                if (datePickerEnd.getVisibility() != View.VISIBLE) {
                    int selectedDay = datePickerStart.getDayOfMonth();
                    int selectedMonth = datePickerStart.getMonth();
                    int selectedYear = datePickerStart.getYear();

                    // Calendar.set replaces only year, month and day, so the time of day stays at
                    // the moment this Calendar was created.
                    final Calendar startCal = Calendar.getInstance();
                    startCal.set(selectedYear, selectedMonth, selectedDay);
                    //rendo il picker visibile dopo una pressione
                    if (datePickerStart.getVisibility() == View.GONE) {
                        // Measuring before and after showing the picker gives its added height.
                        // For example, 180 px hidden and 560 px shown gives setAllungamento(380).
                        // A GONE picker adds nothing to the first measurement.
                        int altezzaLayoutCorrente;
                        contentButtonsLayout_media_scontrini.measure(0, 0);
                        altezzaLayoutCorrente = contentButtonsLayout_media_scontrini.getMeasuredHeight();

                        datePickerStart.setVisibility(View.VISIBLE);
                        contentButtonsLayout_media_scontrini.measure(0, 0);
                        int altezzaLayoutFinale = contentButtonsLayout_media_scontrini.getMeasuredHeight();
                        upSlideLayoutMediaScontrini.setAllungamento(altezzaLayoutFinale - altezzaLayoutCorrente);
                        //pass the datePickerStart to the sliding panel
                        upSlideLayoutMediaScontrini.setDatePicker(datePickerStart);
                        // The extra height and the picker are handed over before scroll, so the
                        // panel has both when it moves. The label then shows the date the picker
                        // currently holds.
                        upSlideLayoutMediaScontrini.scroll(slidingUpButtonMediaScontrini);
                        datePickerTextStartMediaScontrini.setText(sdf.format(startCal.getTime()));
                    } else {
                        // Confirming: the hidden end picker still holds the end date, so it can be
                        // read for the comparison with the chosen start.
                        int selectedDayEnd = datePickerEnd.getDayOfMonth();
                        int selectedMonthEnd = datePickerEnd.getMonth();
                        int selectedYearEnd = datePickerEnd.getYear();

                        final Calendar endCal = Calendar.getInstance();
                        endCal.set(selectedYearEnd, selectedMonthEnd, selectedDayEnd);


                        //se la data iniziale è successiva a quella finale non va bene
                        if (endCal.before(startCal)) {

                            // An end earlier than the start is rejected. For example, start on day
                            // 15 and end on day 12 of the same month shows the dialog, the picker
                            // stays open and the panel stays locked. Equal days pass, because
                            // endCal is created after startCal, so its time of day is not earlier.
                            mainActivity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // devo controllare anche che l'activity non sia in uno stato di finishing
                                    if (! mainActivity.isFinishing()) {
                                        // A dialog shown on the window of a finishing activity can
                                        // fail, which is the reason for the guard above.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                                        builder.setTitle("MS Report")
                                                .setMessage("Intervallo di date non valido")
                                                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });
                                        Dialog alertDialog = builder.create();
                                        alertDialog.show();
                                    }
                                }
                            });
                        } else {
                            // Valid range: hide the picker, pass the start date to the controller,
                            // unlock the panel, slide it back, and show the confirmed date in the
                            // label.
                            datePickerStart.setVisibility(View.GONE);
                            ChangeDateControllerVerticalMediaScontrini.setStartDate(startCal.getTime());
                            //sblocca lo slideview
                            upSlideLayoutMediaScontrini.setBlocca(false);
                            upSlideLayoutMediaScontrini.scroll(slidingUpButtonMediaScontrini);
                            datePickerTextStartMediaScontrini.setText(sdf.format(startCal.getTime()));
                        }

                    }
                }
            }
        });

        //creo il change listener per il change dell'oggetto data
        datePickerEnd.init(newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Log.d("Date", "Year=" + year + " Month=" + (monthOfYear + 1) + " day=" + dayOfMonth);
                datePickerTextEndMediaScontrini.setText("Conferma data");
                if (datePickerEnd.getVisibility() == View.VISIBLE) {
                    upSlideLayoutMediaScontrini.setBlocca(true);
                }
            }
        });

        // Mirror of the start label for the end date. It does nothing while the start picker is
        // open.
        datePickerTextEndMediaScontrini.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                if (datePickerStart.getVisibility() != View.VISIBLE) {
                    int selectedDay = datePickerEnd.getDayOfMonth();
                    int selectedMonth = datePickerEnd.getMonth();
                    int selectedYear = datePickerEnd.getYear();

                    final Calendar endCal = Calendar.getInstance();
                    endCal.set(selectedYear, selectedMonth, selectedDay);
                    //rendo il picker visibile dopo una pressione
                    if (datePickerEnd.getVisibility() == View.GONE) {
                        int altezzaLayoutCorrente;
                        contentButtonsLayout_media_scontrini.measure(0, 0);
                        altezzaLayoutCorrente = contentButtonsLayout_media_scontrini.getMeasuredHeight();

                        datePickerEnd.setVisibility(View.VISIBLE);
                        contentButtonsLayout_media_scontrini.measure(0, 0);
                        int altezzaLayoutFinale = contentButtonsLayout_media_scontrini.getMeasuredHeight();
                        upSlideLayoutMediaScontrini.setAllungamento(altezzaLayoutFinale - altezzaLayoutCorrente);
                        //pass the datePickerEnd to the sliding panel
                        upSlideLayoutMediaScontrini.setDatePicker(datePickerEnd);
                        upSlideLayoutMediaScontrini.scroll(slidingUpButtonMediaScontrini);
                        datePickerTextEndMediaScontrini.setText(sdf.format(endCal.getTime()));
                    } else {
                        // The start picker is read here even though it is hidden, because it keeps
                        // the last start date set on it.
                        int selectedDayEnd = datePickerStart.getDayOfMonth();
                        int selectedMonthEnd = datePickerStart.getMonth();
                        int selectedYearEnd = datePickerStart.getYear();

                        // startCal is cloned from endCal, so both share the same time of day and
                        // only the date fields differ. Equal dates therefore compare equal and are
                        // accepted.
                        final Calendar startCal = (Calendar) endCal.clone();
                        startCal.set(selectedYearEnd, selectedMonthEnd, selectedDayEnd);


                        //se la data iniziale è successiva a quella finale non va bene
                        if (endCal.before(startCal)) {

                            mainActivity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // devo controllare anche che l'activity non sia in uno stato di finishing
                                    if (! mainActivity.isFinishing()) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                                        builder.setTitle("MS Report")
                                                .setMessage("Intervallo di date non valido")
                                                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });
                                        Dialog alertDialog = builder.create();
                                        alertDialog.show();
                                    }
                                }
                            });
                        } else {
                            // On a valid range the label shows the end date, the picker closes,
                            // and the controller receives the end date before the panel is
                            // unlocked and slides back.
                            datePickerTextEndMediaScontrini.setText(sdf.format(endCal.getTime()));
                            datePickerEnd.setVisibility(View.GONE);
                            ChangeDateControllerVerticalMediaScontrini.setEndDate(endCal.getTime());
                            //sblocca lo slideview
                            upSlideLayoutMediaScontrini.setBlocca(false);
                            upSlideLayoutMediaScontrini.scroll(slidingUpButtonMediaScontrini);
                        }
                    }
                }
            }
        });

    }

    /**
     * Sets up the daily cash report panel: controller, slide toggle, store label, info button, the
     * control table's height, and a single date picker that opens on the first tap of its label
     * and confirms on the second.
     */
    public void riempiViewRepCassa(){
        ChangeDateControllerVerticalRepCassa.inizialize(this);

        upSlideLayoutRepCassa =(VerticalPannelloMobile)findViewById(R.id.vertical_sliding_up_rep_cassa);
        final ImageView slidingUpButtonRepCassa = (ImageView) findViewById(R.id.sliding_up_button_rep_cassa);
        slidingUpButtonRepCassa.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                upSlideLayoutRepCassa.scroll(slidingUpButtonRepCassa);
            }
        });
        // etichetta id pv corrente
        TextView idPvDescrizioneTextView = (TextView) findViewById(R.id.label_id_pv_vertical_rep_cassa);
        String idPvDescrizione = CurrentSettingSingleton.getInstance().getNumeroPuntoVenditaCorrente()
                +" - "+ CurrentSettingSingleton.getInstance().getDescrizionePuntoVenditaCorrente();

        //gestisco il click sulla i della rep cassa
        ImageView imageView = (ImageView)findViewById(R.id.info_button);
        // The info button only shows a notice about how these amounts relate to the sales list. It
        // changes no data.
        imageView.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // Clicks are delivered on the UI thread, so runOnUiThread runs this Runnable
                // immediately.
                mainActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // devo controllare anche che l'activity non sia in uno stato di finishing
                        if (!  isFinishing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setTitle("MS Report")
                                    .setMessage("Attenzione! Gli importi potrebbero differire da quelli presenti nell'elenco vendite in quanto tengono conto solo dell'incasso effettivo e non delle vendite")
                                    .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            Dialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    }
                });
            }
        });

        // The label text was built above but is set only here, after the info button is wired; it
        // is skipped if the view is absent.
        if (idPvDescrizioneTextView != null){
            idPvDescrizioneTextView.setText(idPvDescrizione);
        }

        contentButtonsLayout_rep_cassa = (TableLayout) findViewById(R.id.controls_buttons_vertical_table_layout_rep_cassa);
        if (controlButtonsControllerVertical_rep_cassa == null) controlButtonsControllerVertical_rep_cassa = new ControlButtonsControllerVerticalRepCassa(this);

        if (contentButtonsLayout_rep_cassa != null) {
            contentButtonsLayout_rep_cassa.measure(0,0);
            upSlideLayoutRepCassa.refreshHeight(contentButtonsLayout_rep_cassa.getMeasuredHeight());
            upSlideLayoutRepCassa.setControlButtons(contentButtonsLayout_rep_cassa);// aggiungo il layout coi bottoni per la gestione sliding da programma
            //nascondo 'sto layout dei setting del giorno
            contentButtonsLayout_rep_cassa.setVisibility(View.GONE);
        }

        //prende il riferimento al picker
        final DatePicker datePicker = (DatePicker) findViewById(R.id.date_picker_rep_cassa);
        final TextView datePickerTextFiledRepCassa = (TextView) findViewById(R.id.date_picker_text_field_rep_cassa);

        Calendar newCalendar = Calendar.getInstance();
        newCalendar.setTimeInMillis(System.currentTimeMillis());

        //creo il change listener per il change dell'oggetto data
        datePicker.init(newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener(){
            // Any change marks the label for confirmation. The panel lock applies only while the
            // picker is shown.
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                 datePickerTextFiledRepCassa.setText("Conferma data");

                if (datePicker.getVisibility() == View.VISIBLE) {
                    // blocco lo scroll del pannello finché il picker è aperto
                    upSlideLayoutRepCassa.setBlocca(true);
                }

            }
        });

        // Toggle with no range check. The first tap opens the picker and labels it with its date;
        // the second tap hides it, sends the date to ChangeDateControllerVerticalRepCassa, unlocks
        // the panel and slides it back.
        datePickerTextFiledRepCassa.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                //rendo il picker visibile dopo una pressione
                if (datePicker.getVisibility() == View.GONE) {
                    int altezzaLayoutCorrente;
                    contentButtonsLayout_rep_cassa.measure(0, 0);
                    altezzaLayoutCorrente = contentButtonsLayout_rep_cassa.getMeasuredHeight();

                    datePicker.setVisibility(View.VISIBLE);
                    contentButtonsLayout_rep_cassa.measure(0, 0);
                    int altezzaLayoutFinale = contentButtonsLayout_rep_cassa.getMeasuredHeight();
                    // The extra height is the table's measured height with the picker shown minus
                    // its height without it. It is set before setDatePicker and scroll, the same
                    // order as in the media scontrini pickers.
                    upSlideLayoutRepCassa.setAllungamento(altezzaLayoutFinale - altezzaLayoutCorrente);
                    //pass the datePicker to the sliding panel
                    upSlideLayoutRepCassa.setDatePicker(datePicker);
                    upSlideLayoutRepCassa.scroll(slidingUpButtonRepCassa);
                    int selectedDay = datePicker.getDayOfMonth();
                    int selectedMonth = datePicker.getMonth();
                    int selectedYear = datePicker.getYear();

                    final Calendar selectedCalendar = Calendar.getInstance();
                    selectedCalendar.set(selectedYear, selectedMonth, selectedDay);
                    datePickerTextFiledRepCassa.setText(sdf.format(selectedCalendar.getTime()));

                } else {
                    datePicker.setVisibility(View.GONE);

                    int selectedDay = datePicker.getDayOfMonth();
                    int selectedMonth = datePicker.getMonth();
                    int selectedYear = datePicker.getYear();

                    final Calendar selectedCalendar = Calendar.getInstance();
                    selectedCalendar.set(selectedYear, selectedMonth, selectedDay);
                    // Only this second tap passes the chosen date on; opening the picker alone
                    // changes nothing in the controller.
                    ChangeDateControllerVerticalRepCassa.setDate(selectedCalendar.getTime());
                    //sblocca lo slideview
                    upSlideLayoutRepCassa.setBlocca(false);
                    upSlideLayoutRepCassa.scroll(slidingUpButtonRepCassa);
                }
            }
        });

    }

    /**
     * Creates one ChartView and places it in the chart panel. The same instance then goes to the
     * date controller, the data container and the control buttons controller, so all three refer
     * to one chart.
     */
    public void riempiViewVenditePeriodo(){
        ChartView chartView = new ChartView(this);
        //carico il grafico a barre dentro al suo pannello
        LinearLayout spotLayout = (LinearLayout) findViewById(R.id.chart_panel_vendite_per_periodo);
        spotLayout.addView(chartView);
        // inizializzo la view
        ChangeDateControllerVerticalVenditePeriodo.inizialize(this,chartView);
        //riempie i dati delle vendite per periodo
        VenditePeriodoDataContainer venditePeriodoDataContainer = VenditePeriodoDataContainer.getInstance();
        venditePeriodoDataContainer.inizializza(this, chartView);
        // The sliding panel is looked up after the data container is initialised; the container
        // received only the activity and the chart.
        upSlideLayoutVenditePeriodo =(VerticalPannelloMobile)findViewById(R.id.vertical_sliding_up_vendite_per_periodo);
        final ImageView slidingUpButtonVenditePeriodo = (ImageView) findViewById(R.id.sliding_up_button_vendite_periodo);
        slidingUpButtonVenditePeriodo.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                upSlideLayoutVenditePeriodo.scroll(slidingUpButtonVenditePeriodo);
            }
        });
        // etichetta id pv corrente
        String idPvDescrizioneCorrente = CurrentSettingSingleton.getInstance().getNumeroPuntoVenditaCorrente()
                +" - "+ CurrentSettingSingleton.getInstance().getDescrizionePuntoVenditaCorrente();
        TextView idPvDescrizioneTextViewCorrente = (TextView) findViewById(R.id.label_id_pv_vertical_vendite_periodo);
        if (idPvDescrizioneTextViewCorrente != null){
            idPvDescrizioneTextViewCorrente.setText(idPvDescrizioneCorrente);
        }

        // As in the other panels, the table's natural height goes to the sliding panel, and then
        // the table is hidden.
        contentButtonsLayout_vendite_periodo = (TableLayout) findViewById(R.id.controls_buttons_vertical_table_layout_vendite_periodo);
        if (controlButtonsControllerVertical_vendite_periodo == null) controlButtonsControllerVertical_vendite_periodo = new ControlButtonsControllerVerticalVenditePeriodo(this);
        if (contentButtonsLayout_vendite_periodo != null) {
            contentButtonsLayout_vendite_periodo.measure(0,0);
            upSlideLayoutVenditePeriodo.refreshHeight(contentButtonsLayout_vendite_periodo.getMeasuredHeight());
            upSlideLayoutVenditePeriodo.setControlButtons(contentButtonsLayout_vendite_periodo);// aggiungo il layout coi bottoni per la gestione sliding da programma
            //nascondo 'sto layout dei setting del giorno
            contentButtonsLayout_vendite_periodo.setVisibility(View.GONE);
        }
        // Runs after the lazy creation above, so the controller is never null here even on the
        // first call.
        controlButtonsControllerVertical_vendite_periodo.setChartView(chartView);
    }

    /**
     * Loads the saved characteristics and builds a names list that matches them index for index.
     * Both lists go to the adapter, and the names also go to the draggable list view. An empty
     * saved list gives an empty adapter, not null.
     */
    public void riempiViewCaratteristiche(){
        ArrayList<Caratteristica> listaCaratteristiche = new CaratteristicheController().getCaratteristiche(getBaseContext());
        ArrayList<String> strings = new ArrayList<String>();
        for ( int i = 0; i < listaCaratteristiche.size(); i++ ){
            strings.add(listaCaratteristiche.get(i).getName());
        }
        CaratteristicheArrayAdapter adapter = new CaratteristicheArrayAdapter(this, R.layout.text_view_layout, R.id.text_view, strings, listaCaratteristiche);
        DynamicListView listView = (DynamicListView)findViewById(R.id.listview);
        listView.setAdapter(adapter);
        // Kept so that visibilitaPannelloParametri and the exit dialog can save the adapter's
        // current list, not the list loaded here.
        adapterGlobal = adapter;
        // Single choice mode: at most one row is checked at a time.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setCheeseList(strings);
    }

    /**
     * Shows the sales-list frame and makes each of its direct children visible. postInvalidate
     * queues a redraw and may be called from any thread. The back key and every left-menu choice
     * hide the frame again.
     */
    public void attivaElencoVendite(){
        //mostro a schermo l'elenco vendite
        content_frame_elenco_vendite_vertical.setVisibility(View.VISIBLE);
        for (int i = 0; i < content_frame_elenco_vendite_vertical.getChildCount(); i++) {
            View child = content_frame_elenco_vendite_vertical.getChildAt(i);
            child.setVisibility(View.VISIBLE);
            child.postInvalidate();
        }
        // The outer container is also invalidated, so the area around the newly shown frame is
        // redrawn.
        FrameLayout container = (FrameLayout) findViewById(R.id.id_vertical_frame_layout_container);
        content_frame_elenco_vendite_vertical.postInvalidate();
        container.postInvalidate();
    }

}
