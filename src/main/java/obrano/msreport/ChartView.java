/*
 * A custom View that draws a seven-day bar chart for the week containing a reference date, with a
 * circle above it showing the chart title, the value in € and the quantity for that date's own
 * day. updateChart(Date) reads the criterion, its maximum and the week's day entries from the
 * VenditePeriodoDataContainer singleton, and stores per-day raw values, rounded bar values and
 * fractions of the maximum in fields. It then sets the disegna flag and invalidates the view.
 * onDraw reads those fields, so it draws nothing until updateChart has run at least once.
 */
package obrano.msreport;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.util.Date;
import java.util.Map;

import obrano.msreport.dto.ElementoPeriodo;
import obrano.msreport.mainActivityPackage.MainActivity;

public class ChartView extends View {

    /**
     * Static handle to the most recently constructed instance; each constructor call overwrites
     * it.
     */
    public static ChartView drawView;
    Paint paint = new Paint();
    Paint tPaint = new Paint();
    Paint whitePaint = new Paint();
    Paint kPaint = new Paint();
    String titoloGrafico = "";
    Paint textCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint textCenter2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint textCenter3 = new Paint(Paint.ANTI_ALIAS_FLAG);
    int larghezzaRettangolo;
    /**
     * Shared by all instances and null until updateChart(Date) has run, so the no-argument
     * updateChart depends on an earlier dated call.
     */
    public static Date dataCorrente;
    /**
     * Index 0-6 of the reference day within the week; it picks the day shown in the circle and the
     * highlighted label and bar.
     */
    int dayOfWeek = 0;
    /**
     * Per-day bar values, slot N holding day index N-1: rounded to int and clamped to zero or
     * more.
     */
    int valore1, valore2, valore3, valore4, valore5, valore6, valore7;
    /**
     * Each bar's height as a fraction of the criterion's maximum, computed from the clamped,
     * rounded value.
     */
    double perc1, perc2, perc3, perc4, perc5, perc6, perc7;
    /**
     * Unrounded values and quantities per day; the circle shows these for the selected day, so a
     * negative value still appears there even though its bar is clamped.
     */
    double val1, val2, val3, val4, val5, val6, val7;
    double qta1, qta2, qta3, qta4, qta5, qta6, qta7;
    Canvas canvas;
    Activity activity;
    /**
     * Stays false until updateChart completes, which keeps onDraw from painting fields that are
     * not filled in yet.
     */
    boolean disegna = false;

    /**
     * The View is built on the application context, while the activity is kept for the
     * MainActivity size check and for resolving colours.
     */
    public ChartView(Activity act) {
        super(act.getApplicationContext());
        drawView = this;
        activity = act;
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setDither(true);
        whitePaint.setStyle(Paint.Style.FILL);
    }

    public void updateChart() {
        updateChart(dataCorrente);
    }

    /**
     * Aggiorna il grafico utilizzando la data indicata per determinare la settimana da leggere e il giorno corrente
     *
     * @param dataRif data di riferimento
     */
    public void updateChart(Date dataRif) {
        dataCorrente = dataRif;
        String tipoDato = VenditePeriodoDataContainer.getInstance().getCriterio();
        // Maps the day returned by DateUtil to a 0-based index; a return of 4 gives dayOfWeek 3.
        dayOfWeek = DateUtil.getDayOfWeek(dataRif) - 1; //Sun= 1
        // If the criterion is none of U, C or V, the divisor stays 1 and titoloGrafico keeps its
        // previous text.
        double maxValore = 1;


        if (tipoDato.equals("U")) {
            titoloGrafico = "Utili";
            maxValore = VenditePeriodoDataContainer.getInstance().getUtileMassimo();
        } else if (tipoDato.equals("C")) {
            titoloGrafico = "Costi";
            maxValore = VenditePeriodoDataContainer.getInstance().getCostoMassimo();
        } else if (tipoDato.equals("V")) {
            titoloGrafico = "Ricavi";
            maxValore = VenditePeriodoDataContainer.getInstance().getVendutoMassimo();
        }

        // Steps back to the first day of the week: with dayOfWeek 3 the reference date minus 3
        // days.
        Date dataInizioSett = DateUtil.addDays(dataRif, (dayOfWeek * -1));

        // The returned map is keyed by day offset 0-6 from dataInizioSett, and any missing key
        // leaves that day at zero.
        Map<Integer, ElementoPeriodo> mapWeek = VenditePeriodoDataContainer.getInstance().getElementiSettimanaForChart(dataInizioSett, "G", this);

        // Every per-day field is reset first, so a day missing from this week's map cannot keep a
        // value from the previous call.
        valore1 = 0;
        valore2 = 0;
        valore3 = 0;
        valore4 = 0;
        valore5 = 0;
        valore6 = 0;
        valore7 = 0;

        val1 = 0.0;
        val2 = 0.0;
        val3 = 0.0;
        val4 = 0.0;
        val5 = 0.0;
        val6 = 0.0;
        val7 = 0.0;
        qta1 = 0.0;
        qta2 = 0.0;
        qta3 = 0.0;
        qta4 = 0.0;
        qta5 = 0.0;
        qta6 = 0.0;
        qta7 = 0.0;

        // Each present day copies the value for the active criterion, its quantity, and the value
        // rounded half up for the bar.
        if (mapWeek.containsKey(0)) {
            val1 = mapWeek.get(0).getValore(tipoDato);
            qta1 = mapWeek.get(0).getQuantita();
            valore1 = (int) Math.round(val1);
        }
        if (mapWeek.containsKey(1)) {
            val2 = mapWeek.get(1).getValore(tipoDato);
            qta2 = mapWeek.get(1).getQuantita();
            valore2 = (int) Math.round(val2);
        }
        if (mapWeek.containsKey(2)) {
            val3 = mapWeek.get(2).getValore(tipoDato);
            qta3 = mapWeek.get(2).getQuantita();
            valore3 = (int) Math.round(val3);
        }
        if (mapWeek.containsKey(3)) {
            val4 = mapWeek.get(3).getValore(tipoDato);
            qta4 = mapWeek.get(3).getQuantita();
            valore4 = (int) Math.round(val4);
        }
        if (mapWeek.containsKey(4)) {
            val5 = mapWeek.get(4).getValore(tipoDato);
            qta5 = mapWeek.get(4).getQuantita();
            valore5 = (int) Math.round(val5);
        }
        if (mapWeek.containsKey(5)) {
            val6 = mapWeek.get(5).getValore(tipoDato);
            qta6 = mapWeek.get(5).getQuantita();
            valore6 = (int) Math.round(val6);
        }
        if (mapWeek.containsKey(6)) {
            val7 = mapWeek.get(6).getValore(tipoDato);
            qta7 = mapWeek.get(6).getQuantita();
            valore7 = (int) Math.round(val7);
        }

        // Negative results, such as a loss, are clamped so their bar never extends below the zero
        // height.
        if (valore1 < 0) {
            valore1 = 0;
        }
        if (valore2 < 0) {
            valore2 = 0;
        }
        if (valore3 < 0) {
            valore3 = 0;
        }
        if (valore4 < 0) {
            valore4 = 0;
        }
        if (valore5 < 0) {
            valore5 = 0;
        }
        if (valore6 < 0) {
            valore6 = 0;
        }
        if (valore7 < 0) {
            valore7 = 0;
        }

        // Fraction of the maximum: a value of 250 with a maximum of 1000 gives 0.25. Because
        // valoreN is an int, the division is done in double.
        perc1 = valore1 / maxValore;
        perc2 = valore2 / maxValore;
        perc3 = valore3 / maxValore;
        perc4 = valore4 / maxValore;
        perc5 = valore5 / maxValore;
        perc6 = valore6 / maxValore;
        perc7 = valore7 / maxValore;

        // invalidate schedules onDraw on the UI thread, which then reads the fields set above.
        disegna = true;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (disegna) {

            //En empty chart is drawn when no data are present

            this.canvas = canvas;

            int altezzaCanvas = getHeight();
            int larghezzaCanvas = getWidth();
            int unitaLar = 0;

            // Before layout the view can report a zero size, so it measures itself with
            // unspecified specs and uses the measured size instead.
            if (altezzaCanvas == 0 || larghezzaCanvas == 0) {
                this.measure(0, 0);
                altezzaCanvas = this.getMeasuredHeight();
                larghezzaCanvas = this.getMeasuredWidth();
            }


            // The width is split into seven slots with each bar centred in its slot. A width of
            // 700 gives unitaLar 100, bars 75 wide (300 / 4), and centres at 50, 150 and so on up
            // to 650.
            unitaLar = larghezzaCanvas / 7;
            int lunghezzaGrafico = unitaLar * 3;
            larghezzaRettangolo = lunghezzaGrafico / 4;
            int x1 = unitaLar / 2;
            int x2 = unitaLar + unitaLar / 2;
            int x3 = unitaLar * 2 + unitaLar / 2;
            int x4 = unitaLar * 3 + unitaLar / 2;
            int x5 = unitaLar * 4 + unitaLar / 2;
            int x6 = unitaLar * 5 + unitaLar / 2;
            int x7 = unitaLar * 6 + unitaLar / 2;
            int raggioGrafico;
            float correzionePer;
            // Inside MainActivity the circle radius is a third of the width, otherwise a fifth.
            // correzionePer scales fixed pixel offsets, so a radius of 233 gives 233 / 226 ≈ 1.03.
            if (activity instanceof MainActivity) {
                raggioGrafico = larghezzaCanvas / 3;
                kPaint.setTextSize(raggioGrafico / 6);
                paint.setTextSize(raggioGrafico / 6);
                correzionePer = (float) raggioGrafico / (float) 226;
            } else {
                raggioGrafico = larghezzaCanvas / 5;
                kPaint.setTextSize(raggioGrafico / 5);
                paint.setTextSize(raggioGrafico / 5);
                correzionePer = (float) raggioGrafico / (float) 160;
            }

            // Truncated to an int, so 1.03 becomes 1. centerY is used only to set the vertical
            // scale of the bars, not to position the circle.
            int correzioneAltezza = (int) (correzionePer);
            int centerY = altezzaCanvas - raggioGrafico - correzioneAltezza * 3;
            int maxAltezza;
            if (activity instanceof MainActivity){
                maxAltezza = (altezzaCanvas - altezzaCanvas / 17);
            } else {
                maxAltezza = (altezzaCanvas - altezzaCanvas / 6);
            }
            // Bars grow upward from maxAltezza by perc times altezzaTotale. With height 1000 in
            // MainActivity: centerY 764 and maxAltezza 942 give altezzaTotale 178, so perc 0.25
            // puts the top at round(897.5) = 898.
            double altezzaTotale = maxAltezza -  centerY;
            int topY1 = (int) Math.round(maxAltezza - (perc1*altezzaTotale));
            int topY2 = (int) Math.round(maxAltezza  - (perc2*altezzaTotale));
            int topY3 = (int) Math.round(maxAltezza  - (perc3*altezzaTotale));
            int topY4 = (int) Math.round(maxAltezza  - (perc4*altezzaTotale));
            int topY5 = (int) Math.round(maxAltezza  - (perc5*altezzaTotale));
            int topY6 = (int) Math.round(maxAltezza  - (perc6*altezzaTotale));
            int topY7 = (int) Math.round(maxAltezza  - (perc7*altezzaTotale));
            double valoreSelezionato = 0.0;
            double quantitaVenduta = 0.0;
            // Picks the raw value and quantity of the reference day for the text in the circle.
            // Any index outside 0-6 leaves both at 0.
            switch (dayOfWeek) {
                case 0:
                    valoreSelezionato = val1;
                    quantitaVenduta = qta1;
                    break;
                case 1:
                    valoreSelezionato = val2;
                    quantitaVenduta = qta2;
                    break;
                case 2:
                    valoreSelezionato = val3;
                    quantitaVenduta = qta3;
                    break;
                case 3:
                    valoreSelezionato = val4;
                    quantitaVenduta = qta4;
                    break;
                case 4:
                    valoreSelezionato = val5;
                    quantitaVenduta = qta5;
                    break;
                case 5:
                    valoreSelezionato = val6;
                    quantitaVenduta = qta6;
                    break;
                case 6:
                    valoreSelezionato = val7;
                    quantitaVenduta = qta7;
                    break;
            }

                // kPaint, filled with the clear background colour, draws the labels and bars of
                // every non-selected day.
                kPaint.setAntiAlias(true);
                kPaint.setColor(Color.WHITE);
                kPaint.setColor(ContextCompat.getColor(activity.getApplicationContext(),R.color.colorBackgroundClear));
                kPaint.setDither(true);
                kPaint.setStyle(Paint.Style.FILL);


            // Circle centre: with width 700 and radius 233 it is x 350 and y 233 + round(20.6) =
            // 254, near the top rather than at centerY.
            int centerCirclePosX = Math.round(larghezzaCanvas / 2);
            int centerCirclePosY = Math.round(raggioGrafico)+ Math.round(20*correzionePer);
            tPaint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            tPaint.setColor(ContextCompat.getColor(activity.getApplicationContext(),R.color.colorBackgroundClear));
            canvas.drawCircle(centerCirclePosX, centerCirclePosY, raggioGrafico, tPaint);

            //Scritta centrale
            float groupCenter = 0;
            textCenter.setColor(ContextCompat.getColor(activity.getApplicationContext(),R.color.colorWhite));
            textCenter.setTextSize(raggioGrafico / 5);
            textCenter2.setColor(ContextCompat.getColor(activity.getApplicationContext(),R.color.colorWhite));
            textCenter2.setTextSize(raggioGrafico / 4);
            textCenter3.setColor(ContextCompat.getColor(activity.getApplicationContext(),R.color.colorWhite));
            textCenter3.setTextSize(raggioGrafico / 5);

            // Normal and bold styles are derived from textCenter's current typeface, with bold
            // used only for the value line.
            Typeface tFace = textCenter.getTypeface();
            Typeface myNormalSerif = Typeface.create(tFace, Typeface.NORMAL);
            Typeface myBoldSerif = Typeface.create(tFace, Typeface.BOLD);
            textCenter.setTypeface(myNormalSerif);
            textCenter2.setTypeface(myBoldSerif);
            textCenter3.setTypeface(myNormalSerif);

            // Each of the three lines is centred on the circle by starting half its measured width
            // left of the centre. The line holds the title above the centre, the value in the
            // middle and the quantity below.
            float txtWidth = textCenter.measureText(titoloGrafico);
            // String.format uses the default locale, so the decimal separator follows the device
            // settings. The text measured here must match the text drawn below, or the centring
            // drifts.
            float txtWidth2 = textCenter2.measureText(String.format("%.2f", valoreSelezionato) + " €");
            float txtWidth3 = textCenter3.measureText(String.format("%.0f", quantitaVenduta ) + " Unità" );

            groupCenter = Math.round(txtWidth / 2);
            float groupCenter2 = Math.round(txtWidth2 / 2);
            float groupCenter3 = Math.round(txtWidth3/ 2);

            canvas.drawText(titoloGrafico, centerCirclePosX - groupCenter, centerCirclePosY - raggioGrafico / 2, textCenter);
            canvas.drawText(String.format("%.2f", valoreSelezionato) + " €", centerCirclePosX - groupCenter2, centerCirclePosY, textCenter2);
            canvas.drawText(String.format("%.0f", quantitaVenduta ) + " Unità" , centerCirclePosX - groupCenter3, centerCirclePosY + raggioGrafico / 2, textCenter3);


            // paint becomes a white stroke for the baseline and the selected day's label.
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);

            paint.setDither(true);
            paint.setStyle(Paint.Style.STROKE);

            // The baseline spans from 0 to x7 + x1, which is seven slot widths (700 in the
            // example).
            canvas.drawLine(0, maxAltezza, x7 + x1, maxAltezza, paint);

            // Labels sit a scaled 35 pixels below the baseline: 942 + round(36.1) = 978 in the
            // example.
            int correzione = Math.round(35 * correzionePer);

            int txtAltezza = maxAltezza + correzione;

            // The label size comes from a dimension resource and replaces the radius-based text
            // sizes set earlier on paint and kPaint.
            int dimFont = getResources().getDimensionPixelSize(R.dimen.myFontSizeWeek);

            paint.setTextSize(dimFont);
            kPaint.setTextSize(dimFont);
            // The label at the reference day's index is drawn in paint and every other label in
            // kPaint. The fixed offset of 10 pixels shifts each letter left of its slot centre.
            if (dayOfWeek == 0) {
                canvas.drawText("D", x1 - 10, txtAltezza, paint);
            } else {
                canvas.drawText("D", x1 - 10, txtAltezza, kPaint);
            }
            if (dayOfWeek == 1) {
                canvas.drawText("L", x2 - 10, txtAltezza, paint);
            } else {
                canvas.drawText("L", x2 - 10, txtAltezza, kPaint);
            }

            if (dayOfWeek == 2) {
                canvas.drawText("M", x3 - 10, txtAltezza, paint);
            } else {
                canvas.drawText("M", x3 - 10, txtAltezza, kPaint);
            }

            if (dayOfWeek == 3) {
                canvas.drawText("M", x4 - 10, txtAltezza, paint);
            } else {
                canvas.drawText("M", x4 - 10, txtAltezza, kPaint);
            }

            if (dayOfWeek == 4) {
                canvas.drawText("G", x5 - 10, txtAltezza, paint);
            } else {
                canvas.drawText("G", x5 - 10, txtAltezza, kPaint);
            }

            if (dayOfWeek == 5) {
                canvas.drawText("V", x6 - 10, txtAltezza, paint);
            } else {
                canvas.drawText("V", x6 - 10, txtAltezza, kPaint);
            }

            if (dayOfWeek == 6) {
                canvas.drawText("S", x7 - 10, txtAltezza, paint);
            } else {
                canvas.drawText("S", x7 - 10, txtAltezza, kPaint);
            }


            // A bar is drawn only when its top is below the view's top edge, ending 5 pixels above
            // the baseline. The bar at dayOfWeek is filled white and the others use kPaint.
            if (topY1 > 0) {
                if (dayOfWeek == 0) {
                    canvas.drawRect(x1 - larghezzaRettangolo / 2, topY1, x1 + larghezzaRettangolo / 2, maxAltezza-5, whitePaint);
                } else {
                    canvas.drawRect(x1 - larghezzaRettangolo / 2, topY1, x1 + larghezzaRettangolo / 2, maxAltezza-5, kPaint);
                }
            }
            if (topY2 > 0) {
                if (dayOfWeek == 1) {
                    canvas.drawRect(x2 - larghezzaRettangolo / 2, topY2, x2 + larghezzaRettangolo / 2, maxAltezza-5, whitePaint);
                } else {
                    canvas.drawRect(x2 - larghezzaRettangolo / 2, topY2, x2 + larghezzaRettangolo / 2, maxAltezza-5, kPaint);
                }
            }
            if (topY3 > 0) {
                if (dayOfWeek == 2) {
                    canvas.drawRect(x3 - larghezzaRettangolo / 2, topY3, x3 + larghezzaRettangolo / 2, maxAltezza-5, whitePaint);
                } else {
                    canvas.drawRect(x3 - larghezzaRettangolo / 2, topY3, x3 + larghezzaRettangolo / 2, maxAltezza-5, kPaint);
                }
            }
            if (topY4 > 0) {
                if (dayOfWeek == 3) {
                    canvas.drawRect(x4 - larghezzaRettangolo / 2, topY4, x4 + larghezzaRettangolo / 2, maxAltezza-5, whitePaint);
                } else {
                    canvas.drawRect(x4 - larghezzaRettangolo / 2, topY4, x4 + larghezzaRettangolo / 2, maxAltezza-5, kPaint);
                }
            }
            if (topY5 > 0) {
                if (dayOfWeek == 4) {
                    canvas.drawRect(x5 - larghezzaRettangolo / 2, topY5, x5 + larghezzaRettangolo / 2, maxAltezza-5, whitePaint);
                } else {
                    canvas.drawRect(x5 - larghezzaRettangolo / 2, topY5, x5 + larghezzaRettangolo / 2, maxAltezza-5, kPaint);
                }
            }
            if (topY6 > 0) {
                if (dayOfWeek == 5) {
                    canvas.drawRect(x6 - larghezzaRettangolo / 2, topY6, x6 + larghezzaRettangolo / 2, maxAltezza-5, whitePaint);
                } else {
                    canvas.drawRect(x6 - larghezzaRettangolo / 2, topY6, x6 + larghezzaRettangolo / 2, maxAltezza-5, kPaint);
                }
            }
            if (topY7 > 0) {
                if (dayOfWeek == 6) {
                    canvas.drawRect(x7 - larghezzaRettangolo / 2, topY7, x7 + larghezzaRettangolo / 2, maxAltezza-5, whitePaint);
                } else {
                    canvas.drawRect(x7 - larghezzaRettangolo / 2, topY7, x7 + larghezzaRettangolo / 2, maxAltezza-5, kPaint);
                }
            }
        }
    }
}
