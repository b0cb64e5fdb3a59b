/*
 * Drives the main screen's reports after a demo login and checks totals, list sizes and chart
 * texts, either against fixed figures for store 1 or against sums that Dati computes for the same
 * days. Every simulated user action (a click, a menu row, a picked date) is followed by App.idle
 * so that posted work has run before anything is read back. The static helpers defined here are
 * shared by PanelsTest and LoginTest. Two tests call VenditePeriodoDataContainer directly to check
 * how a week on a Sunday or across the new year is grouped.
 */
package obrano.msreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import obrano.msreport.dto.ElementoPeriodo;
import obrano.msreport.mainActivityPackage.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The five reports of the main screen and the day's sales list, against the stand-in's data for store 1. */
@RunWith(RobolectricTestRunner.class)
public class MainReportsTest {

    /**
     * Rebuilt by setUp for every test, so no state of the screen carries over from one test to the
     * next.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        App.serverCallsInOrder();
        main = App.loginDemo();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** An amount as the screen shows it, with a decimal comma whatever locale its format was made in. */
    static String amount(Activity activity, int id) {
        // Every dot becomes a comma, so this suits amounts without a thousands separator, such as
        // 415.00, which reads as 415,00.
        return text(activity, id).replace('.', ',');
    }

    static void click(Activity activity, int id) {
        // performClick runs the listener at once; App.idle follows so that the caller asserts only
        // after anything the listener posted.
        activity.findViewById(id).performClick();
        App.idle();
    }

    /** The texts that the week chart draws: in its circle the title, the day's value and its quantity. */
    static List<String> chartTexts(ChartView chart) {
        final List<String> texts = new ArrayList<>();
        // The chart is given a 600×600 layout so that onDraw has a size to place its circle in;
        // the anonymous Canvas records each drawText string instead of drawing, so the list holds
        // the texts in the order they were drawn.
        chart.layout(0, 0, 600, 600);
        chart.onDraw(new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    /** The week chart draws in white and in colorBackgroundClear: both stand out from the panel that holds it. */
    static void chartMarksShow(View panel) {
        // This is the WCAG contrast ratio, (lighter luminance + 0.05) / (darker + 0.05); white on
        // black gives 1.05 / 0.05 = 21, and each mark must exceed 2 against the panel. The cast
        // needs the panel's background to be a plain ColorDrawable.
        float back = android.graphics.Color.luminance(((android.graphics.drawable.ColorDrawable) panel.getBackground()).getColor());
        for (int mark : new int[] {android.graphics.Color.WHITE, panel.getContext().getColor(R.color.colorBackgroundClear)}) {
            float ink = android.graphics.Color.luminance(mark);
            assertTrue((Math.max(back, ink) + 0.05) / (Math.min(back, ink) + 0.05) > 2);
        }
    }

    @Test
    public void salesByPeriod() throws Exception {
        chartMarksShow(main.findViewById(R.id.chart_panel_vendite_per_periodo));
        // Expected amounts are built with String.format in the default locale, so they carry the
        // same decimal mark as a default-locale format; on the first screen the circle shows
        // today's revenue of 340.16 over 6 units.
        List<String> circle = chartTexts(ChartView.drawView);
        assertTrue(circle.toString(), circle.contains("Ricavi"));
        assertTrue(circle.toString(), circle.contains(String.format("%.2f", 340.16) + " €"));
        assertTrue(circle.toString(), circle.contains("6 Unità"));

        // Day down steps the chart back one day, to 155.74; the cost button then turns the
        // circle's title to Costi and its value to that day's 68.00.
        click(main, R.id.day_down_vendite_per_periodo);
        assertTrue(chartTexts(ChartView.drawView).contains(String.format("%.2f", 155.74) + " €"));
        click(main, R.id.valore_c_vendite_periodo);
        assertTrue(chartTexts(ChartView.drawView).containsAll(List.of("Costi", String.format("%.2f", 68.0) + " €")));
        // These switch interval, unit and value back and forth; the week shown again must still
        // give a single total row rather than a duplicate.
        click(main, R.id.intervallo_s_vendite_periodo);
        click(main, R.id.udm_s_vendite_periodo);
        click(main, R.id.valore_u_vendite_periodo);
        // the same week shown again is still its one total row
        assertEquals(1, ((android.widget.ListView) main.findViewById(R.id.contentListView_vendite_per_periodo)).getAdapter().getCount());
        click(main, R.id.udm_g_vendite_periodo);
        click(main, R.id.valore_r_vendite_periodo);

        // By month the list is visible and the totals equal Dati.mese for this month; the quantity
        // is compared as an int, so 6.0 must show as "6".
        click(main, R.id.intervallo_m_vendite_periodo);
        assertEquals(View.VISIBLE, main.findViewById(R.id.contentListView_vendite_per_periodo).getVisibility());
        Dati month = Dati.mese("1", LocalDate.now());
        assertEquals(Dati.importo(month.venduto), text(main, R.id.totaleValore_vendite_per_periodo));
        assertEquals((int) month.quantita + "", text(main, R.id.totaleQuantita_vendite_per_periodo));
        click(main, R.id.udm_s_vendite_periodo);
        assertEquals(Dati.importo(month.venduto), text(main, R.id.totaleValore_vendite_per_periodo));
        // With the month interval, day down moves back a whole month, hence minusMonths(1).
        click(main, R.id.day_down_vendite_per_periodo);
        LocalDate before = LocalDate.now().minusMonths(1);
        assertEquals(Dati.importo(Dati.mese("1", before).venduto), text(main, R.id.totaleValore_vendite_per_periodo));
        // The year interval keeps the date just reached, so its year is that of last month: in
        // January this is the whole previous year, from day 1 to day lengthOfYear (365 or 366).
        click(main, R.id.intervallo_a_vendite_periodo);
        Dati year = Dati.vendite("1", before.withDayOfYear(1), before.withDayOfYear(before.lengthOfYear()));
        assertEquals(Dati.importo(year.venduto), text(main, R.id.totaleValore_vendite_per_periodo));
        assertEquals((int) year.quantita + "", text(main, R.id.totaleQuantita_vendite_per_periodo));
    }

    static Date date(LocalDate day) {
        // Midnight at the start of the day in the system default zone, the same zone
        // LocalDate.now() uses.
        return Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    @Test
    public void aSundayBelongsToTheWeekThatItEnds() {
        // previous(SUNDAY) is always strictly before today, so on a Sunday it gives the one a week
        // back; minusDays(6) is the Monday that opens that week. Both must get the same week
        // number, and the "G" elements for the Sunday must start on that Monday.
        LocalDate sunday = LocalDate.now().with(TemporalAdjusters.previous(DayOfWeek.SUNDAY));
        Date monday = date(sunday.minusDays(6));
        assertEquals(DateUtil.getWeekOfYear(monday), DateUtil.getWeekOfYear(date(sunday)));
        assertEquals(monday, VenditePeriodoDataContainer.getInstance().getElementiSettimana(date(sunday), "G", null).get(0).getData());
    }

    @Test
    public void aWeekAcrossNewYearLeavesEachYearItsOwnData() throws Exception {
        // Mid-December of last year: loading the chart's week for the 28th, which may run into
        // January, must leave the month view's element at index 1 with December's total as Dati
        // computes it.
        LocalDate december = LocalDate.now().minusYears(1).withMonth(12).withDayOfMonth(15);
        VenditePeriodoDataContainer.getInstance().getElementiSettimanaForChart(date(december.withDayOfMonth(28)), "G", null);
        ElementoPeriodo month = VenditePeriodoDataContainer.getInstance().getElementiMese(date(december), "M").get(1);
        assertEquals(Dati.mese("1", december).venduto, month.getVenduto(), 0.001);
    }

    static void pickDate(Activity activity, int picker, LocalDate date) {
        ((android.widget.DatePicker) activity.findViewById(picker)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
    }

    /** Switches the main screen to a report through its left menu. */
    static void report(Activity activity, int position) {
        android.widget.ListView menu = activity.findViewById(R.id.menu_sinistra_vertical);
        // The report is chosen by its row index, passed as both position and id, with no row view.
        menu.performItemClick(null, position, position);
        App.idle();
    }

    @Test
    public void salesByOperator() throws Exception {
        report(main, 1);
        click(main, R.id.intervallo_g_vendite_operatore);
        assertEquals("340,16", text(main, R.id.totaleValore_vendite_per_operatore));
        assertEquals("6", text(main, R.id.totaleQuantita_vendite_per_operatore));
        click(main, R.id.valore_u_vendite_operatore);
        assertEquals("Utili", text(main, R.id.textViewList_head3_vendite_per_operatore));
        assertEquals("184,16", text(main, R.id.totaleValore_vendite_per_operatore));
        // Day down gives yesterday: 155.74 sold less 68.00 cost leaves the 87.74 profit; today's
        // 340.16 and 184.16 likewise imply 156.00 of cost.
        click(main, R.id.day_down_vendite_per_operatore);
        assertEquals("87,74", text(main, R.id.totaleValore_vendite_per_operatore));
        click(main, R.id.intervallo_m_vendite_operatore);
        // After day down the month report covers yesterday's month, which on the first of a month
        // is the previous month.
        Dati month = Dati.mese("1", LocalDate.now().minusDays(1));
        assertEquals(Dati.importo(month.venduto - month.costo), text(main, R.id.totaleValore_vendite_per_operatore));
    }

    @Test
    public void topTen() {
        report(main, 2);
        android.widget.Spinner spinner = main.findViewById(R.id.spinnerTopTenVertical);
        // Row 4 of the spinner groups the top ten by the field headed "Colore"; App.idle lets the
        // selection listener run before the interval is clicked.
        spinner.setSelection(4);
        App.idle();
        click(main, R.id.intervallo_g_top_ten);
        click(main, R.id.valori_r_top_ten);
        android.widget.ListView list = main.findViewById(R.id.contentListView_top_ten_vertical);
        assertEquals("Colore", text(main, R.id.textViewList_head1_top_ten));
        assertEquals("Bianco", list.getAdapter().getItem(0).toString());
        // Today has four colours summing to 340,16; yesterday, after day down, only two, with
        // Rosso first and 155,74 in all.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("340,16", text(main, R.id.totaleValore_top_ten));
        click(main, R.id.day_down_top_ten);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Rosso", list.getAdapter().getItem(0).toString());
        assertEquals("155,74", text(main, R.id.totaleValore_top_ten));
    }

    @Test
    public void topTenSortsARowWithoutTheValue() throws Exception {
        // getDouble throws on a missing key, so the comparator must cope with a row lacking
        // "Venduto": here that row sorts first and the row with 5 ends at index 1.
        List<JSONObject> rows = new ArrayList<>(List.of(new JSONObject("{\"Venduto\":5}"), new JSONObject("{}")));
        Collections.sort(rows, new JSONObjectComparator("Venduto"));
        assertEquals(5, rows.get(1).getDouble("Venduto"), 0);
    }

    @Test
    public void dailyCashReport() {
        report(main, 3);
        android.widget.ListView list = main.findViewById(R.id.contentListView_rep_cassa_vertical);
        // Today's cash report has three rows totalling 415,00; the day before totals 190,00, and
        // five days back 110,00.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("415,00", amount(main, R.id.totale_importo_rep_cassa));
        click(main, R.id.day_down_rep_cassa);
        assertEquals("190,00", amount(main, R.id.totale_importo_rep_cassa));
        View sheet = openSheet(main, R.id.sliding_up_button_rep_cassa, R.id.controls_buttons_vertical_table_layout_rep_cassa);
        openPicker(main, R.id.date_picker_text_field_rep_cassa, R.id.date_picker_rep_cassa);
        pickDate(main, R.id.date_picker_rep_cassa, LocalDate.now().minusDays(5));
        // Tapping the date field again closes the picker and applies the date; the sheet must then
        // slide fully off screen.
        click(main, R.id.date_picker_text_field_rep_cassa);
        App.slide(main);
        assertTrue(App.offScreen(sheet));
        assertEquals("110,00", amount(main, R.id.totale_importo_rep_cassa));
        // The info button must leave a showing dialog.
        click(main, R.id.info_button);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens a report's options sheet with its arrow and checks that all its buttons show. */
    static View openSheet(Activity activity, int arrow, int buttons) {
        // App.slide follows the arrow so the sheet has finished moving before the test checks that
        // every button of it is whole on screen; the sheet is returned so callers can later check
        // it has left.
        click(activity, arrow);
        App.slide(activity);
        View sheet = activity.findViewById(buttons);
        assertTrue(App.whole(sheet));
        return sheet;
    }

    /** Taps a date field of an open sheet and checks that the field and its whole picker show. */
    static void openPicker(Activity activity, int field, int picker) {
        // The picker opens below its field, so both the field and the whole picker must be on
        // screen once the slide ends.
        click(activity, field);
        App.slide(activity);
        assertTrue(App.whole(activity.findViewById(field)));
        assertTrue(App.whole(activity.findViewById(picker)));
    }

    /**
     * Runs at 411×891 dp, xxhdpi, where the open sheet and each date picker must fit whole on
     * screen.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void receiptAverages() {
        report(main, 4);
        int sheet = R.id.controls_buttons_vertical_table_layout_media_scontrini;
        openSheet(main, R.id.sliding_up_button_media_scontrini, sheet);
        openPicker(main, R.id.date_picker_text_start_date_media_scontrini, R.id.date_picker_media_scontrini_start);
        // A start date nine days back yields five list rows, with the averages taken over those
        // days.
        pickDate(main, R.id.date_picker_media_scontrini_start, LocalDate.now().minusDays(9));
        click(main, R.id.date_picker_text_start_date_media_scontrini);
        App.slide(main);
        assertTrue(App.offScreen(main.findViewById(sheet)));
        android.widget.ListView list = main.findViewById(R.id.contentListView_media_scontrini_vertical);
        assertEquals(5, list.getAdapter().getCount());
        // averages over the five days: receipts a day, value a receipt
        assertEquals("1", text(main, R.id.totale_medie_val2));
        assertEquals("145,67", amount(main, R.id.totale_medie_val4));
        openSheet(main, R.id.sliding_up_button_media_scontrini, sheet);
        openPicker(main, R.id.date_picker_text_end_date_media_scontrini, R.id.date_picker_media_scontrini_end);
        // An end date twenty days back falls before the start date nine days back, so an error
        // dialog appears and the list keeps its five rows.
        pickDate(main, R.id.date_picker_media_scontrini_end, LocalDate.now().minusDays(20));
        click(main, R.id.date_picker_text_end_date_media_scontrini);
        TextView message = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Intervallo di date non valido", message.getText().toString());
        assertEquals(5, list.getAdapter().getCount());
    }

    /** Taps today's row in the period list by month and day. */
    static void showTodaySales(Activity main) {
        click(main, R.id.intervallo_m_vendite_periodo);
        android.widget.ListView days = main.findViewById(R.id.contentListView_vendite_per_periodo);
        // Rows start at day 1 on index 0, so the day of the month minus one is today's row: on the
        // 14th, row 13.
        int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
        days.performItemClick(null, today - 1, today - 1);
        App.idle();
    }

    @Test
    public void daySalesList() {
        showTodaySales(main);
        assertTrue(main.findViewById(R.id.content_frame_vertical_elenco_vendite).isShown());
        // The date is formatted dd/MM/yyyy, so the heading reads like "Vendite del 05/03/…".
        assertEquals("Vendite del " + new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date()),
                text(main, R.id.day_textField_elenco_vendite));
        android.widget.ListView sales = main.findViewById(R.id.contentListView_elenco_vendite);
        assertEquals(5, sales.getAdapter().getCount());
        View first = sales.getAdapter().getView(0, null, sales);
        assertEquals("09:15", ((TextView) first.findViewById(R.id.item_elenco_vendite_verticale_time)).getText().toString());
        assertEquals("2", ((TextView) first.findViewById(R.id.item_elenco_vendite_verticale_quantita)).getText().toString());
        assertEquals("Descrizione: Camicia lino",
                ((TextView) first.findViewById(R.id.item_elenco_vendite_verticale_1_elemento_1_sottoelemento)).getText().toString());

        // every characteristic the panel offers names a field of the sale
        obrano.msreport.dto.VenditaDto sale = ElencoVenditeController.listaVenditePerGiorno.get(0);
        for (obrano.msreport.dto.Caratteristica c : new CaratteristicheController().getCaratteristiche(main)) {
            org.junit.Assert.assertNotNull(c.getName(), sale.getProprieta(CaratteristicheController.getCodice(c.getName())));
        }

        // Key action 0 is ACTION_DOWN; Back on the day's list hides it.
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, main.findViewById(R.id.content_frame_vertical_elenco_vendite).getVisibility());
    }
}
