/*
 * Builds expected totals by reading the file named by the stub.data property and summing the sale
 * lines of one store's receipts dated within a range.
 */
package obrano.msreport;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The tests' expected figures: sums of the sale lines in the stand-in's data file for one store over
 * a range of days, so that the expectations hold whatever day the tests run on.
 */
final class Dati {

    double venduto, costo, quantita;

    static Dati vendite(String store, LocalDate from, LocalDate to) throws Exception {
        Map<String, LocalDate> receiptDate = new HashMap<>();
        Dati dati = new Dati();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("stub.data")))) {
            String[] f = line.split("\\|");
            if (f[0].equals("receipt") && f[2].equals(store)) {
                // Receipt rows carry the store in field 2 and the age in days in field 4; other
                // stores' receipts never enter the map, so their lines are skipped.
                receiptDate.put(f[1], LocalDate.now().minusDays(Long.parseLong(f[4])));
            }
            // A line row counts only if its receipt appears earlier in the file.
            LocalDate date = f[0].equals("line") ? receiptDate.get(f[1]) : null;
            // Both bounds are inclusive; field 3 is pieces, field 4 unit price and field 6 unit
            // cost.
            if (date != null && !date.isBefore(from) && !date.isAfter(to)) {
                double pieces = Double.parseDouble(f[3]);
                dati.quantita += pieces;
                dati.venduto += pieces * Double.parseDouble(f[4]);
                dati.costo += pieces * Double.parseDouble(f[6]);
            }
        }
        return dati;
    }

    static Dati mese(String store, LocalDate day) throws Exception {
        // Whole calendar month containing day, from its first to its last day inclusive.
        return vendite(store, day.withDayOfMonth(1), day.withDayOfMonth(day.lengthOfMonth()));
    }

    /** As the app formats amounts, "##,##0.00" in Italian. */
    static String importo(double value) {
        // Example: 1234.5 becomes 1.234,50.
        return String.format(Locale.ITALIAN, "%,.2f", value);
    }
}
