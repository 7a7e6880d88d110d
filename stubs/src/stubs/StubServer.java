/*
 * StubServer: a small stand-in for the restaurant business's web services, used by the tests
 * and by the start command instead of the real back end.
 *
 * It is an HTTP server on 127.0.0.1 (ephemeral port). The app reaches it as its HTTP proxy
 * (http.proxyHost / http.proxyPort), so requests arrive with an absolute URI and the Host of
 * whichever web-services host the app named; routing uses only the last segment of the path.
 *
 * The data (one business, code "13") is read from <stubs.dir>/data/business.json, and image
 * URLs ending in .png are answered from the files in <stubs.dir>/images/. The system property
 * "stubs.dir" defaults to "stubs", relative to the working directory.
 *
 * Registrations, orders and customer reviews posted by the app are kept in memory for the life
 * of the server; tests read the kept orders from the public field {@link #orders}, and may
 * slow every answer through {@link #delay}.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    private static final String INSERTED = "One Record sucessfully insereted.";

    /** Kept orders, each the form params the app posted to add_order.php, oldest first. */
    public final List<Map<String, String>> orders = new CopyOnWriteArrayList<>();
    /** How long each answer waits, in milliseconds, as over a slow network. */
    public volatile long delay;

    /** Kept registrations: the posted params plus "id". */
    private final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();

    /** Kept customer reviews (seeded from the data file, then posted ones), oldest first. */
    private final List<Map<String, String>> customerReviews = new CopyOnWriteArrayList<>();

    private final Object lock = new Object();
    private int nextUserId = 1;

    private final JSONObject data;
    private final String code;
    private final Path imagesDir;
    private final HttpServer server;
    private final ExecutorService executor;

    private StubServer(JSONObject data, Path imagesDir) throws IOException, JSONException {
        this.data = data;
        this.code = data.getString("code");
        this.imagesDir = imagesDir;
        JSONArray seeded = data.optJSONArray("customer_reviews");
        if (seeded != null) {
            for (int i = 0; i < seeded.length(); i++) {
                JSONObject r = seeded.getJSONObject(i);
                Map<String, String> m = new LinkedHashMap<>();
                m.put("fk_login_id", r.optString("fk_login_id"));
                m.put("tos_ros_creviews_selected_opt", r.optString("tos_ros_creviews_selected_opt"));
                m.put("tos_ros_creviews_remark", r.optString("tos_ros_creviews_remark"));
                m.put("fk_tos_ros_reviews_id", r.optString("fk_tos_ros_reviews_id"));
                m.put("fk_branch_id", r.optString("fk_branch_id"));
                m.put("code", code);
                m.put("tos_ros_creviews_date", r.optString("tos_ros_creviews_date"));
                customerReviews.add(m);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Reads stubs/data/business.json (base dir from system property stubs.dir) and starts. */
    public static StubServer start() throws IOException {
        Path dir = Paths.get(System.getProperty("stubs.dir", "stubs"));
        String text = new String(Files.readAllBytes(dir.resolve("data").resolve("business.json")),
                StandardCharsets.UTF_8);
        JSONObject data;
        try {
            data = new JSONObject(text);
        } catch (JSONException e) {
            throw new IOException("bad data file: " + e.getMessage(), e);
        }
        StubServer s;
        try {
            s = new StubServer(data, dir.resolve("images"));
        } catch (JSONException e) {
            throw new IOException("bad data file: " + e.getMessage(), e);
        }
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            String path = ex.getRequestURI().getPath();
            if (path == null) path = "";
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (name.endsWith(".png")) {
                serveImage(ex, name);
                return;
            }
            Map<String, String> p = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            parseForm(readBody(ex), p);
            JSONObject reply;
            try {
                reply = route(name, p);
            } catch (JSONException e) {
                send(ex, 500, "text/plain; charset=utf-8",
                        ("stub error: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (reply == null) {
                send(ex, 404, "text/plain; charset=utf-8",
                        "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "application/json; charset=utf-8",
                    reply.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveImage(HttpExchange ex, String name) throws IOException {
        readBody(ex);
        if (name.matches("[A-Za-z0-9_.-]+") && !name.contains("..")) {
            Path f = imagesDir.resolve(name);
            if (Files.isRegularFile(f)) {
                send(ex, 200, "image/png", Files.readAllBytes(f));
                return;
            }
        }
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                into.put(k, v);
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body)
            throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : (body.length == 0 ? -1 : body.length));
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    // ---------------------------------------------------------------- endpoints

    private JSONObject route(String name, Map<String, String> p) throws JSONException {
        switch (name) {
            case "view_hotel_info.php":
                return hotelInfo(p);
            case "view_menu.php":
                return list("menu", forCode(p) ? pickAll(data.optJSONArray("sections"),
                        "menu_id", "menu_name", "menu_image") : new JSONArray());
            case "view_menu_banner.php":
                return menuBanner(p);
            case "view_category.php":
                return list("product_cat", forCode(p) ? pickAll(data.optJSONArray("categories"),
                        "cat_id", "cat_name", "cat_img") : new JSONArray());
            case "tv_tos_ros_menu_list.php":
                return menuList(p);
            case "tv_tos_ros_register.php":
                return register(p);
            case "tv_tos_ros_login.php":
                return login(p);
            case "add_order.php":
                return addOrder(p);
            case "tv_tos_ros_offer.php":
                return list("product_category", forCode(p) ? pickAll(data.optJSONArray("offers"),
                        "tos_ros_product_id", "tos_ros_product_name", "tos_ros_product_prize",
                        "tos_ros_product_desc", "tos_ros_product_image", "tos_ros_promo_code")
                        : new JSONArray());
            case "view_blog.php":
                return list("product", forCode(p) ? pickAll(data.optJSONArray("blog"),
                        "b_id", "b_title", "b_disc", "b_img", "b_date") : new JSONArray());
            case "tv_tos_ros_branch_list.php":
                return list("product_category", forCode(p) ? pickAll(data.optJSONArray("branches"),
                        "branch_tbl_id", "branch_tbl_name", "br_image", "br_address",
                        "br_contact", "br_email", "br_discription") : new JSONArray());
            case "tv_tos_ros_review_list.php":
                return list("product_category", forCode(p)
                        ? pickAll(data.optJSONArray("review_questions"),
                        "tos_ros_reviews_id", "tos_ros_reviews_title", "tos_ros_reviews_desc",
                        "tos_ros_reviews_img", "tos_ros_reviews_opt1", "tos_ros_reviews_opt2",
                        "tos_ros_reviews_opt3", "tos_ros_reviews_opt4") : new JSONArray());
            case "tv_tos_ros_customer_revie_add.php":
                return addCustomerReview(p);
            case "tv_tos_ros_customer_review_list.php":
                return customerReviewList(p);
            case "view_portfolio.php":
                return portfolio(p);
            case "view_about_us.php":
                return list("product", forCode(p) ? pickAll(data.optJSONArray("contact"),
                        "a_id", "a_heading", "a_desc", "a_image") : new JSONArray());
            default:
                return null;
        }
    }

    private JSONObject hotelInfo(Map<String, String> p) throws JSONException {
        JSONArray arr = new JSONArray();
        if (forCode(p)) {
            arr.put(pick(data.getJSONObject("hotel"), "a_flashimge", "a_name", "a_address"));
        }
        return list("product", arr);
    }

    private JSONObject menuBanner(Map<String, String> p) throws JSONException {
        JSONArray arr = new JSONArray();
        JSONObject section = findById(data.optJSONArray("sections"), "menu_id", p.get("menuid"));
        if (section != null) {
            JSONArray banners = section.optJSONArray("banners");
            for (int i = 0; banners != null && i < banners.length(); i++) {
                JSONObject b = new JSONObject();
                b.put("mb_image", banners.getString(i));
                arr.put(b);
            }
        }
        return list("register_banner_img", arr);
    }

    private JSONObject menuList(Map<String, String> p) throws JSONException {
        JSONArray arr = new JSONArray();
        JSONArray products = data.optJSONArray("products");
        if (forCode(p) && products != null) {
            for (int i = 0; i < products.length(); i++) {
                JSONObject src = products.getJSONObject(i);
                JSONObject o = pick(src, "tos_ros_product_id", "tos_ros_product_name",
                        "tos_ros_product_image", "tos_ros_product_prize", "tos_ros_product_desc",
                        "fk_cat_id");
                JSONObject cat = findById(data.optJSONArray("categories"), "cat_id",
                        src.optString("fk_cat_id"));
                o.put("cat_name", cat == null ? "" : cat.optString("cat_name"));
                arr.put(o);
            }
        }
        return list("product_category", arr);
    }

    private JSONObject register(Map<String, String> p) throws JSONException {
        JSONObject r = new JSONObject();
        String name = p.get("tos_ros_name");
        String mobile = p.get("tos_ros__mobile");
        String password = p.get("tos_ros_password");
        String c = p.get("code");
        if (blank(name) || blank(mobile) || blank(password)) {
            r.put("Sucess", "Required fields missing");
            return r;
        }
        if (!code.equals(c)) {
            r.put("Sucess", "Invalid business code");
            return r;
        }
        synchronized (lock) {
            for (Map<String, String> u : registrations) {
                if (mobile.trim().equals(u.get("tos_ros__mobile").trim())
                        && c.equals(u.get("code"))) {
                    r.put("Sucess", "Mobile number already registered");
                    return r;
                }
            }
            Map<String, String> u = new LinkedHashMap<>(p);
            String id = String.valueOf(nextUserId++);
            u.put("id", id);
            registrations.add(u);
            r.put("Sucess", INSERTED);
            r.put("id", id);
        }
        return r;
    }

    private JSONObject login(Map<String, String> p) throws JSONException {
        JSONObject r = new JSONObject();
        String mobile = p.get("tos_ros__mobile");
        String password = p.get("tos_ros_password");
        String c = p.get("code");
        if (!blank(mobile) && !blank(password)) {
            for (Map<String, String> u : registrations) {
                if (mobile.trim().equals(u.get("tos_ros__mobile").trim())
                        && password.equals(u.get("tos_ros_password"))
                        && u.get("code").equals(c)) {
                    r.put("Sucess", "Login Successfully");
                    r.put("id", u.get("id"));
                    return r;
                }
            }
        }
        r.put("Sucess", "Invalid mobile number or password");
        return r;
    }

    private JSONObject addOrder(Map<String, String> p) throws JSONException {
        JSONObject r = new JSONObject();
        String user = p.get("fk_account_user_id");
        String business = p.get("fk_ad_id");
        boolean ok = false;
        if (code.equals(business) && user != null) {
            for (Map<String, String> u : registrations) {
                if (user.equals(u.get("id")) && business.equals(u.get("code"))) {
                    ok = true;
                    break;
                }
            }
        }
        if (ok) {
            orders.add(Collections.unmodifiableMap(new LinkedHashMap<>(p)));
            r.put("Sucess", INSERTED);
        } else {
            r.put("Sucess", "Order rejected");
        }
        return r;
    }

    private JSONObject addCustomerReview(Map<String, String> p) throws JSONException {
        JSONObject r = new JSONObject();
        boolean ok = false;
        if (forCode(p)) {
            JSONObject q = findById(data.optJSONArray("review_questions"), "tos_ros_reviews_id",
                    p.get("fk_tos_ros_reviews_id"));
            JSONObject branch = findById(data.optJSONArray("branches"), "branch_tbl_id",
                    p.get("fk_branch_id"));
            String opt = p.get("tos_ros_creviews_selected_opt");
            if (q != null && branch != null && opt != null) {
                for (int i = 1; i <= 4; i++) {
                    if (opt.equals(q.optString("tos_ros_reviews_opt" + i))) ok = true;
                }
            }
        }
        if (ok) {
            Map<String, String> m = new LinkedHashMap<>(p);
            m.put("tos_ros_creviews_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            customerReviews.add(m);
            r.put("Sucess", INSERTED);
        } else {
            r.put("Sucess", "Review rejected");
        }
        return r;
    }

    private JSONObject customerReviewList(Map<String, String> p) throws JSONException {
        JSONArray arr = new JSONArray();
        if (forCode(p)) {
            for (Map<String, String> m : customerReviews) {
                JSONObject q = findById(data.optJSONArray("review_questions"),
                        "tos_ros_reviews_id", m.get("fk_tos_ros_reviews_id"));
                JSONObject branch = findById(data.optJSONArray("branches"), "branch_tbl_id",
                        m.get("fk_branch_id"));
                JSONObject o = new JSONObject();
                o.put("tos_ros_reviews_id", nz(m.get("fk_tos_ros_reviews_id")));
                o.put("tos_ros_reviews_title", q == null ? "" : q.optString("tos_ros_reviews_title"));
                o.put("tos_ros_reviews_desc", q == null ? "" : q.optString("tos_ros_reviews_desc"));
                o.put("tos_ros_reviews_img", q == null ? "" : q.optString("tos_ros_reviews_img"));
                o.put("tos_ros_creviews_selected_opt", nz(m.get("tos_ros_creviews_selected_opt")));
                o.put("tos_ros_creviews_remark", nz(m.get("tos_ros_creviews_remark")));
                o.put("branch_tbl_name", branch == null ? "" : branch.optString("branch_tbl_name"));
                o.put("tos_ros_creviews_date", nz(m.get("tos_ros_creviews_date")));
                arr.put(o);
            }
        }
        return list("product_category", arr);
    }

    private JSONObject portfolio(Map<String, String> p) throws JSONException {
        JSONArray arr = new JSONArray();
        JSONObject all = data.optJSONObject("portfolio");
        String menuid = p.get("menuid");
        if (all != null && menuid != null) {
            JSONArray items = all.optJSONArray(menuid);
            if (items != null) arr = pickAll(items, "p_id", "p_name", "p_image");
        }
        return list("product", arr);
    }

    // ---------------------------------------------------------------- helpers

    private boolean forCode(Map<String, String> p) {
        return code.equals(p.get("code"));
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static JSONObject list(String key, JSONArray arr) throws JSONException {
        JSONObject o = new JSONObject();
        o.put(key, arr);
        return o;
    }

    private static JSONObject pick(JSONObject src, String... keys) throws JSONException {
        JSONObject o = new JSONObject();
        for (String k : keys) o.put(k, src.optString(k));
        return o;
    }

    private static JSONArray pickAll(JSONArray src, String... keys) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; src != null && i < src.length(); i++) {
            out.put(pick(src.getJSONObject(i), keys));
        }
        return out;
    }

    private static JSONObject findById(JSONArray arr, String key, String id) throws JSONException {
        if (arr == null || id == null) return null;
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.getJSONObject(i);
            if (id.equals(o.optString(key))) return o;
        }
        return null;
    }
}
