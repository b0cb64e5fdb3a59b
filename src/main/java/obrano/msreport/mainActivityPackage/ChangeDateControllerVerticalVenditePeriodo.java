/*
 * Keeps one shared, static selected date for the vendite per periodo vertical panel and lets the
 * user step it backward or forward with two arrow buttons. inizialize(Activity, ChartView) must
 * run first. It caches the activity, chart view and date label, shows the chart panel, hides the
 * list, wires both arrows and sets the date to now. The step size follows modalita: a day in
 * Chart, then Mese, Anno and Settimana. Each step refreshes the panel through
 * ControlButtonsControllerVerticalVenditePeriodo and rewrites the label through aggiornaCampoData.
 * setModalita switches the mode and, for Chart, runs initialization again and redraws the chart.
 */
package obrano.msreport.mainActivityPackage;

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

public class ChangeDateControllerVerticalVenditePeriodo {

    /**
     * Shared by every caller; it stays null until inizialize(Activity, ChartView) sets it to the
     * current moment.
     */
    private static Date data;
    private static ChartView drawView;
    private static TextView daysTextFieldGlobal;
    static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    static SimpleDateFormat sdf2 = new SimpleDateFormat("MMM yyyy", Locale.ITALIAN);
    static SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy");
    /**
     * Picks both the arrow step size and the label format. A string other than the four handled
     * ones leaves the date and the label unchanged, though the panel refresh still runs.
     */
    private static String modalita = "Chart";
    private static Activity mainActivity;

    public static String getFormattedDate() {
        return sdf.format(getDate());
    }

    /**
     * Reuses the activity and chart view cached by the two-argument overload, so that overload
     * must have run before. Like it, this resets the date to now.
     */
    public static void inizialize() {
        inizialize(mainActivity, drawView);
    }

    public static void inizialize(Activity activity, ChartView chartView) {
        modalita = "Chart";
        mainActivity = activity;
        drawView = chartView;

        TextView textViewDate = daysTextFieldGlobal = (TextView) activity.findViewById(R.id.day_textField_vendite_per_periodo);
        LinearLayout layoutGiorniDown = (LinearLayout) activity.findViewById(R.id.day_down_vendite_per_periodo);
        activity.findViewById(R.id.chart_panel_layout_vendite_per_periodo).setVisibility(View.VISIBLE);

        activity.findViewById(R.id.contentListHeaders_vendite_per_periodo).setVisibility(View.GONE);
        activity.findViewById(R.id.contentListView_vendite_per_periodo).setVisibility(View.GONE);
        ListView listView = (ListView) activity.findViewById(R.id.contentListView_vendite_per_periodo);
        listView.setOnItemClickListener(ElementiClickListener.getInstance(activity));

        // Only Chart mode redraws the chart here; the other modes rely on the panel refresh and
        // label update that follow.
        layoutGiorniDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modalita.equals("Chart")) {
                    setDate(DateUtil.dayDown(getDate()));
                    drawView.updateChart(getDate());
                } else if (modalita.equals("Mese")) {
                    setDate(DateUtil.monthDown(getDate()));
                } else if (modalita.equals("Anno")) {
                    setDate(DateUtil.yearDown(getDate()));
                }  else if (modalita.equals("Settimana")) {
                    setDate(DateUtil.weekDown(getDate()));
                }
                ControlButtonsControllerVerticalVenditePeriodo.aggiornaContenutoVerticalPanel();
                aggiornaCampoData();
            }
        });

        LinearLayout layoutGiorniUp = (LinearLayout) activity.findViewById(R.id.day_up_vendite_per_periodo);
        layoutGiorniUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modalita.equals("Chart")) {
                    setDate(DateUtil.dayUp(getDate()));
                    drawView.updateChart(getDate());
                } else if (modalita.equals("Mese")) {
                    setDate(DateUtil.monthUp(getDate()));
                } else if (modalita.equals("Anno")) {
                    setDate(DateUtil.yearUp(getDate()));
                } else if (modalita.equals("Settimana")) {
                    setDate(DateUtil.weekUp(getDate()));
                } else if (modalita.equals("Chart")) {
                    setDate(DateUtil.dayUp(getDate()));
                }
                ControlButtonsControllerVerticalVenditePeriodo.aggiornaContenutoVerticalPanel();
                aggiornaCampoData();
            }
        });


        // Changes the default locale for the whole process. sdf and sdf3 were already built with
        // the earlier default, while sdf2 names Italian explicitly.
        Locale.setDefault(Locale.ITALIAN);
        Date dataCorrente = new Date();
        setDate(dataCorrente);
        String formattedDate = sdf.format(getDate());
        textViewDate.setText(formattedDate);
    }

    public static Date getDate() {
        return data;
    }

    public static void setDate(Date date) {
        ChangeDateControllerVerticalVenditePeriodo.data = date;
    }

    public static String getModalita() {
        return modalita;
    }

    /**
     * Writes the label for the current mode and uses daysTextFieldGlobal, so it must not run
     * before inizialize(Activity, ChartView).
     */
    public static void aggiornaCampoData() {
        if (modalita.equals("Chart")) {
            String formattedDateGiornoStart = sdf.format(getDate());
            daysTextFieldGlobal.setText(formattedDateGiornoStart);
        } else if (modalita.equals("Mese")) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(getDate());
            setDate(calendar.getTime());
            String formattedDateMese = sdf2.format(getDate());
            daysTextFieldGlobal.setText(formattedDateMese.toUpperCase());
        } else if (modalita.equals("Anno")) {
            // Anno mode snaps the stored date to January 1 at local midnight of its year. Later
            // year steps therefore start from that day, and the label shows only the year.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(getDate());
            int annoCorrente = calendar.get(Calendar.YEAR);
            calendar = new GregorianCalendar(annoCorrente, 0, 1);
            setDate(calendar.getTime());
            String formattedDateAnno = sdf3.format(getDate());
            daysTextFieldGlobal.setText(formattedDateAnno);
        }  else if (modalita.equals("Settimana")) {
            String settimana = DateUtil.getWeekOfYear(getDate());
            daysTextFieldGlobal.setText(settimana);
        }
    }

    /**
     * The label is formatted for the new mode first. Entering Chart then runs inizialize again,
     * which resets the date to today, before the chart is redrawn for that date.
     */
    public static void setModalita(String modalitaP) {
        modalita = modalitaP;
        aggiornaCampoData();
        if(modalita.equals("Chart")){
            inizialize();
            drawView.updateChart(getDate());
        }
    }


}
