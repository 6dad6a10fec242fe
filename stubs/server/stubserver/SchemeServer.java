// Stand-in for the health scheme's servers, used by the tests and by the start command.
// It is NOT the real servers: it answers the same hosts and paths from small data files,
// and keeps everything clients change in memory only (fresh from the files on each start()).
//
// Data folder: system property "stubserver.data", else "stubs/server/data" (relative to the
// working directory). Every file is tab-separated UTF-8 text; the first line names the columns,
// an empty cell is an empty string, blank lines and lines starting with '#' are skipped, and the
// tokens CURYEAR / LASTYEAR are replaced by the current / previous year while loading.
//   members.tsv     username password first_name second_name last_name users_id id_number kra_pin
//                   date_of_birth(dd-MM-yyyy) Gender Address CellPhone EmpType name_scheme
//                   medical_number_scheme pin
//   dependants.tsv  MemberNumber scheme fullName dependantType schemeName categoryDescription
//   visits.tsv      MemberNumber Client Year name ailmentDate schemeName dependantType amount
//   hospitals.tsv   county locality facilitytype doctorType hospitalname latitude longitude
//                   physicallocation contacts emails
//                   (Nairobi locality search matches county NAIROBI + locality + doctorType;
//                    specialist search matches county NAIROBI + doctorType "Specialist" + facilitytype)
//   store.tsv       package version   (version shown on the app-store page of that package)
//
// Run by hand (as root, port 443):  java -cp OUT stubserver.SchemeServer   (Ctrl-C stops it)
// Clients reach it through the hosts file stubs/server/hosts (-Djdk.net.hosts.file=...).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.Year;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class SchemeServer {
    static final String USSD = "ussd.healthcare.example", INSURER = "ussd.insurer.example",
            PORTAL = "portal.example", API = "api.healthcare.example",
            COLLAB = "collaboration.example", STORE = "play.google.com";
    static final String SERVICE = "/ServiceAPI/Healthcare/";
    static final String[] MEMBER_KEYS = {"first_name", "second_name", "last_name", "users_id",
        "id_number", "kra_pin", "date_of_birth", "Gender", "Address", "CellPhone", "username",
        "EmpType", "name_scheme", "medical_number_scheme", "pin"};
    static final String[] COUNTY_KEYS = {"hospitalname", "facilitytype", "latitude", "longitude",
        "physicallocation", "contacts", "emails"};
    static final String[] LOCALITY_KEYS = {"hospitalname", "doctorType", "latitude", "longitude",
        "physicallocation", "contacts", "emails"};
    static final String NOT_FOUND = "No account found with that email address";

    /** An uploaded part of a multipart body: filename is null for plain text parts. */
    record Part(String name, String filename, byte[] data) {}

    /** An HTML answer (everything else is JSON). */
    record Html(String text) {}

    private final List<Map<String, String>> members, dependants, visits, hospitals, store;
    private final Map<String, List<String>> kept = new ConcurrentHashMap<>();
    private final AtomicInteger uploads = new AtomicInteger();
    private final Path uploadDir;
    private HttpsServer server;
    private ExecutorService pool;

    private SchemeServer(Path data) throws IOException {
        members = load(data, "members.tsv");
        dependants = load(data, "dependants.tsv");
        visits = load(data, "visits.tsv");
        hospitals = load(data, "hospitals.tsv");
        store = load(data, "store.tsv");
        uploadDir = Files.createTempDirectory("stubserver-uploads");
    }

    /** The data folder: system property stubserver.data, else stubs/server/data. */
    public static Path dataDir() {
        String dir = System.getProperty("stubserver.data");
        return Path.of(dir != null && !dir.isBlank() ? dir : "stubs/server/data");
    }

    /** Loads the data files afresh and serves HTTPS on 127.0.0.1:443. */
    public static SchemeServer start() throws Exception {
        SSLContext tls = selfSignedContext();
        SchemeServer s = new SchemeServer(dataDir());
        try {
            s.server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 64);
        } catch (IOException e) {
            deleteTree(s.uploadDir);
            throw e;
        }
        s.server.setHttpsConfigurator(new HttpsConfigurator(tls));
        s.server.createContext("/", s::handle);
        s.pool = Executors.newFixedThreadPool(8);
        s.server.setExecutor(s.pool);
        s.server.start();
        return s;
    }

    /** Stops at once, freeing the port, and removes uploaded files. */
    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        deleteTree(uploadDir);
    }

    /** What clients sent of a kind: feedback, chronic, dependantRequest, upload, alert, reset, pin, profile, medicalNumber. */
    public List<String> kept(String kind) {
        List<String> list = kept.get(kind);
        if (list == null) return List.of();
        synchronized (list) {
            return List.copyOf(list);
        }
    }

    public static void main(String[] args) throws Exception {
        SchemeServer s = start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Stand-in scheme server on https://127.0.0.1:443, data " + dataDir().toAbsolutePath());
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8", body;
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).toLowerCase().trim();
            if (host.contains(":")) host = host.substring(0, host.indexOf(':'));
            Map<String, String> params = new LinkedHashMap<>();
            List<Part> parts = new ArrayList<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] raw;
            try (InputStream in = ex.getRequestBody()) {
                raw = in.readAllBytes();
            }
            String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(raw, UTF_8).trim();
            if (ctype.toLowerCase().startsWith("multipart/form-data")) {
                for (Part p : parseMultipart(raw, ctype)) {
                    if (p.filename() == null) params.put(p.name(), new String(p.data(), UTF_8));
                    else parts.add(p);
                }
            } else if (ctype.toLowerCase().contains("json") || text.startsWith("{")) {
                if (!text.isEmpty()) params.putAll(parseJson(text));
            } else {
                parseForm(text, params);
            }
            Object answer = route(host, ex.getRequestURI().getPath(), params, parts);
            if (answer == null) {
                code = 404;
                body = json(result(1, "Not found"));
            } else if (answer instanceof Html html) {
                type = "text/html; charset=utf-8";
                body = html.text();
            } else {
                body = json(answer);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            code = 400;
            body = json(result(1, "Bad request: " + e.getMessage()));
        } catch (Exception e) {
            code = 500;
            body = json(result(1, "Server error: " + e));
        }
        byte[] out = body.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(String host, String path, Map<String, String> p, List<Part> files) throws IOException {
        return switch (host + path) {
            case USSD + "/tq/HVisits.php" -> select(visits, r -> same(r, p, "MemberNumber", "MemberNumber")
                    && same(r, p, "Client", "Client") && same(r, p, "Year", "Year"),
                    "name", "ailmentDate", "schemeName", "dependantType", "amount");
            case INSURER + "/tq/Dependants.php" -> select(dependants, r -> same(r, p, "MemberNumber", "MemberNumber")
                    && same(r, p, "scheme", "scheme"), "fullName", "dependantType", "schemeName", "categoryDescription");
            case API + "/HealthcareAPI/allHospitalLocations" ->
                    Map.of("hospitals", select(hospitals, r -> same(r, p, "county", "county"), COUNTY_KEYS));
            case COLLAB + "/HealthAPI/Healthcare/nairobiHospitalLocations" -> Map.of("hospitals", select(hospitals,
                    r -> eq(r.get("county"), "NAIROBI") && same(r, p, "locality", "locality")
                            && same(r, p, "doctorType", "doctorType"), LOCALITY_KEYS));
            case PORTAL + "/HealthcareApi/NairobiSpecialistLocation" -> Map.of("hospitals", select(hospitals,
                    r -> eq(r.get("county"), "NAIROBI") && eq(r.get("doctorType"), "Specialist")
                            && same(r, p, "facilitytype", "facilitytype"), COUNTY_KEYS));
            case STORE + "/store/apps/details" -> storePage(p);
            case PORTAL + SERVICE + "login.php" -> login(p);
            case PORTAL + SERVICE + "updateProfileSessionHandler.php" -> session(p);
            case PORTAL + SERVICE + "resetPassword.php" -> resetPassword(p);
            case PORTAL + SERVICE + "setPin.php" -> setPin(p);
            case PORTAL + SERVICE + "feedback.php" -> feedback(p);
            case PORTAL + SERVICE + "editProfile.php" -> editProfile(p);
            case PORTAL + SERVICE + "addMedicalNumber.php" -> addMedicalNumber(p);
            case PORTAL + SERVICE + "sendAlertAddDependant.php" -> alert(p);
            case PORTAL + SERVICE + "chronicEnrolment.php" -> chronic(p);
            case PORTAL + SERVICE + "addDependant.php" -> addDependant(p);
            case PORTAL + SERVICE + "uploadDependantDocument.php" -> upload(p, files);
            default -> null;
        };
    }

    // ---------------------------------------------------------------- app-store page (GET)

    private Object storePage(Map<String, String> p) {
        for (Map<String, String> r : store) {
            if (!eq(r.get("package"), v(p, "id"))) continue;
            // Every detail on this page is a fixed value (updated 1 March of the current year,
            // 8.4M, 10,000+ installs and so on) except Current Version, which comes from the
            // package's row in store.tsv. The real app-store page shows each listing's own
            // details, so only the version follows the data file here.
            String[][] info = {{"Updated", "1 March " + Year.now()}, {"Size", "8.4M"}, {"Installs", "10,000+"},
                {"Requires OS", "5.0 and up"}, {"Content Rating", "Everyone"}, {"Offered By", "Scheme Administrator"},
                {"Current Version", r.get("version")}, {"Developer", "support@portal.example"}};
            StringBuilder sb = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                    .append(r.get("package")).append(" - app store (stand-in)</title></head><body>\n");
            for (String[] row : info)
                sb.append("<div class=\"info\"><span class=\"label\">").append(row[0])
                        .append("</span><div class=\"htlgb\">").append(row[1]).append("</div></div>\n");
            return new Html(sb.append("</body></html>\n").toString());
        }
        // An id with no row in store.tsv gives null. handle then turns that into a 404 with a JSON
        // body, while the real store answers an unknown id with an HTML error page.
        return null;
    }

    // ---------------------------------------------------------------- member service (POST)

    /** Finds a member by a column, case-insensitively; callers hold the members lock. */
    private Map<String, String> member(String column, String value) {
        if (value.isEmpty()) return null;
        for (Map<String, String> m : members) if (eq(m.get(column), value)) return m;
        return null;
    }

    private Object login(Map<String, String> p) {
        synchronized (members) {
            Map<String, String> m = member("username", v(p, "username"));
            if (m == null) return result(1, NOT_FOUND);
            if (!m.get("password").equals(p.getOrDefault("password", ""))) return result(1, "Invalid username or password");
            return withMember(result(0, "Login successful"), m);
        }
    }

    private Object session(Map<String, String> p) {
        synchronized (members) {
            Map<String, String> m = member("username", v(p, "username"));
            return m == null ? result(1, NOT_FOUND) : withMember(result(0, "Profile loaded"), m);
        }
    }

    private Object resetPassword(Map<String, String> p) {
        String user = v(p, "username");
        keep("reset", user);
        synchronized (members) {
            Map<String, String> m = member("username", user);
            return m == null ? result(1, NOT_FOUND)
                    : result(0, "A password reset link has been sent to " + m.get("username"));
        }
    }

    private Object setPin(Map<String, String> p) {
        synchronized (members) {
            Map<String, String> m = member("users_id", v(p, "users_id"));
            if (m == null) return result(1, "Member not found");
            m.put("pin", v(p, "pin"));
            keep("pin", "users_id=" + m.get("users_id") + "; pin=" + v(p, "pin"));
            return result(0, "PIN set successfully");
        }
    }

    private Object feedback(Map<String, String> p) {
        if (v(p, "subject").isEmpty() || v(p, "feedback").isEmpty())
            return result(1, "Please enter both a subject and your feedback");
        keep("feedback", "user=" + v(p, "user") + "; subject=" + v(p, "subject") + "; feedback=" + v(p, "feedback"));
        return result(0, "Thank you, your feedback has been received");
    }

    private Object editProfile(Map<String, String> p) {
        synchronized (members) {
            Map<String, String> m = member("users_id", v(p, "users_id"));
            if (m == null) m = member("username", v(p, "username"));
            if (m == null) return result(1, "Member not found");
            String[][] fields = {{"employment_type", "EmpType"}, {"id_number", "id_number"},
                {"date_of_birth", "date_of_birth"}, {"phone", "CellPhone"}};
            for (String[] f : fields) if (p.containsKey(f[0])) m.put(f[1], v(p, f[0]));
            keep("profile", "users_id=" + m.get("users_id") + "; EmpType=" + m.get("EmpType") + "; id_number="
                    + m.get("id_number") + "; date_of_birth=" + m.get("date_of_birth") + "; CellPhone=" + m.get("CellPhone"));
            return result(0, "Profile updated successfully");
        }
    }

    private Object addMedicalNumber(Map<String, String> p) {
        String number = v(p, "medical_number"), scheme = v(p, "scheme_name");
        if (number.isEmpty() || scheme.isEmpty()) return result(1, "Invalid medical card number");
        synchronized (members) {
            Map<String, String> m = member("users_id", v(p, "users_id"));
            if (m == null) return result(1, "Member not found");
            m.put("medical_number_scheme", number);
            m.put("name_scheme", scheme);
            keep("medicalNumber", "users_id=" + m.get("users_id") + "; scheme=" + scheme + "; number=" + number);
            return result(0, "Medical card number saved");
        }
    }

    private Object alert(Map<String, String> p) {
        keep("alert", v(p, "message"));
        return result(0, "Your request has been sent");
    }

    private Object chronic(Map<String, String> p) {
        String condition = v(p, "condition");
        if (condition.isEmpty()) return result(1, "Please choose a condition");
        keep("chronic", "condition=" + condition + "; name=" + v(p, "name") + "; scheme=" + v(p, "scheme")
                + "; medical_number=" + v(p, "medical_number"));
        return result(0, "Your chronic enrolment request for " + condition + " has been received");
    }

    private Object addDependant(Map<String, String> p) {
        String name = v(p, "full_name");
        if (name.isEmpty()) return result(1, "Please enter the dependant's full name");
        StringBuilder sb = new StringBuilder();
        for (String k : new String[] {"full_name", "relationship", "gender", "date_of_birth", "id_number", "phone", "principal"})
            sb.append(sb.length() == 0 ? "" : "; ").append(k).append('=').append(v(p, k));
        keep("dependantRequest", sb.toString());
        return result(0, "Dependant request for " + name + " received");
    }

    private Object upload(Map<String, String> p, List<Part> files) throws IOException {
        Part file = files.stream().filter(f -> f.name().equals("file") && !f.filename().isBlank()).findFirst().orElse(null);
        if (file == null) return result(1, "No document attached");
        String name = Path.of(file.filename().replace('\\', '/')).getFileName().toString();
        Path saved = uploadDir.resolve(uploads.incrementAndGet() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_"));
        Files.write(saved, file.data());
        keep("upload", "message=" + v(p, "message") + "; file=" + name + "; size=" + file.data().length + "; saved=" + saved);
        return result(0, "Document " + name + " uploaded");
    }

    // ---------------------------------------------------------------- helpers

    private void keep(String kind, String what) {
        kept.computeIfAbsent(kind, k -> Collections.synchronizedList(new ArrayList<>())).add(what);
    }

    /** The rows that pass the test, each cut down to the given keys. */
    private static List<Object> select(List<Map<String, String>> rows, Predicate<Map<String, String>> test, String... keys) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> r : rows) if (test.test(r)) out.add(pick(r, keys));
        return out;
    }

    /** Row column equals request parameter, trimmed and case-insensitively. */
    private static boolean same(Map<String, String> row, Map<String, String> p, String column, String param) {
        return eq(row.get(column), v(p, param));
    }

    private static Map<String, Object> result(int status, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        return m;
    }

    private static Map<String, Object> withMember(Map<String, Object> answer, Map<String, String> m) {
        answer.putAll(pick(m, MEMBER_KEYS));
        return answer;
    }

    private static Map<String, Object> pick(Map<String, String> row, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, row.getOrDefault(k, ""));
        return m;
    }

    private static String v(Map<String, String> p, String key) {
        String s = p.get(key);
        return s == null ? "" : s.trim();
    }

    private static boolean eq(String a, String b) {
        return a != null && b != null && a.trim().equalsIgnoreCase(b.trim());
    }

    private static List<Map<String, String>> load(Path dir, String file) throws IOException {
        String cur = String.valueOf(Year.now().getValue()), last = String.valueOf(Year.now().getValue() - 1);
        List<String> lines = Files.readAllLines(dir.resolve(file), UTF_8);
        String[] head = lines.get(0).replace("\uFEFF", "").split("\t", -1);
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] cells = line.replace("CURYEAR", cur).replace("LASTYEAR", last).split("\t", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < head.length; i++) row.put(head[i].trim(), i < cells.length ? cells[i].trim() : "");
            rows.add(row);
        }
        return rows;
    }

    private static SSLContext selfSignedContext() throws Exception {
        Path dir = Files.createTempDirectory("stubserver-tls"), file = dir.resolve("stub.p12");
        String pass = "stubpass";
        try {
            // keytool makes a new self-signed certificate for CN=localhost on each start. The real
            // store host presents a certificate issued by a public authority for its own name, so
            // a client reaching this server must be set to trust this certificate.
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=localhost", "-storetype", "PKCS12", "-keystore", file.toString(),
                    "-storepass", pass, "-keypass", pass).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), UTF_8);
            if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(file)) {
                ks.load(in, pass.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } finally {
            deleteTree(dir);
        }
    }

    private static void deleteTree(Path dir) {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        } catch (IOException ignored) {
            // best effort: it is a temp folder
        }
    }

    /** key=value&... (query string or form body), URL-decoded as UTF-8 ('+' and %20 are spaces). */
    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), val = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(val, UTF_8));
        }
    }

    /** Parses a multipart/form-data body into its parts, using the boundary of the Content-Type. */
    private static List<Part> parseMultipart(byte[] body, String contentType) {
        List<Part> parts = new ArrayList<>();
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase().startsWith("boundary=")) boundary = piece.substring(9).replace("\"", "");
        }
        if (boundary == null) return parts;
        byte[] delim = ("--" + boundary).getBytes(ISO_8859_1), next = ("\r\n--" + boundary).getBytes(ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), start);
            if (headEnd < 0) break;
            int end = indexOf(body, next, headEnd + 4);
            if (end < 0) break;
            String headers = new String(body, start, headEnd - start, UTF_8);
            String name = null, filename = null;
            for (String line : headers.split("\r\n")) {
                if (!line.toLowerCase().startsWith("content-disposition")) continue;
                name = attribute(line, "name");
                filename = attribute(line, "filename");
            }
            byte[] data = new byte[end - headEnd - 4];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            if (name != null) parts.add(new Part(name, filename, data));
            pos = end + 2;
        }
        return parts;
    }

    /** Value of a header attribute like name="file" (quoted or not), or null. */
    private static String attribute(String header, String attr) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase().startsWith(attr + "=")) {
                String val = piece.substring(attr.length() + 1).trim();
                return val.startsWith("\"") && val.endsWith("\"") && val.length() > 1 ? val.substring(1, val.length() - 1) : val;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- tiny JSON

    /** Reads a flat JSON object; strings are unescaped, other values kept as text, null becomes "". */
    static Map<String, String> parseJson(String s) {
        Map<String, String> out = new LinkedHashMap<>();
        int[] i = {skip(s, 0)};
        if (i[0] >= s.length() || s.charAt(i[0]) != '{') throw new IllegalArgumentException("JSON object expected");
        i[0] = skip(s, i[0] + 1);
        while (i[0] < s.length() && s.charAt(i[0]) != '}') {
            String key = jsonString(s, i);
            i[0] = skip(s, i[0]);
            if (s.charAt(i[0]++) != ':') throw new IllegalArgumentException("':' expected at " + i[0]);
            i[0] = skip(s, i[0]);
            String val;
            if (s.charAt(i[0]) == '"') {
                val = jsonString(s, i);
            } else {
                int start = i[0];
                while (i[0] < s.length() && ",}".indexOf(s.charAt(i[0])) < 0) i[0]++;
                val = s.substring(start, i[0]).trim();
                if (val.equals("null")) val = "";
            }
            out.put(key, val);
            i[0] = skip(s, i[0]);
            if (i[0] < s.length() && s.charAt(i[0]) == ',') i[0] = skip(s, i[0] + 1);
        }
        return out;
    }

    private static int skip(String s, int i) {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        return i;
    }

    private static String jsonString(String s, int[] i) {
        if (s.charAt(i[0]) != '"') throw new IllegalArgumentException("string expected at " + i[0]);
        StringBuilder sb = new StringBuilder();
        for (i[0]++; s.charAt(i[0]) != '"'; i[0]++) {
            char c = s.charAt(i[0]);
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            char e = s.charAt(++i[0]);
            sb.append(switch (e) {
                case 'n' -> '\n';
                case 't' -> '\t';
                case 'r' -> '\r';
                case 'b' -> '\b';
                case 'f' -> '\f';
                case 'u' -> {
                    char u = (char) Integer.parseInt(s.substring(i[0] + 1, i[0] + 5), 16);
                    i[0] += 4;
                    yield u;
                }
                default -> e; // \" \\ \/
            });
        }
        i[0]++;
        return sb.toString();
    }

    /** Writes maps, lists, numbers, booleans and strings as JSON; null is written as "". */
    static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, o);
        return sb.toString();
    }

    private static void writeJson(StringBuilder sb, Object o) {
        if (o instanceof Map<?, ?> m) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : m.entrySet()) {
                if (!first) sb.append(',');
                first = false;
                writeJson(sb, String.valueOf(e.getKey()));
                sb.append(':');
                writeJson(sb, e.getValue());
            }
            sb.append('}');
        } else if (o instanceof List<?> list) {
            sb.append('[');
            for (int k = 0; k < list.size(); k++) {
                if (k > 0) sb.append(',');
                writeJson(sb, list.get(k));
            }
            sb.append(']');
        } else if (o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else {
            String s = o == null ? "" : o.toString();
            sb.append('"');
            for (char c : s.toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }
}
