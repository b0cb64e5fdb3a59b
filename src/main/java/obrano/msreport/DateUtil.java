/*
 * Static date helpers for moving report periods by day, week, month and year, and for comparing
 * dates. All arithmetic goes through Calendar, which uses the default time zone and keeps the time
 * of day of the input except where a new GregorianCalendar is built at midnight. The week helpers
 * snap a date back to its Monday by subtracting (dayOfWeek + 5) % 7 days, so a Sunday counts as
 * the last day of the week that began six days earlier.
 */
package obrano.msreport;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtil {

    static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Italian abbreviated month name followed by the four-digit year.
     */
    static SimpleDateFormat sdfMonthYear = new SimpleDateFormat("MMM yyyy", Locale.ITALIAN);
    static SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");

    /**
     * Splits on '/' and keeps only the first four characters of the third part, so anything after
     * the year is ignored: "05/03/2021 10:00" gives 5 March 2021 at midnight. The month is
     * decremented because Calendar months are 0-based. Fewer than three parts, or a year part
     * shorter than four characters, throws an index exception.
     */
    public static Date StringToDate(String date) {
        int day = Integer.parseInt(date.split("/")[0]);
        int month = Integer.parseInt(date.split("/")[1]);
        int year = Integer.parseInt(date.split("/")[2].substring(0, 4));
        GregorianCalendar cal = new GregorianCalendar(year, month - 1, day);

        return cal.getTime();
    }

    /**
     * A negative daysToAdd moves backward; month and year rollovers are handled by Calendar.add.
     */
    public static Date addDays(Date startDate, int daysToAdd) {
        Calendar c = Calendar.getInstance();
        c.setTime(startDate);
        c.add(Calendar.DATE, daysToAdd);
        return c.getTime();
    }

    public static int getDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.DAY_OF_WEEK returns 1, 2, 3...
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * The window starts at now minus getDayOfWeek days: on a Wednesday (4) it goes back 4 days to
     * the previous Saturday, at the current time of day. It ends 7 days later, on the following
     * Saturday. Both bounds are exclusive and compared to the instant, so the date must fall
     * strictly between those two moments.
     */
    public static boolean isLastWeek(Date data) {
        Date oggi = new Date();
        Date inizioSettimana = addDays(oggi, DateUtil.getDayOfWeek(oggi) * -1);
        Date fineSettimana = addDays(inizioSettimana, 7);
        Calendar calendarInizio = Calendar.getInstance();
        calendarInizio.setTime(inizioSettimana);
        Calendar calendarFine = Calendar.getInstance();
        calendarFine.setTime(fineSettimana);
        Calendar calendarDaCercare = Calendar.getInstance();
        calendarDaCercare.setTime(data);
        if(calendarDaCercare.after(calendarInizio) && calendarDaCercare.before(calendarFine)){
            return true;
        }
        return false;
    }

    public static Date dayUp(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, 1);
        return cal.getTime();
    }

    public static Date dayDown(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        return cal.getTime();
    }

    /**
     * dato il giorno dell'anno restituisce la data di quel giorno.
     **/
    public static Date getDayFromDayOfYear(int dayOfYear, int year) {
        // Starts at 1 January and steps one day at a time until DAY_OF_YEAR matches. If dayOfYear
        // is out of range, such as 0 or 366 in a non-leap year, the loop leaves the year and
        // returns null.
        GregorianCalendar calendar = new GregorianCalendar(year, 0, 1);
        Date data = null;
        while (calendar.get(Calendar.YEAR) == year && data == null) {
            int currentDay = calendar.get(Calendar.DAY_OF_YEAR);

            if (currentDay == dayOfYear) {
                data = calendar.getTime();
            } else {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
        }
        return data;
    }

    public static int getDayOfYear(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_YEAR);
    }

    public static Date yearDown(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.YEAR, -1);
        return cal.getTime();
    }

    public static Date yearUp(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.YEAR, 1);
        return cal.getTime();
    }

    /**
     * Moves one week forward, then snaps back to that week's Monday. Monday (2) moves back 0 days,
     * Wednesday (4) moves back 2, and Sunday (1) moves back 6 days to the Monday before it.
     */
    public static Date weekUp(Date date) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.WEEK_OF_YEAR, 1);
        date = cal.getTime();
        date = addDays(date, ((DateUtil.getDayOfWeek(date) + 5) % 7 * -1));

        return date;
    }

    public static Date monthDown(Date date) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar clamps the day to the target month, so 31 March becomes 28 or 29 February.
        cal.add(Calendar.MONTH, -1);
        return cal.getTime();
    }

    public static Date monthUp(Date date) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MONTH, 1);
        return cal.getTime();
    }

    /**
     * Mirror of weekUp: one week back, then the same snap to that week's Monday.
     */
    public static Date weekDown(Date date) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.WEEK_OF_YEAR, -1);
        date = cal.getTime();
        date = addDays(date, ((DateUtil.getDayOfWeek(date) + 5) % 7 * -1));
        return date;
    }

    /**
     * Keeps the year and month and builds day 1 at midnight, dropping the input's time of day.
     */
    public static Date getFirstOfCurrentMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        GregorianCalendar calendar = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);
        return calendar.getTime();
    }

    /**
     * Week numbering comes from a Calendar in the Italian locale, whose weeks start on Monday. The
     * year shown is the calendar year of that Monday.
     */
    public static String getWeekOfYear(Date date) {
        Calendar cal = Calendar.getInstance(Locale.ITALY);
        Date data = addDays(date, ((DateUtil.getDayOfWeek(date) + 5) % 7 * -1));//torna al lunedì della settimana, anche dalla domenica
        cal.setTime(data);
        return "Settimana n." + cal.get(Calendar.WEEK_OF_YEAR) + "  " + cal.get(Calendar.YEAR);
    }

    /**
     * Unlike getWeekOfYear, this uses the default-locale Calendar, so the week number follows the
     * device's locale rules and can differ from the text version.
     */
    public static int getWeekOfYearInt(Date date) {
        Calendar cal = Calendar.getInstance();
        Date data = addDays(date, ((DateUtil.getDayOfWeek(date) + 5) % 7 * -1));//torna al lunedì della settimana, anche dalla domenica
        cal.setTime(data);
        return cal.get(Calendar.WEEK_OF_YEAR);
    }

    public static int getYear(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.YEAR);
    }

    /**
     * Equal when year, month and day of month match, whatever the time of day.
     */
    public static boolean isEqual(Date date1, Date date2) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date1);
        int anno = cal.get(Calendar.YEAR);
        int mese = cal.get(Calendar.MONTH);//get returns 0-11;
        int giorno = cal.get(Calendar.DAY_OF_MONTH);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int anno2 = cal2.get(Calendar.YEAR);
        int mese2 = cal2.get(Calendar.MONTH);//get returns 0-11;
        int giorno2 = cal2.get(Calendar.DAY_OF_MONTH);
        if ((anno == anno2) && (mese == mese2) && (giorno == giorno2)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares with the current instant rather than the start of tomorrow, so a later time today
     * returns true and an earlier time today returns false.
     */
    public static boolean isGreaterOfToday(Date date) {
        Date today = Calendar.getInstance().getTime();
        if (date.after(today)) {
            return true;
        }
        return false;
    }

}
