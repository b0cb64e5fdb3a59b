/*
 * Tests of the main screen's panels after a demo login: choosing a store or the whole company, the
 * characteristics panel with its selection limit, drag to reorder and persistence, the side menus,
 * and the order in which Back closes things before asking to exit. The store choice is shared:
 * picking through one report's button changes the label and the figures of every report, and the
 * tests check sums across stores, such as the company totals adding the two stores' figures. The
 * last test picks store 1 again at its end so that later tests start from it.
 */
package obrano.msreport;

import static obrano.msreport.MainReportsTest.amount;
import static obrano.msreport.MainReportsTest.chartTexts;
import static obrano.msreport.MainReportsTest.click;
import static obrano.msreport.MainReportsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import obrano.msreport.adapter.CaratteristicheArrayAdapter;
import obrano.msreport.mainActivityPackage.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The store picker, the characteristics panel, the menus and Back on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PanelsTest {

    /**
     * Rebuilt by setUp for each test from a fresh demo login.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        App.serverCallsInOrder();
        main = App.loginDemo();
    }

    /** Opens the store picker from a report's button and picks the row that shows the given text. */
    static Dialog pick(android.app.Activity activity, int button, String row) {
        click(activity, button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lista_pv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View view = list.getAdapter().getView(i, null, list);
            if (row != null && ((android.widget.TextView) view).getText().toString().equals(row)) {
                list.performItemClick(view, i, i);
                App.idle();
            }
        }
        return dialog;
    }

    @Test
    public void storePicker() {
        // The picker lists five rows; Cancel closes it and leaves store 1, which the top ten's
        // label also shows, since the store is shared by all reports.
        Dialog dialog = pick(main, R.id.cambio_pv_button_vendite_periodo, null);
        assertEquals(5, ((ListView) dialog.findViewById(R.id.lista_pv)).getAdapter().getCount());
        dialog.findViewById(R.id.pulsante_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("1 - Centro", text(main, R.id.label_id_pv_vertical_top_ten));

        // Store 2 sold 3 units today and has 165,00 in its cash report.
        dialog = pick(main, R.id.cambio_pv_button_top_ten, "2 - Stazione");
        assertFalse(dialog.isShowing());
        assertEquals("2 - Stazione", text(main, R.id.label_id_pv_vertical_media_scontrini));
        assertTrue(chartTexts(ChartView.drawView).contains("3 Unità"));
        MainReportsTest.report(main, 3);
        assertEquals("165,00", amount(main, R.id.totale_importo_rep_cassa));

        // The company row joins both stores: cash 415,00 + 165,00 = 580,00 and units 6 + 3 = 9.
        pick(main, R.id.cambio_pv_button_rep_cassa, "Moda Rossi Srl");
        assertEquals("Moda Rossi Srl", text(main, R.id.label_id_pv_vertical_vendite_periodo));
        assertEquals("580,00", amount(main, R.id.totale_importo_rep_cassa));
        assertTrue(chartTexts(ChartView.drawView).contains("9 Unità"));

        // Picking store 1 again clears the company flag and brings back its own figures.
        pick(main, R.id.cambio_pv_button_vendite_periodo, "1 - Centro");
        assertFalse(CurrentSettingSingleton.getInstance().isTotaleAzienda());
        assertEquals("415,00", amount(main, R.id.totale_importo_rep_cassa));
        MainReportsTest.report(main, 1);
        click(main, R.id.intervallo_g_vendite_operatore);
        assertEquals("340,16", text(main, R.id.totaleValore_vendite_per_operatore));
    }

    /** Opens a side menu with its button as a user does, checks that all its rows are on screen and taps one. */
    static void menu(android.app.Activity activity, int button, int list, int position) {
        // App.slide runs after the button so the menu has finished opening; as many child views as
        // adapter rows means every row was laid out, and each must be whole on screen. The final
        // slide lets the menu close after the tap.
        click(activity, button);
        App.slide(activity);
        ListView menu = activity.findViewById(list);
        assertEquals(menu.getAdapter().getCount(), menu.getChildCount());
        for (int i = 0; i < menu.getChildCount(); i++) assertTrue("row " + i, App.whole(menu.getChildAt(i)));
        menu.performItemClick(menu.getChildAt(position), position, position);
        App.idle();
        App.slide(activity);
    }

    static boolean check(ListView list, int position) {
        // A fresh row view is built from the adapter and its checkbox clicked; the returned state
        // is false when the adapter refuses the check.
        android.widget.CheckBox box = list.getAdapter().getView(position, null, list).findViewById(R.id.id_checkbox);
        box.performClick();
        return box.isChecked();
    }

    @Test
    public void characteristicsPanel() throws Exception {
        menu(main, R.id.btn_menu_right, R.id.menu_destra_vertical, 2);
        assertTrue(main.findViewById(R.id.vertical_content_parametri).isShown());
        DynamicListView list = main.findViewById(R.id.listview);
        CaratteristicheArrayAdapter adapter = (CaratteristicheArrayAdapter) list.getAdapter();
        // Four characteristics start selected; checking rows 6 and 10 makes six, where index 4,
        // just after the first four, holds Stagione, and a seventh check is refused.
        assertEquals(4, adapter.contaOggettiSelezionati());
        assertTrue(check(list, 6));
        assertEquals("Stagione", adapter.getItem(4));
        assertTrue(check(list, 10));
        assertFalse("a seventh check is refused", check(list, 12));
        assertEquals(6, adapter.contaOggettiSelezionati());

        // long press on the first row, then drag it over the third
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, adapter.getItemId(0));
        android.view.View third = list.getChildAt(2);
        float y = third.getTop() + third.getHeight() / 2f;
        list.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, 10, y, 0));
        list.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, y, 0));
        assertEquals("Codice Articolo", adapter.getItem(0));
        assertEquals("Descrizione", adapter.getItem(2));

        // Closing the panel through row 0 of the right menu; a new MainActivity must then show the
        // same order and the same six selected, so both are kept beyond the activity.
        menu(main, R.id.btn_menu_right, R.id.menu_destra_vertical, 0);
        assertFalse(main.findViewById(R.id.vertical_content_parametri).isShown());
        MainActivity again = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        CaratteristicheArrayAdapter restored = (CaratteristicheArrayAdapter) ((ListView) again.findViewById(R.id.listview)).getAdapter();
        assertEquals(adapter.getListaCaratteristiche().size(), restored.getCount());
        for (int i = 0; i < restored.getCount(); i++) assertEquals(adapter.getItem(i), restored.getItem(i));
        assertEquals(6, restored.contaOggettiSelezionati());

        // The day's sales rows follow the panel's new order: Codice Articolo in the first slot and
        // Stagione in the fifth.
        MainReportsTest.showTodaySales(again);
        ListView sales = again.findViewById(R.id.contentListView_elenco_vendite);
        android.view.View row = sales.getAdapter().getView(0, null, sales);
        assertEquals("Codice Articolo: A001", ((android.widget.TextView) row.findViewById(R.id.item_elenco_vendite_verticale_1_elemento_1_sottoelemento)).getText().toString());
        assertEquals("Stagione: PE", ((android.widget.TextView) row.findViewById(R.id.item_elenco_vendite_verticale_1_elemento_5_sottoelemento)).getText().toString());
    }

    @Test
    public void menusAndBack() throws Exception {
        // Row 1 of the left menu shows the operator report in place of the period report; row 0
        // brings the period report back.
        menu(main, R.id.btn_menu_left_vertical, R.id.menu_sinistra_vertical, 1);
        assertTrue(main.findViewById(R.id.content_frame_vertical_vendite_operatore).isShown());
        assertFalse(main.findViewById(R.id.content_frame_vertical_vendite_per_periodo).isShown());
        menu(main, R.id.btn_menu_left_vertical, R.id.menu_sinistra_vertical, 0);

        MainReportsTest.showTodaySales(main);
        // Opening the characteristics panel over the day's list and then choosing row 0 must close
        // both.
        menu(main, R.id.btn_menu_right, R.id.menu_destra_vertical, 2);
        menu(main, R.id.btn_menu_right, R.id.menu_destra_vertical, 0);
        assertFalse(main.findViewById(R.id.vertical_content_parametri).isShown());
        assertFalse(main.findViewById(R.id.content_frame_vertical_elenco_vendite).isShown());

        MainReportsTest.showTodaySales(main);
        // Back closes one layer at a time: first the day's list, then the characteristics panel,
        // and only with nothing open does it ask to leave the app.
        android.view.KeyEvent back = new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK);
        main.onKeyDown(back.getKeyCode(), back);
        assertFalse(main.findViewById(R.id.content_frame_vertical_elenco_vendite).isShown());
        menu(main, R.id.btn_menu_right, R.id.menu_destra_vertical, 2);
        main.onKeyDown(back.getKeyCode(), back);
        assertFalse(main.findViewById(R.id.vertical_content_parametri).isShown());
        main.onKeyDown(back.getKeyCode(), back);
        App.idle();
        android.support.v7.app.AlertDialog exit = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Si è sicuri di voler uscire dall'applicazione?",
                ((android.widget.TextView) exit.findViewById(android.R.id.message)).getText().toString());
        assertFalse(main.isFinishing());
        // Confirming the exit dialog finishes the activity.
        exit.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        assertTrue(main.isFinishing());

        MainActivity other = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 3 of the right menu opens the login with the database and user kept but the password
        // cleared; with no password the login does not finish by itself.
        menu(other, R.id.btn_menu_right, R.id.menu_destra_vertical, 3);
        LoginActivity login = App.next(other);
        assertEquals("", text(login, R.id.login_password));
        assertEquals("DEMO", text(login, R.id.login_database));
        assertEquals("demo", text(login, R.id.login_username));
        assertFalse(login.isFinishing());
    }

    @Test
    public void companyTotalsMergeTheStores() throws Exception {
        // The company row is picked; the compare screen and the return to a newly made main screen
        // must keep its chart at the company's 9 units.
        pick(main, R.id.cambio_pv_button_vendite_periodo, "Moda Rossi Srl");
        // the main screen made anew on the way back from the compare screen keeps the company's total
        click(main, R.id.compare_activity_button_vendite_periodo);
        android.app.Activity compare = App.next(main);
        click(compare, R.id.main_activity_button_vendite_periodo);
        main = App.next(compare);
        assertTrue(chartTexts(ChartView.drawView).contains("9 Unità"));

        MainReportsTest.report(main, 1);
        click(main, R.id.intervallo_g_vendite_operatore);
        // The company's day: 340,16 + 135,24 from store 2 = 475,40, and 6 + 3 = 9 units.
        assertEquals("475,40", text(main, R.id.totaleValore_vendite_per_operatore));
        assertEquals("9", text(main, R.id.totaleQuantita_vendite_per_operatore));

        MainReportsTest.report(main, 2);
        ((android.widget.Spinner) main.findViewById(R.id.spinnerTopTenVertical)).setSelection(4);
        App.idle();
        click(main, R.id.intervallo_g_top_ten);
        click(main, R.id.valori_r_top_ten);
        ListView topTen = main.findViewById(R.id.contentListView_top_ten_vertical);
        // Blu sells in both stores: 45,08 + 135,24 puts it before Bianco's 163,93
        assertEquals("Blu", topTen.getAdapter().getItem(0).toString());
        assertEquals(4, topTen.getAdapter().getCount());
        assertEquals("475,40", text(main, R.id.totaleValore_top_ten));

        MainReportsTest.report(main, 3);
        // the two stores' Contanti make one row
        assertEquals(3, ((ListView) main.findViewById(R.id.contentListView_rep_cassa_vertical)).getAdapter().getCount());

        MainReportsTest.report(main, 4);
        // Receipt averages for the company collapse into one row: 4 receipts, and 580,00 cash / 4
        // = 145,00 a receipt.
        assertEquals(1, ((ListView) main.findViewById(R.id.contentListView_media_scontrini_vertical)).getAdapter().getCount());
        assertEquals("4", text(main, R.id.totale_medie_val2));
        assertEquals("145,00", amount(main, R.id.totale_medie_val4));

        // the other company's store is asked for by its id, not by its number 1
        pick(main, R.id.cambio_pv_button_media_scontrini, "Calzature Bianchi Spa");
        assertEquals("1", text(main, R.id.totale_medie_val2));
        MainReportsTest.report(main, 3);
        assertEquals("330,00", amount(main, R.id.totale_importo_rep_cassa));

        // back to the default store, as the other tests expect it
        pick(main, R.id.cambio_pv_button_media_scontrini, "1 - Centro");
    }
}
