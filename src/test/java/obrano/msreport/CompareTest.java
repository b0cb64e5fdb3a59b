/*
 * Drives the compare activity end to end. Each test logs in as the demo user, opens one report on
 * the main screen and presses its compare button. It then checks what the landscape panels show as
 * buttons, arrows, lists and menus are used. Month totals come from Dati, summed from the data
 * file, and single-day figures are fixed strings. Some checks read the static chart views of
 * ChangeDateControllerHorizontal_vendite_periodo directly.
 */
package obrano.msreport;

import static obrano.msreport.MainReportsTest.chartTexts;
import static obrano.msreport.MainReportsTest.click;
import static obrano.msreport.MainReportsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import java.time.LocalDate;

import obrano.msreport.compareActivityPackage.ChangeDateControllerHorizontal_vendite_periodo;
import obrano.msreport.compareActivityPackage.CompareActivity;
import obrano.msreport.mainActivityPackage.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The landscape compare screen, opened from the main screen's reports, against store 1's data. */
@RunWith(RobolectricTestRunner.class)
public class CompareTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Must come before the login, so the login request runs inline and the main screen has
        // been started when next reads it.
        App.serverCallsInOrder();
        main = App.loginDemo();
    }

    private CompareActivity compare(int report, int button) throws Exception {
        MainReportsTest.report(main, report);
        click(main, button);
        // The main screen closes itself when it switches to compare.
        assertTrue(main.isFinishing());
        return App.next(main);
    }

    static String mese(LocalDate day) {
        // Italian abbreviated month plus year, upper-cased, as the month labels show it.
        return day.format(java.time.format.DateTimeFormatter.ofPattern("MMM yyyy", java.util.Locale.ITALIAN)).toUpperCase();
    }

    @Test
    public void salesByPeriod() throws Exception {
        CompareActivity compare = compare(0, R.id.compare_activity_button_vendite_periodo);
        // The screen opens on the charts.
        assertTrue(compare.findViewById(R.id.chart_panel_left_vendite_periodo).isShown());
        MainReportsTest.chartMarksShow(compare.findViewById(R.id.chart_panel_left_vendite_periodo));
        MainReportsTest.chartMarksShow(compare.findViewById(R.id.chart_panel_right_vendite_periodo));
        // Moves the left side one day back, so the two sides now show yesterday against today.
        click(compare, R.id.day_down_left_vendite_periodo);
        assertTrue(chartTexts(ChangeDateControllerHorizontal_vendite_periodo.drawViewLeft).contains("3 Unità"));
        assertTrue(chartTexts(ChangeDateControllerHorizontal_vendite_periodo.drawViewRight).contains("6 Unità"));

        // Interval M swaps the charts for the lists and both sides for month totals; the left side
        // keeps yesterday's date.
        click(compare, R.id.intervallo_m_horizontal_vendite_periodo);
        assertFalse(compare.findViewById(R.id.chart_panel_left_vendite_periodo).isShown());
        assertTrue(compare.findViewById(R.id.contentListView_right_vendite_periodo).isShown());
        Dati month = Dati.mese("1", LocalDate.now());
        assertEquals(Dati.importo(month.venduto), text(compare, R.id.totaleValoreHorizontalRight_vendite_periodo));
        click(compare, R.id.day_down_left_vendite_periodo);
        // The left date was yesterday, so its month one step back is the one expected; the right
        // side is unchanged.
        Dati before = Dati.mese("1", LocalDate.now().minusDays(1).minusMonths(1));
        assertEquals(Dati.importo(before.venduto), text(compare, R.id.totaleValoreHorizontalLeft_vendite_periodo));
        assertEquals(Dati.importo(month.venduto), text(compare, R.id.totaleValoreHorizontalRight_vendite_periodo));
        // Value C switches the list header and both totals to costs.
        click(compare, R.id.valore_c_horizontal_vendite_periodo);
        assertEquals("Costi", text(compare, R.id.textViewList_head3_left_vendite_periodo));
        assertEquals(Dati.importo(before.costo), text(compare, R.id.totaleValoreHorizontalLeft_vendite_periodo));
        assertEquals(Dati.importo(month.costo), text(compare, R.id.totaleValoreHorizontalRight_vendite_periodo));
    }

    @Test
    public void salesByOperatorAndTopTen() throws Exception {
        CompareActivity compare = compare(1, R.id.compara_activity_button_vendite_operatore);
        assertTrue(compare.findViewById(R.id.content_frame_horizontal_vendite_per_operatore).isShown());
        // Single-day operator totals are checked as fixed amounts.
        assertEquals("340,16", text(compare, R.id.totaleValoreHorizontalLeft_vendite_operatore));
        click(compare, R.id.day_down_left_vendite_operatore);
        assertEquals("155,74", text(compare, R.id.totaleValoreHorizontalLeft_vendite_operatore));
        assertEquals("340,16", text(compare, R.id.totaleValoreHorizontalRight_vendite_operatore));
        // Value U changes what the totals sum, so the right side now reads 184,16.
        click(compare, R.id.valore_u_horizontal_vendite_operatore);
        assertEquals("184,16", text(compare, R.id.totaleValoreHorizontalRight_vendite_operatore));
        // each arrow moves its side's month label with its data
        click(compare, R.id.intervallo_m_horizontal_vendite_operatore);
        // The left side is still on yesterday from the earlier arrow, while the right side is on
        // today.
        LocalDate leftDay = LocalDate.now().minusDays(1);
        click(compare, R.id.day_down_left_vendite_operatore);
        assertEquals(mese(leftDay.minusMonths(1)), text(compare, R.id.day_textField_left_vendite_operatore));
        click(compare, R.id.day_up_left_vendite_operatore);
        assertEquals(mese(leftDay), text(compare, R.id.day_textField_left_vendite_operatore));
        click(compare, R.id.day_down_right_vendite_operatore);
        assertEquals(mese(LocalDate.now().minusMonths(1)), text(compare, R.id.day_textField_right_vendite_operatore));
        click(compare, R.id.day_up_right_vendite_operatore);
        assertEquals(mese(LocalDate.now()), text(compare, R.id.day_textField_right_vendite_operatore));

        // Returning to main and opening the top-ten report exercises a second compare screen in
        // the same run.
        click(compare, R.id.main_activity_button_vendite_operatore);
        main = App.next(compare);
        compare = compare(2, R.id.compare_activity_button_top_ten);
        assertTrue(compare.findViewById(R.id.content_frame_horizontal_top_ten).isShown());
        ((android.widget.Spinner) compare.findViewById(R.id.spinnerTopTenHorizontal)).setSelection(4);
        // Spinner index 4 is Colore in arrayCaratteristicheTopTen, which then heads the first
        // column; idling lets the selection take effect.
        App.idle();
        click(compare, R.id.intervallo_g_horizontal_top_ten);
        click(compare, R.id.ordinamento_r_horizontal_top_ten);
        ListView left = compare.findViewById(R.id.contentListView_left_top_ten);
        assertEquals("Colore", text(compare, R.id.textViewList_head1_left_top_ten));
        assertEquals("Bianco", left.getAdapter().getItem(0).toString());
        // One day back, the left list has two rows, and the totals match the operator figures for
        // yesterday and today.
        click(compare, R.id.day_down_left_top_ten);
        assertEquals(2, left.getAdapter().getCount());
        assertEquals("155,74", text(compare, R.id.totaleValoreHorizontalLeft_top_ten));
        assertEquals("340,16", text(compare, R.id.totaleValoreHorizontalRight_top_ten));
    }

    @Test
    public void daySalesListOnOneSide() throws Exception {
        CompareActivity compare = compare(0, R.id.compare_activity_button_vendite_periodo);
        click(compare, R.id.intervallo_m_horizontal_vendite_periodo);
        ListView right = compare.findViewById(R.id.contentListView_right_vendite_periodo);
        // The month list has one row per day from the 1st, so today's row sits at position day
        // minus one.
        int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
        // Scrolls that row into view; it has a child view only once laid out, hence the idle.
        right.setSelection(today - 1);
        App.idle();
        // Child views are indexed from the first visible row, not from the start of the adapter.
        android.view.View row = right.getChildAt(today - 1 - right.getFirstVisiblePosition());
        right.performItemClick(row, today - 1, today - 1);
        App.idle();
        // Opening a day's sales replaces only the right panel, and the left side stays on the
        // month list.
        assertTrue(compare.findViewById(R.id.horizontal_content_panel_right_elenco_vendite).isShown());
        assertFalse(compare.findViewById(R.id.vertical_content_panel_right_vendite_periodo).isShown());
        assertTrue(compare.findViewById(R.id.vertical_content_panel_left_vendite_periodo).isShown());
        assertEquals("Vendite del " + new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date()),
                text(compare, R.id.day_textField_elenco_vendite_right));
        assertEquals(5, ((ListView) compare.findViewById(R.id.contentListView_elenco_vendite_right)).getAdapter().getCount());

        // The first back press closes the day list, and the second leaves compare for the main
        // screen.
        compare.onBackPressed();
        assertFalse(compare.findViewById(R.id.horizontal_content_panel_right_elenco_vendite).isShown());
        assertTrue(compare.findViewById(R.id.vertical_content_panel_right_vendite_periodo).isShown());
        compare.onBackPressed();
        assertTrue(compare.isFinishing());
        assertTrue(App.next(compare) instanceof MainActivity);
    }

    @Test
    public void storePickerMenuAndReturn() throws Exception {
        CompareActivity compare = compare(0, R.id.compare_activity_button_vendite_periodo);
        click(compare, R.id.intervallo_m_horizontal_vendite_periodo);
        // Picking store 2 on the period panel also changes the top-ten label and the operator
        // totals, so all panels share the choice.
        PanelsTest.pick(compare, R.id.cambio_pv_button_horizontal_vendite_periodo, "2 - Stazione");
        assertEquals("2 - Stazione", text(compare, R.id.label_id_pv_horizontal_top_ten));
        assertEquals(Dati.importo(Dati.mese("2", LocalDate.now()).venduto), text(compare, R.id.totaleValoreHorizontalLeft_vendite_periodo));
        assertEquals("135,24", text(compare, R.id.totaleValoreHorizontalLeft_vendite_operatore));

        // Right menu item 2 opens the parameters panel and item 0 leaves it; left menu item 2
        // switches to top ten.
        PanelsTest.menu(compare, R.id.btn_settings2_horizontal, R.id.menu_destra_horizontal, 2);
        assertTrue(compare.findViewById(R.id.horizontal_content_parametri).isShown());
        PanelsTest.menu(compare, R.id.btn_settings2_horizontal, R.id.menu_destra_horizontal, 0);
        assertFalse(compare.findViewById(R.id.horizontal_content_parametri).isShown());
        PanelsTest.menu(compare, R.id.btn_menu_left_horizontal, R.id.menu_sinistra_horizontal, 2);
        assertTrue(compare.findViewById(R.id.content_frame_horizontal_top_ten).isShown());
        assertFalse(compare.findViewById(R.id.content_frame_horizontal_vendite_per_periodo).isShown());
        PanelsTest.pick(compare, R.id.cambio_pv_button_horizontal_top_ten, "1 - Centro");

        click(compare, R.id.main_activity_button_top_ten);
        assertTrue(compare.isFinishing());
        MainActivity back = App.next(compare);
        // The store picked last on compare is kept on the main screen.
        assertEquals("1 - Centro", text(back, R.id.label_id_pv_vertical_vendite_periodo));
    }
}
