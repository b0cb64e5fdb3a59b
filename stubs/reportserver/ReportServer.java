/*
 * Stand-in for the retail chain's report server, which cannot be had here. A small HTTPS server
 * (the JDK's own) on 127.0.0.1:443 that answers the msapp/... calls of RestFulCall, computing every
 * answer from the data file stubs/data.txt. It is not the real server: it holds no database and
 * knows only what the app sends and reads.
 *
 * Run alone: java stubs/reportserver/ReportServer.java stubs/data.txt target/stub/server.p12
 * (the key store, password changeit, is made by the Maven build).
 */
package reportserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Loads the pipe-separated data file into lists keyed by each line's first field, then joins every
 * sold line with its receipt and article into a Riga, dating it a receipt-given number of days
 * before today. gestisci sends login to a user lookup that issues a random token, held in a
 * concurrent map. Every other path is answered only when the access_token header carries such a
 * token, so login has to come first. Reports filter the sold lines by store and date, group them
 * in key order and build the JSON by string concatenation, and any exception becomes a 500 reply
 * carrying its message.
 */
public class ReportServer {

    static final DateTimeFormatter DATA = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final String[] CAMPI_ARTICOLO = { "idArticolo", "codiceArticolo", "anno", "descrizioneArticolo", "stagione",
            "marchio", "reparto", "codiceModello", "modello", "varianteModello", "colore", "tipoMisura", "misura",
            "caratteristica1", "caratteristica2", "caratteristica3", "caratteristica4", "caratteristica5",
            "barcodeInterno", "barcodeProduttore" };
    /** numCaratteristicaTopTen 1..7, as the app numbers its top-ten characteristics. */
    static final String[] CARATTERISTICHE_TOP_TEN = { "descrizioneArticolo", "marchio", "reparto", "modello", "colore",
            "misura", "stagione" };

    final Map<String, List<String[]>> records = new HashMap<>();
    final Map<String, String[]> tokens = new ConcurrentHashMap<>();
    final List<Riga> righe = new ArrayList<>();

    /** One sold line joined with its receipt and article. */
    static class Riga {
        String[] scontrino;
        Map<String, String> articolo;
        LocalDate data;
        double quantita, prezzoIE, prezzoII, costo;
        String negozio() { return scontrino[2]; }
    }

    public static HttpsServer start(String dataFile, String keyStore) throws Exception {
        ReportServer reportServer = new ReportServer(dataFile);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/msapp/", reportServer::gestisci);
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(args[0], args[1]);
        System.out.println("Report server stand-in on https://127.0.0.1:443/msapp/");
    }

    ReportServer(String dataFile) throws IOException {
        LocalDate oggi = LocalDate.now();
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            records.computeIfAbsent(f[0], k -> new ArrayList<>()).add(f);
        }
        for (String[] l : lista("line")) {
            Riga r = new Riga();
            r.scontrino = trova("receipt", 1, l[1]);
            r.articolo = articolo(l[2]);
            r.data = oggi.minusDays(Long.parseLong(r.scontrino[4]));
            r.quantita = Double.parseDouble(l[3]);
            r.prezzoIE = Double.parseDouble(l[4]);
            r.prezzoII = Double.parseDouble(l[5]);
            r.costo = Double.parseDouble(l[6]);
            righe.add(r);
        }
    }

    List<String[]> lista(String tipo) {
        return records.getOrDefault(tipo, Collections.emptyList());
    }

    String[] trova(String tipo, int colonna, String valore) {
        for (String[] r : lista(tipo)) if (r[colonna].equals(valore)) return r;
        return null;
    }

    Map<String, String> articolo(String id) {
        String[] a = trova("article", 1, id);
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < CAMPI_ARTICOLO.length; i++) m.put(CAMPI_ARTICOLO[i], a[i + 1]);
        return m;
    }

    // ------------------------------------------------------------------ requests

    void gestisci(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String p : query.split("&")) {
                String[] kv = p.split("=", 2);
                q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        String path = ex.getRequestURI().getPath().substring("/msapp/".length());
        String token = ex.getRequestHeaders().getFirst("access_token");
        int codice;
        String corpo;
        try {
            if (path.equals("login")) {
                String[] utente = null;
                for (String[] u : lista("user")) {
                    if (u[1].equals(q.get("Database")) && u[2].equals(q.get("userName")) && u[3].equals(q.get("passWord")))
                        utente = u;
                }
                if (utente == null) {
                    codice = 404;
                    corpo = errore("Database, utente o password non validi");
                } else {
                    token = UUID.randomUUID().toString();
                    tokens.put(token, utente);
                    codice = 201;
                    corpo = "{\"Data\":" + login(utente) + "}";
                }
            } else if (token == null || !tokens.containsKey(token)) {
                codice = 400;
                corpo = errore("Sessione non valida: eseguire di nuovo il login");
            } else if (path.equals("PuntiVenditaAziendaUtente")) {
                codice = 201;
                corpo = "{\"Data\":" + puntiVendita(tokens.get(token)) + "}";
            } else {
                codice = 200;
                corpo = "{\"ErrorReasonInfo\":\"\",\"Data\":" + report(path, q) + "}";
            }
        } catch (Exception e) {
            codice = 500;
            corpo = "{\"Message\":\"Si è verificato un errore.\",\"ExceptionMessage\":" + str(String.valueOf(e.getMessage())) + "}";
        }
        byte[] bytes = corpo.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().add("access_token", token == null ? "" : token);
        ex.sendResponseHeaders(codice, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    String login(String[] utente) {
        String[] pv = trova("store", 1, utente[6].split(",")[0]);
        String[] azienda = trova("company", 1, pv[2]);
        return oggetto("IdUser", utente[4], "ListinoPv", utente[5], "NumeroPuntoVenditaDefault", pv[5],
                "RagioneSocialeAziendaDefault", azienda[2], "Username", utente[2], "IdPuntoVenditaDefault", pv[1],
                "DescrizionePuntoVenditaDefault", pv[3], "IdAziendaDefault", azienda[1]);
    }

    /** The user's stores, grouped by company. */
    String puntiVendita(String[] utente) {
        List<String[]> pv = new ArrayList<>();
        for (String id : utente[6].split(",")) pv.add(trova("store", 1, id));
        pv.sort((a, b) -> Integer.parseInt(a[2]) != Integer.parseInt(b[2])
                ? Integer.parseInt(a[2]) - Integer.parseInt(b[2]) : Integer.parseInt(a[1]) - Integer.parseInt(b[1]));
        List<String> out = new ArrayList<>();
        for (String[] p : pv) {
            String[] azienda = trova("company", 1, p[2]);
            out.add("{\"Id\":" + p[1] + ",\"NumeroPv\":" + str(p[5]) + ",\"Descrizione\":" + str(p[3])
                    + ",\"listinoAssociato\":" + p[4] + ",\"Azienda\":{\"Id\":" + azienda[1]
                    + ",\"RagioneSociale\":" + str(azienda[2]) + "}}");
        }
        return "[" + String.join(",", out) + "]";
    }

    String report(String path, Map<String, String> q) {
        String pv = String.valueOf(Integer.parseInt(q.get("idPv")));
        Predicate<Riga> delNegozio = r -> r.negozio().equals(pv);
        switch (path) {
            case "RepVenditePeriodo": {
                int anno = data(q.get("dataSelezionata")).getYear();
                return gruppi(delNegozio.and(r -> r.data.getYear() == anno), r -> r.data.getDayOfYear(),
                        (k, g) -> "\"DataPeriodoDettaglio\":" + k + "," + valori(g));
            }
            case "RepVenditeOperatore": {
                int anno = data(q.get("dataSelezionata")).getYear();
                return gruppi(delNegozio.and(r -> r.data.getYear() == anno),
                        r -> trova("operator", 1, r.scontrino[3])[2] + "|" + String.format("%03d", r.data.getDayOfYear()),
                        (k, g) -> "\"operatore\":" + str(k.split("\\|")[0]) + ",\"DataPeriodoDettaglio\":"
                                + Integer.parseInt(k.split("\\|")[1]) + "," + valori(g));
            }
            case "RepVenditeTopTen":
                return topTen(delNegozio, q);
            case "RepCassa": {
                LocalDate giorno = data(q.get("dataSelezionata"));
                return gruppi(delNegozio.and(r -> r.data.equals(giorno)), r -> r.scontrino[6],
                        (k, g) -> "\"DescrizioneCorrispettivo\":" + str(k) + ",\"Importo\":" + num(somma(g, r -> r.prezzoII * r.quantita)));
            }
            case "RepScontrini": {
                LocalDate da = data(q.get("dataDa")), a = data(q.get("dataA"));
                return gruppi(delNegozio.and(r -> !r.data.isBefore(da) && !r.data.isAfter(a)), r -> r.data, (k, g) -> {
                    long scontrini = g.stream().map(r -> r.scontrino[1]).distinct().count();
                    return "\"DataPeriodo\":" + str(k.format(DATA)) + ",\"NumScontrini\":" + scontrini
                            + ",\"MediaQtaScontrini\":" + num(somma(g, r -> r.quantita) / scontrini)
                            + ",\"MediaValoreScontrini\":" + num(somma(g, r -> r.prezzoII * r.quantita) / scontrini);
                });
            }
            case "RepVendite": {
                LocalDate giorno = data(q.get("dataSelezionata"));
                List<String> out = new ArrayList<>();
                for (Riga r : righe) {
                    if (!delNegozio.test(r) || !r.data.equals(giorno)) continue;
                    StringBuilder sb = new StringBuilder("{\"DataVendita\":" + str(r.data.format(DATA)) + ",\"OraVendita\":"
                            + str(r.scontrino[5]) + ",\"Quantita\":" + num(r.quantita) + ",\"PrezzoVenditaIE\":"
                            + num(r.prezzoIE * r.quantita) + ",\"PrezzoVenditaII\":" + num(r.prezzoII * r.quantita));
                    for (Map.Entry<String, String> e : r.articolo.entrySet())
                        sb.append(",").append(str(e.getKey())).append(":").append(e.getKey().equals("idArticolo") ? e.getValue() : str(e.getValue()));
                    out.add(sb.append("}").toString());
                }
                return "[" + String.join(",", out) + "]";
            }
            default:
                throw new IllegalArgumentException("Percorso sconosciuto: " + path);
        }
    }

    /** The ten values of one characteristic that sold most in the day, week, month or year of the date. */
    String topTen(Predicate<Riga> delNegozio, Map<String, String> q) {
        LocalDate giorno = data(q.get("dataSelezionata"));
        String campo = CARATTERISTICHE_TOP_TEN[Integer.parseInt(q.get("numCaratteristicaTopTen")) - 1];
        Predicate<Riga> nelPeriodo;
        switch (q.get("PeriodoTemporale")) {
            case "G": nelPeriodo = r -> r.data.equals(giorno); break;
            case "S": {
                LocalDate lunedi = giorno.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
                nelPeriodo = r -> !r.data.isBefore(lunedi) && r.data.isBefore(lunedi.plusDays(7));
                break;
            }
            case "M": nelPeriodo = r -> r.data.getYear() == giorno.getYear() && r.data.getMonth() == giorno.getMonth(); break;
            default: nelPeriodo = r -> r.data.getYear() == giorno.getYear();
        }
        Map<String, List<Riga>> perValore = new TreeMap<>();
        for (Riga r : righe)
            if (delNegozio.and(nelPeriodo).test(r)) perValore.computeIfAbsent(r.articolo.get(campo), k -> new ArrayList<>()).add(r);
        String orderBy = q.get("orderBy");
        Function<List<Riga>, Double> chiave = orderBy.equals("1") ? g -> somma(g, r -> r.quantita)
                : orderBy.equals("2") ? g -> somma(g, r -> r.prezzoIE * r.quantita)
                : g -> somma(g, r -> (r.prezzoIE - r.costo) * r.quantita);
        List<Map.Entry<String, List<Riga>>> ordinati = new ArrayList<>(perValore.entrySet());
        ordinati.sort((a, b) -> Double.compare(chiave.apply(b.getValue()), chiave.apply(a.getValue())));
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, List<Riga>> e : ordinati.subList(0, Math.min(10, ordinati.size())))
            out.add("{\"CaratteristicaTopTen\":" + str(e.getKey()) + "," + valori(e.getValue())
                    + ",\"DataPeriodoDettaglio\":" + str(giorno.format(DATA)) + "}");
        return "[" + String.join(",", out) + "]";
    }

    interface GruppoJson<K> { String json(K chiave, List<Riga> gruppo); }

    /** Groups the matching lines by key, in key order, one JSON object per group. */
    <K extends Comparable<K>> String gruppi(Predicate<Riga> filtro, Function<Riga, K> chiave, GruppoJson<K> json) {
        Map<K, List<Riga>> gruppi = new TreeMap<>();
        for (Riga r : righe) if (filtro.test(r)) gruppi.computeIfAbsent(chiave.apply(r), k -> new ArrayList<>()).add(r);
        List<String> out = new ArrayList<>();
        for (Map.Entry<K, List<Riga>> e : gruppi.entrySet()) out.add("{" + json.json(e.getKey(), e.getValue()) + "}");
        return "[" + String.join(",", out) + "]";
    }

    static String valori(List<Riga> g) {
        double venduto = somma(g, r -> r.prezzoIE * r.quantita), costo = somma(g, r -> r.costo * r.quantita);
        return "\"Quantita\":" + num(somma(g, r -> r.quantita)) + ",\"Venduto\":" + num(venduto) + ",\"Costo\":" + num(costo)
                + ",\"Utile\":" + num(venduto - costo);
    }

    static double somma(List<Riga> g, Function<Riga, Double> f) {
        double s = 0;
        for (Riga r : g) s += f.apply(r);
        return s;
    }

    static LocalDate data(String testo) {
        return LocalDate.parse(testo, DATA);
    }

    static String num(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static String oggetto(String... kv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < kv.length; i += 2) out.add(str(kv[i]) + ":" + str(kv[i + 1]));
        return "{" + String.join(",", out) + "}";
    }

    static String errore(String messaggio) {
        return "{\"ErrorReasonInfo\":" + str(messaggio) + "}";
    }
}
