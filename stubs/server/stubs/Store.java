// Stand-in for the store's remote servers: the work behind StubServer's routes, done on the data files in
// stubs/server/data (store config, catalogue, content, commerce rules, people). The field names are those of the
// app's model classes (WooCommerce / WordPress REST shapes). State (orders, sign-ups, passwords) lives in memory.
package stubs;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import stubs.StubServer.Reply;
import stubs.StubServer.Req;

final class Store {
    private static final Gson GSON = new Gson();
    private static final String BASE = "https://" + StubServer.STORE_HOST;
    private final File dir;
    private JsonObject config, catalog, content, commerce, people;
    private final Map<String, JsonObject> sessions = new HashMap<>(), portalSessions = new HashMap<>();
    private String lastToken, lastPortalToken;
    private int nextId = 9000;

    Store(File dir) throws IOException { this.dir = dir; load(); }

    void load() throws IOException {
        config = read("config.json"); catalog = read("catalog.json"); content = read("content.json");
        commerce = read("commerce.json"); people = read("people.json");
        sessions.clear(); portalSessions.clear(); lastToken = lastPortalToken = null;
    }

    private JsonObject read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ---------------------------------------------------------------- store config (GET default)
    Reply config(Req r) {
        JsonObject c = config.deepCopy();
        c.remove("_about");
        for (JsonObject site : objs(a(c, "multisite_connected_stores")))   // a connected store's own client id picks its name
            if (site.get("is_parent").getAsInt() == 0 && r.headers.containsValue(s(site, "client_id"))) {
                c.addProperty("app_name", s(site, "app_name"));
                c.addProperty("site_url", s(site, "store_url"));
            }
        return ok(c);
    }

    void patchConfig(JsonObject patch) { merge(config, patch); }

    void setting(JsonObject s) {
        for (JsonElement e : a(commerce, "settings")) if (s(e.getAsJsonObject(), "id").equals(s(s, "id"))) e.getAsJsonObject().add("value", s.get("value"));
    }

    private static void merge(JsonObject into, JsonObject patch) {
        for (Map.Entry<String, JsonElement> e : patch.entrySet())
            if (e.getValue().isJsonObject() && into.has(e.getKey()) && into.get(e.getKey()).isJsonObject()) merge(into.getAsJsonObject(e.getKey()), e.getValue().getAsJsonObject());
            else into.add(e.getKey(), e.getValue());
    }

    // ---------------------------------------------------------------- portal (admin host /api/user/...)
    Reply portal(String route, Req r) {
        JsonObject b = r.json();
        switch (route) {
            case "login": {
                String pass;
                try { pass = new String(Base64.getDecoder().decode(s(b, "password")), StandardCharsets.UTF_8); }
                catch (IllegalArgumentException e) { pass = null; }
                JsonObject u = find(a(people, "portal_users"), x -> s(x, "email").equalsIgnoreCase(s(b, "email")));
                if (u == null || !s(u, "password").equals(pass)) return portalStatus(401, "Invalid email or password");
                return portalToken(u);
            }
            case "signup": {
                if (s(b, "email").isEmpty() || s(b, "password").isEmpty()) return portalStatus(422, "Email and password are required");
                if (find(a(people, "portal_users"), x -> s(x, "email").equalsIgnoreCase(s(b, "email"))) != null)
                    return portalStatus(409, "The email has already been taken");
                JsonObject u = new JsonObject();
                u.addProperty("id", nextId++);
                for (String k : new String[]{"name", "email", "owner", "password", "user_country"}) u.addProperty(k, s(b, k));
                a(people, "portal_users").add(u);
                return portalToken(u);
            }
            case "forgot-password": {
                if (find(a(people, "portal_users"), x -> s(x, "email").equalsIgnoreCase(s(b, "email"))) == null)
                    return portalData(404, "error", "We can't find a user with that email address.");
                // Only the reply is given here: no reset link is mailed to anyone.
                return portalData(200, "success", "We have emailed your password reset link to " + s(b, "email"));
            }
            case "user-app": {
                JsonObject u = portalUser(r);
                if (u == null) return portalStatus(401, "Unauthenticated");
                String search = s(b, "search_field").toLowerCase(Locale.ROOT), product = s(b, "product");
                List<JsonObject> apps = objs(a(people, "portal_apps")).stream()
                        .filter(x -> s(x, "user_id").equals(s(u, "id")))
                        .filter(x -> product.isEmpty() || s(x, "website_type").equalsIgnoreCase(product))
                        .filter(x -> search.isEmpty() || (s(x, "app_name") + " " + s(x, "store_url")).toLowerCase(Locale.ROOT).contains(search))
                        .collect(Collectors.toList());
                JsonObject o = obj("code", 200, "status", "success",
                        "data", page(apps, Math.max(1, i(b, "page")), i(b, "limit") > 0 ? i(b, "limit") : 10));
                return ok(o);
            }
            case "logout": {
                JsonObject u = portalUser(r);
                if (u == null) return portalStatus(401, "Unauthenticated");
                portalSessions.values().removeIf(x -> x == u);
                lastPortalToken = null;
                return ok(obj("code", 200, "status", "success", "data", "Successfully logged out", "token", new JsonArray()));
            }
            default: return error(404, "rest_no_route", "No route was found matching the URL and request method.");
        }
    }

    private Reply portalToken(JsonObject u) {
        String t = "ptk-" + UUID.randomUUID();
        portalSessions.put(t, u);
        lastPortalToken = t;
        // The token's expires_in is only reported: portalSessions keeps a token until logout or
        // load(), and no expiry is ever checked.
        JsonObject tok = obj("token_type", "Bearer", "expires_in", 31536000, "access_token", t, "refresh_token", "prf-" + UUID.randomUUID());
        return ok(obj("code", 200, "status", "success", "token", tok));
    }

    private JsonObject portalUser(Req r) {
        String t = bearer(r, portalSessions.keySet());
        return portalSessions.get(t != null ? t : lastPortalToken == null ? "" : lastPortalToken);
    }

    private static Reply portalStatus(int code, String status) {
        return new Reply(code, obj("code", code, "status", status).toString());
    }

    private static Reply portalData(int code, String status, String data) {
        return new Reply(code, obj("code", code, "status", status, "data", data).toString());
    }

    // ---------------------------------------------------------------- the store's API (…/api/wc/<route>)
    Reply wc(String route, Req r) {
        String[] p = route.split("/");
        switch (p[0]) {
            case "products":
                if (p.length == 1) return ok(listProducts(r));
                if (p[1].equals("reviews")) return p.length > 2 ? starRatings(r) : reviews(r);
                if (p[1].equals("submit-reviews")) return submitReview(r.json());
                if (p[1].equals("all-categories")) return ok(categoryTree(a(catalog, "categories"), r.q("category"), "product_cat"));
                if (p.length > 2 && p[2].equals("variations")) return variations(p[1]);
                return productDetails(p[1]);
            case "search-products": return ok(listProducts(r));
            case "product-details": return productDetails(p.length > 1 ? p[1] : r.q("id"));
            case "ams-product-attributes": return ok(attributeFilters(r));
            case "settings": return ok(a(commerce, "settings"));
            case "countries": return ok(a(commerce, "countries"));
            case "checkout-fields": return ok(o(commerce, "checkout_fields"));
            case "paymentgateways": return ok(gateways(r.q("shipping_method")));
            case "wc-points-rewards-settings": return ok(o(commerce, "rewards_settings"));
            case "wc-points-rewards-effective-discount": return effectiveDiscount(r);
            case "menu": return ok(menu(r.q("menu_name")));
            case "pages": return ok(posts(a(content, "pages"), "page", r));
            case "blogs": return ok(posts(a(content, "posts"), "post", r));
            case "all-blog-categories": return ok(categoryTree(a(content, "blog_categories"), r.q("category"), "category"));
            case "custom-posts": return customPosts(p, r);
            case "async-dashboard": return ok(dashboard());
            case "coupons": return coupon(p.length > 1 ? p[1] : r.q("code"));
            case "verify-cart-items": return ok(verifyCart(r.json()));
            case "applicable-shipping-method": return shipping(r.json());
            case "createorder": case "create-guest-order": return createOrder(r, p[0].equals("create-guest-order"));
            case "orderdetails": {
                JsonObject ord = find(a(people, "orders"), x -> s(x, "id").equals(s(r.json(), "order_id")));
                return ord == null ? error(404, "woocommerce_rest_shop_order_invalid_id", "Invalid ID.") : ok(ord);
            }
            case "orders": return myOrders(r);
            case "verify-user": return verifyUser(r.json());
            case "login": return login(r.json());
            case "register": return register(r.json());
            case "lost-password": {
                JsonObject c = customerByLogin(s(r.json(), "email"));
                if (c == null) return message(404, "There is no account with that username or email address.");
                // The message is all that happens here; unlike WordPress, which mails a reset
                // link, nothing is sent.
                return message(200, "Password reset email has been sent to " + s(c, "email") + ".");
            }
            case "user": return user(p, r);
            case "logout": {
                String t = bearer(r, sessions.keySet());
                sessions.remove(t != null ? t : lastToken == null ? "" : lastToken);
                lastToken = null;
                return ok(new JsonObject());
            }
            default: return error(404, "rest_no_route", "No route was found matching the URL and request method.");
        }
    }

    // ---------------------------------------------------------------- catalogue
    private JsonObject product(int id) { return find(a(catalog, "products"), x -> i(x, "id") == id); }

    private JsonArray listProducts(Req r) {
        String search = opt(r.q("search")).toLowerCase(Locale.ROOT);
        Set<Integer> cats = r.q("category") == null || r.q("category").isEmpty() ? null : withChildren(a(catalog, "categories"), r.q("category"));
        Set<String> include = ids(r.qs("include")), tags = ids(r.qs("tag"));
        Predicate<JsonObject> f = x -> !s(x, "status").equals("draft");
        if (!search.isEmpty()) f = f.and(x -> (s(x, "name") + " " + s(x, "sku") + " " + s(x, "short_description")).toLowerCase(Locale.ROOT).contains(search));
        if (cats != null) f = f.and(x -> a(x, "categories").asList().stream().anyMatch(c -> cats.contains(c.getAsInt())));
        if (!include.isEmpty()) f = f.and(x -> include.contains(s(x, "id")));
        if (!tags.isEmpty()) f = f.and(x -> a(x, "tags").asList().stream().anyMatch(t -> tags.contains(t.getAsString()) || tags.contains(termSlug("product_tag", t.getAsInt()))));
        if (truthy(r.q("featured"))) f = f.and(x -> x.has("featured") && x.get("featured").getAsBoolean());
        if (truthy(r.q("on_sale"))) f = f.and(x -> render(x).get("on_sale").getAsBoolean());
        if (r.q("stock_status") != null && !r.q("stock_status").isEmpty()) f = f.and(x -> s(render(x), "stock_status").equals(r.q("stock_status")));
        if (r.q("min_price") != null) f = f.and(x -> d(render(x), "price") >= num(r.q("min_price")));
        if (r.q("max_price") != null && !r.q("max_price").isEmpty()) f = f.and(x -> d(render(x), "price") <= num(r.q("max_price")));
        Map<String, Set<String>> attr = new HashMap<>();
        for (Map.Entry<String, List<String>> e : r.query.entrySet())        // &filter[pa_color]=21,22 (the app's filter screen)
            if (e.getKey().startsWith("filter[")) attr.put(e.getKey().substring(7, e.getKey().length() - 1), ids(e.getValue()));
        if (r.q("attribute") != null && r.q("attribute_term") != null) attr.put(r.q("attribute"), ids(r.qs("attribute_term")));
        for (Map.Entry<String, Set<String>> e : attr.entrySet()) f = f.and(x -> hasTerm(x, e.getKey(), e.getValue()));
        List<JsonObject> list = objs(a(catalog, "products")).stream().filter(f).map(this::render).collect(Collectors.toList());
        sort(list, opt(r.q("orderby")).isEmpty() ? "date" : r.q("orderby"), r.q("order"));
        return page(list, r);
    }

    private boolean hasTerm(JsonObject prod, String attrKey, Set<String> terms) {
        JsonObject at = find(a(catalog, "attributes"), x -> s(x, "slug").equals(attrKey) || s(x, "id").equals(attrKey));
        if (at == null) return false;
        for (JsonObject pa : objs(a(prod, "attributes")))
            if (i(pa, "id") == i(at, "id"))
                for (JsonElement opt : a(pa, "options"))
                    for (JsonObject t : objs(a(at, "terms")))
                        if (s(t, "name").equals(opt.getAsString()) && (terms.contains(s(t, "id")) || terms.contains(s(t, "slug")) || terms.contains(s(t, "name"))))
                            return true;
        return false;
    }

    private void sort(List<JsonObject> list, String orderby, String order) {
        String by = orderby.split("[^a-z_]")[0];
        Comparator<JsonObject> c;
        switch (by) {
            case "price": c = Comparator.comparingDouble(x -> d(x, "price")); break;
            case "popularity": c = Comparator.comparingDouble(x -> d(x, "total_sales")); break;
            case "rating": c = Comparator.comparingDouble(x -> d(x, "average_rating")); break;
            case "title": case "name": c = Comparator.comparing(x -> s(x, x.has("name") ? "name" : "title").toLowerCase(Locale.ROOT)); break;
            case "id": c = Comparator.comparingDouble(x -> d(x, "id")); break;
            case "menu_order": c = Comparator.comparingDouble(x -> d(x, "menu_order")); break;
            default: c = Comparator.comparing(x -> s(x, x.has("date_created") ? "date_created" : "date"));
        }
        if ((order == null || order.isEmpty()) && orderby.endsWith("-desc")) order = "desc";    // WooCommerce's "price-desc"
        boolean asc = order == null || order.isEmpty() ? by.equals("title") || by.equals("name") || by.equals("menu_order") || by.equals("price") : order.equalsIgnoreCase("asc");
        list.sort(asc ? c : c.reversed());
    }

    /** A product as the app reads it: prices, sale, stock and rating worked out from the data. */
    private JsonObject render(JsonObject src) {
        JsonObject p = src.deepCopy();
        boolean variable = s(p, "type").equals("variable");
        List<JsonObject> vars = objs(a(src, "variations")).stream().map(v -> renderVariation(src, v)).collect(Collectors.toList());
        if (variable && !vars.isEmpty()) {
            JsonObject cheapest = vars.stream().min(Comparator.comparingDouble(v -> d(v, "price"))).get();
            for (String k : new String[]{"price", "regular_price", "sale_price", "on_sale", "ams_product_discount_percentage"}) p.add(k, cheapest.get(k));
            p.addProperty("stock_status", vars.stream().anyMatch(v -> s(v, "stock_status").equals("instock")) ? "instock" : "outofstock");
            p.addProperty("ams_default_variation_id", i(cheapest, "id"));
            JsonArray ids = new JsonArray();
            vars.forEach(v -> ids.add(i(v, "id")));
            p.add("variations", ids);
        } else {
            prices(p);
            p.add("variations", new JsonArray());
            p.addProperty("stock_status", stockStatus(p));
        }
        // purchasable is always true here, whereas WooCommerce reports false for a product that
        // has no price or is not published.
        put(p, "ams_price_to_display", s(p, "price"), "price_html", sym() + s(p, "price"), "permalink", BASE + "/product/" + s(p, "slug") + "/",
                "purchasable", true);
        if (!p.has("manage_stock")) p.addProperty("manage_stock", p.has("stock_quantity") && !p.get("stock_quantity").isJsonNull());
        if (!p.has("sold_individually")) p.addProperty("sold_individually", false);
        p.addProperty("reviews_allowed", true);
        List<JsonObject> rev = objs(a(catalog, "reviews")).stream().filter(x -> i(x, "product_id") == i(src, "id") && s(x, "status").equals("approved")).collect(Collectors.toList());
        put(p, "rating_count", rev.size(),
                "average_rating", String.format(Locale.ROOT, "%.2f", rev.stream().mapToDouble(x -> d(x, "rating")).average().orElse(0)),
                "categories", terms(a(src, "categories"), a(catalog, "categories")), "tags", terms(a(src, "tags"), a(catalog, "tags")),
                "images", images(a(src, "images")));
        JsonArray attrs = new JsonArray();
        int pos = 0;
        for (JsonObject pa : objs(a(src, "attributes"))) {
            JsonObject at = find(a(catalog, "attributes"), x -> i(x, "id") == i(pa, "id"));
            JsonObject o = pa.deepCopy();
            put(o, "name", at == null ? "" : s(at, "name"), "slug", at == null ? "" : s(at, "slug"), "position", pos++, "visible", true);
            if (!o.has("variation")) o.addProperty("variation", false);
            attrs.add(o);
        }
        p.add("attributes", attrs);
        if (!p.has("default_attributes")) p.add("default_attributes", new JsonArray());
        if (!p.has("related_ids")) p.add("related_ids", new JsonArray());
        // the fields WooCommerce gives every product that the data files leave out
        for (String[] kv : new String[][]{{"status", "publish"}, {"tax_status", "taxable"}, {"tax_class", ""}, {"backorders", "no"},
                {"external_url", ""}, {"button_text", ""}}) if (!p.has(kv[0])) p.addProperty(kv[0], kv[1]);
        if (!p.has("parent_id")) p.addProperty("parent_id", 0);
        if (!p.has("virtual")) p.addProperty("virtual", false);
        if (!p.has("meta_data")) p.add("meta_data", new JsonArray());
        return p;
    }

    private JsonObject renderVariation(JsonObject parent, JsonObject v) {
        JsonObject o = v.deepCopy();
        prices(o);
        put(o, "type", "variation", "parent_id", i(parent, "id"), "manage_stock", o.has("stock_quantity"), "stock_status", stockStatus(o),
                "ams_price_to_display", s(o, "price"), "purchasable", true);
        // the fields WooCommerce gives every variation that the data files leave out
        for (String[] kv : new String[][]{{"status", "publish"}, {"tax_status", "taxable"}, {"tax_class", ""}, {"backorders", "no"},
                {"description", ""}, {"external_url", ""}, {"button_text", ""}}) if (!o.has(kv[0])) o.addProperty(kv[0], kv[1]);
        if (!o.has("virtual")) o.addProperty("virtual", false);
        if (!o.has("sold_individually")) o.add("sold_individually", parent.has("sold_individually") ? parent.get("sold_individually") : new JsonPrimitive(false));
        o.add("categories", terms(a(parent, "categories"), a(catalog, "categories")));
        o.add("default_attributes", new JsonArray());
        if (!o.has("meta_data")) o.add("meta_data", new JsonArray());
        JsonArray attrs = new JsonArray();
        StringBuilder name = new StringBuilder(s(parent, "name"));
        for (Map.Entry<String, JsonElement> e : o(v, "attributes").entrySet()) {
            JsonObject at = find(a(catalog, "attributes"), x -> s(x, "id").equals(e.getKey()));
            JsonObject a = obj("id", Integer.parseInt(e.getKey()), "name", at == null ? "" : s(at, "name"), "option", e.getValue().getAsString());
            attrs.add(a);
            name.append(" - ").append(e.getValue().getAsString());
        }
        o.add("attributes", attrs);
        o.addProperty("name", name.toString());
        JsonArray img = images(a(v, "images").size() > 0 ? a(v, "images") : a(parent, "images"));
        o.add("images", img);
        if (img.size() > 0) o.add("image", img.get(0));
        return o;
    }

    private static void prices(JsonObject p) {
        boolean sale = !s(p, "sale_price").isEmpty() && d(p, "sale_price") < d(p, "regular_price");
        p.addProperty("price", sale ? s(p, "sale_price") : s(p, "regular_price"));
        p.addProperty("on_sale", sale);
        if (!sale) p.addProperty("sale_price", "");
        p.addProperty("ams_product_discount_percentage", sale ? Math.round((1 - d(p, "sale_price") / d(p, "regular_price")) * 100) : 0);
    }

    private static String stockStatus(JsonObject p) {
        return p.has("stock_quantity") && !p.get("stock_quantity").isJsonNull() && d(p, "stock_quantity") <= 0 ? "outofstock" : "instock";
    }

    private static JsonArray images(JsonArray urls) {
        JsonArray out = new JsonArray();
        int n = 0;
        for (JsonElement u : urls) {
            // Image ids count from 1 within each product, so two products share ids; in
            // WooCommerce an image id is the attachment's own id, unique across the site.
            JsonObject im = obj("id", ++n, "src", u.getAsString(), "medium", u.getAsString());
            out.add(im);
        }
        return out;
    }

    private static JsonArray terms(JsonArray ids, JsonArray all) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject t = find(all, x -> i(x, "id") == id.getAsInt());
            if (t == null) continue;
            JsonObject o = obj("id", i(t, "id"), "name", s(t, "name"), "slug", s(t, "slug"));
            out.add(o);
        }
        return out;
    }

    private String termSlug(String tax, int id) {
        JsonObject t = find(a(catalog, "tags"), x -> i(x, "id") == id);
        return t == null ? "" : s(t, "slug");
    }

    private Reply productDetails(String id) {
        JsonObject p = product((int) num(id));
        return p == null ? error(404, "woocommerce_rest_product_invalid_id", "Invalid ID.") : ok(render(p));
    }

    private Reply variations(String id) {
        JsonObject p = product((int) num(id));
        if (p == null) return error(404, "woocommerce_rest_product_invalid_id", "Invalid ID.");
        JsonArray out = new JsonArray();
        List<JsonObject> vs = objs(a(p, "variations"));
        Collections.reverse(vs);    // WooCommerce's default order: the newest (highest id) first
        for (JsonObject v : vs) out.add(renderVariation(p, v));
        return ok(out);
    }

    /** The filter screen's groups: each attribute with the terms that the listed products carry, and their counts. */
    private JsonArray attributeFilters(Req r) {
        JsonArray prods = listProducts(withoutPaging(r));
        JsonArray out = new JsonArray();
        for (JsonObject at : objs(a(catalog, "attributes"))) {
            JsonArray vals = new JsonArray();
            for (JsonObject t : objs(a(at, "terms"))) {
                long n = objs(prods).stream().filter(p -> hasTerm(p, s(at, "slug"), Collections.singleton(s(t, "id")))).count();
                if (n == 0) continue;
                JsonObject v = obj("count", String.valueOf(n), "label", s(t, "name"), "term_id", s(t, "id"), "value", s(t, "slug"));
                vals.add(v);
            }
            if (vals.size() == 0) continue;
            JsonObject o = obj("id", s(at, "slug"), "name", s(at, "name"), "slug", s(at, "slug"), "type", "select", "order_by", "menu_order",
                    "has_archives", false, "label", s(at, "name"), "values", vals);   // the app reads a group's terms under "values"
            out.add(o);
        }
        return out;
    }

    private static Req withoutPaging(Req r) {
        Req c = new Req();
        c.query.putAll(r.query);
        c.query.put("per_page", Collections.singletonList("1000"));
        c.query.remove("page");
        if ("featured".equals(c.q("featured"))) c.query.put("featured", Collections.singletonList("1"));
        return c;
    }

    private Reply reviews(Req r) {
        String pid = r.q("product_id") != null ? r.q("product_id") : r.q("product");
        List<JsonObject> list = objs(a(catalog, "reviews")).stream()
                .filter(x -> s(x, "status").equals("approved") && (pid == null || s(x, "product_id").equals(pid)))
                .collect(Collectors.toList());
        list.sort(Comparator.comparing((JsonObject x) -> s(x, "date_created")).reversed());
        return ok(page(list, r));
    }

    private Reply starRatings(Req r) {
        String pid = r.q("product_id") != null ? r.q("product_id") : r.q("product");
        int[] n = new int[6];
        for (JsonObject x : objs(a(catalog, "reviews")))
            if (s(x, "status").equals("approved") && s(x, "product_id").equals(pid)) n[Math.max(1, Math.min(5, i(x, "rating")))]++;
        JsonObject o = new JsonObject();
        String[] names = {"", "one", "two", "three", "four", "five"};
        for (int k = 1; k <= 5; k++) o.addProperty(names[k] + "_star_ratings", String.valueOf(n[k]));
        o.addProperty("total_star_ratings", String.valueOf(n[1] + n[2] + n[3] + n[4] + n[5]));
        return ok(o);
    }

    private Reply submitReview(JsonObject b) {
        if (product(i(b, "product_id")) == null) return error(404, "woocommerce_rest_product_invalid_id", "Invalid product ID.");
        if (i(b, "rating") < 1 || i(b, "rating") > 5) return error(400, "woocommerce_rest_invalid_rating", "Rating must be between 1 and 5.");
        if (s(b, "review").trim().isEmpty()) return error(400, "woocommerce_rest_review_content_invalid", "Review content cannot be empty.");
        JsonObject rv = obj("id", nextId++, "date_created", now(), "date_created_gmt", now(), "product_id", i(b, "product_id"), "status", "approved",
                "reviewer", s(b, "reviewer"), "reviewer_email", s(b, "reviewer_email"), "review", s(b, "review"), "rating", i(b, "rating"));
        // Any recorded order from that email with the product marks the review verified, whatever
        // the order's status; WooCommerce counts only orders in a paid status (processing or
        // completed).
        rv.addProperty("verified", objs(a(people, "orders")).stream().anyMatch(o -> s(o(o, "billing"), "email").equalsIgnoreCase(s(b, "reviewer_email"))
                && objs(a(o, "line_items")).stream().anyMatch(l -> i(l, "product_id") == i(b, "product_id"))));
        a(catalog, "reviews").add(rv);
        return new Reply(201, rv.toString());
    }

    /** Category terms as a tree (children nested), from the given parent down; counts are the products in each. */
    private JsonArray categoryTree(JsonArray cats, String parent, String tax) {
        int root = parent == null || parent.isEmpty() ? 0 : (int) num(parent);
        return children(cats, root, 0, tax);
    }

    private JsonArray children(JsonArray cats, int parent, int depth, String tax) {
        JsonArray out = new JsonArray();
        for (JsonObject c : objs(cats)) {
            if (i(c, "parent") != parent) continue;
            JsonObject o = new JsonObject();
            int id = i(c, "id");
            put(o, "term_id", id, "ID", id, "id", id, "name", s(c, "name"), "title", s(c, "name"), "slug", s(c, "slug"), "term_group", "0",
                    "term_taxonomy_id", String.valueOf(id), "taxonomy", tax, "description", s(c, "description"), "parent", String.valueOf(parent),
                    "count", String.valueOf(termCount(tax, withChildren(cats, String.valueOf(id)))), "filter", "raw", "depth", String.valueOf(depth));
            JsonObject img = new JsonObject();
            img.addProperty("src", s(c, "image"));
            o.add("image", img);
            o.add("children", children(cats, id, depth + 1, tax));
            out.add(o);
        }
        return out;
    }

    private long termCount(String tax, Set<Integer> ids) {
        JsonArray items = tax.equals("product_cat") ? a(catalog, "products") : a(content, "posts");
        return objs(items).stream().filter(x -> a(x, "categories").asList().stream().anyMatch(c -> ids.contains(c.getAsInt()))).count();
    }

    private static Set<Integer> withChildren(JsonArray cats, String idOrSlug) {
        Set<Integer> out = new HashSet<>();
        for (String one : idOrSlug.split(",")) {
            JsonObject c = find(cats, x -> s(x, "id").equals(one.trim()) || s(x, "slug").equals(one.trim()));
            if (c != null) out.add(i(c, "id"));
        }
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonObject c : objs(cats)) if (out.contains(i(c, "parent")) && out.add(i(c, "id"))) grew = true;
        }
        return out;
    }

    // ---------------------------------------------------------------- content: posts, pages, custom posts, menus, dashboard
    private JsonArray posts(JsonArray src, String type, Req r) {
        List<JsonObject> list = filterPosts(src, r, null);
        List<JsonObject> out = list.stream().map(x -> renderPost(x, type)).collect(Collectors.toList());
        sort(out, opt(r.q("orderby")).isEmpty() ? (type.equals("page") ? "menu_order" : "date") : r.q("orderby"), r.q("order"));
        return page(out, r);
    }

    private List<JsonObject> filterPosts(JsonArray src, Req r, JsonObject postType) {
        String search = opt(r.q("search")).toLowerCase(Locale.ROOT);
        Set<String> include = ids(r.qs("include")), cats = ids(r.qs("categories")), tags = ids(r.qs("tags"));
        Predicate<JsonObject> f = x -> true;
        if (postType != null) f = f.and(x -> s(x, "type").equals(s(postType, "slug")));
        if (!search.isEmpty()) f = f.and(x -> (s(x, "title") + " " + s(x, "content")).toLowerCase(Locale.ROOT).contains(search));
        if (!include.isEmpty()) f = f.and(x -> include.contains(s(x, "id")));
        if (!cats.isEmpty()) f = f.and(x -> a(x, "categories").asList().stream().anyMatch(c -> cats.contains(c.getAsString())));
        if (!tags.isEmpty()) f = f.and(x -> a(x, "tags").asList().stream().anyMatch(c -> tags.contains(c.getAsString())));
        if (truthy(r.q("sticky"))) f = f.and(x -> x.has("sticky") && x.get("sticky").getAsBoolean());
        if (postType != null) for (JsonElement tax : a(postType, "taxonomies")) {   // ?<taxonomy rest_base>=<term ids>
            Set<String> want = ids(r.qs(tax.getAsString()));
            if (!want.isEmpty()) f = f.and(x -> a(x, tax.getAsString()).asList().stream().anyMatch(t -> want.contains(t.getAsString())));
        }
        return objs(src).stream().filter(f).collect(Collectors.toList());
    }

    private JsonObject renderPost(JsonObject x, String type) {
        JsonObject o = x.deepCopy();
        String slug = s(x, "slug").isEmpty() ? s(x, "title").toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-") : s(x, "slug");
        // The post's single date stands in for date_gmt, modified and modified_gmt alike, while
        // author is always 1 and featured_media is 1 or 0; WordPress gives the UTC time, the last
        // edit time, the author's user id and the attachment id.
        put(o, "slug", slug, "type", type, "status", "publish", "link", BASE + "/" + (type.equals("page") ? "" : type + "/") + slug + "/",
                "date_gmt", s(x, "date"), "modified", s(x, "date"), "modified_gmt", s(x, "date"), "title", rendered(s(x, "title")),
                "content", rendered(s(x, "content")),
                "excerpt", rendered(s(x, "excerpt").isEmpty() ? s(x, "content").replaceAll("<[^>]+>", "") : s(x, "excerpt")),
                "guid", rendered(BASE + "/?p=" + s(x, "id")), "author", 1, "featured_media", x.has("image") ? 1 : 0, "comment_status", "open",
                "ping_status", "open", "format", "standard", "template", "");
        if (!o.has("sticky")) o.addProperty("sticky", false);
        if (!o.has("categories")) o.add("categories", new JsonArray());
        if (!o.has("tags")) o.add("tags", new JsonArray());
        String img = s(x, "image");
        put(o, "featured_image_src", img, "jetpack_featured_media_url", img, "image_src", img);
        JsonObject bi = obj("medium", img, "large", img);
        o.add("blog_images", bi);
        o.remove("image");
        return o;
    }

    private static JsonObject rendered(String v) {
        JsonObject o = obj("rendered", v, "protected", false);
        return o;
    }

    private Reply customPosts(String[] p, Req r) {
        if (p.length < 2) return ok(a(config, "post_types"));
        String rb = p[1];
        if (rb.equals("posts")) return p.length > 2 ? single(a(content, "posts"), "post", p[2]) : ok(posts(a(content, "posts"), "post", r));
        if (rb.equals("pages")) return p.length > 2 ? single(a(content, "pages"), "page", p[2]) : ok(posts(a(content, "pages"), "page", r));
        if (rb.equals("products")) return ok(listProducts(r));
        JsonObject type = find(a(content, "post_types"), x -> s(x, "rest_base").equals(rb) || s(x, "slug").equals(rb));
        if (type != null) {
            if (p.length > 2) return single(a(content, "custom_posts"), s(type, "slug"), p[2]);
            List<JsonObject> out = filterPosts(a(content, "custom_posts"), r, type).stream().map(x -> renderPost(x, s(type, "slug"))).collect(Collectors.toList());
            sort(out, opt(r.q("orderby")).isEmpty() ? "date" : r.q("orderby"), r.q("order"));
            return ok(page(out, r));
        }
        JsonArray terms;
        String tax;
        if (rb.equals("categories")) { terms = a(content, "blog_categories"); tax = "category"; }
        else if (rb.equals("tags")) { terms = a(content, "blog_tags"); tax = "post_tag"; }
        else {
            JsonObject t = find(a(content, "taxonomies"), x -> s(x, "rest_base").equals(rb) || s(x, "slug").equals(rb));
            if (t == null) return error(404, "rest_no_route", "No route was found matching the URL and request method.");
            tax = s(t, "slug");
            terms = new JsonArray();
            for (JsonObject x : objs(a(content, "terms"))) if (s(x, "taxonomy").equals(tax)) terms.add(x);
        }
        String search = opt(r.q("search")).toLowerCase(Locale.ROOT);
        final String taxonomy = tax;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : objs(terms)) {
            if (!search.isEmpty() && !s(t, "name").toLowerCase(Locale.ROOT).contains(search)) continue;
            JsonObject o = obj("id", i(t, "id"), "name", s(t, "name"), "title", s(t, "name"), "slug", s(t, "slug"), "taxonomy", taxonomy,
                    "description", s(t, "description"), "parent", i(t, "parent"), "link", BASE + "/" + taxonomy + "/" + s(t, "slug") + "/");
            JsonArray from = taxonomy.equals("category") || taxonomy.equals("post_tag") ? a(content, "posts") : a(content, "custom_posts");
            String key = taxonomy.equals("category") ? "categories" : taxonomy.equals("post_tag") ? "tags" : taxonomy;
            o.addProperty("count", objs(from).stream().filter(x -> a(x, key).asList().stream().anyMatch(e -> e.getAsInt() == i(t, "id"))).count());
            out.add(o);
        }
        return ok(page(out, r));
    }

    private Reply single(JsonArray src, String type, String id) {
        JsonObject x = find(src, o -> s(o, "id").equals(id) || s(o, "slug").equals(id));
        return x == null ? error(404, "rest_post_invalid_id", "Invalid post ID.") : ok(renderPost(x, type));
    }

    private JsonArray menu(String name) {
        String want = opt(name).replaceAll("[\\[\\]\\s]", "");
        JsonArray menus = a(content, "menus");
        JsonObject m = find(menus, x -> s(x, "slug").equals(want) || s(x, "id").equals(want) || s(x, "name").equals(want));
        if (m == null && menus.size() > 0) m = menus.get(0).getAsJsonObject();
        return m == null ? new JsonArray() : menuItems(a(m, "items"), "0");
    }

    private JsonArray menuItems(JsonArray items, String parent) {
        JsonArray out = new JsonArray();
        int order = 0;
        for (JsonObject it : objs(items)) {
            JsonObject o = it.deepCopy();
            put(o, "db_id", s(it, "ID"), "post_title", s(it, "title"), "post_type", "nav_menu_item", "post_status", "publish",
                    "menu_item_parent", parent, "menu_order", String.valueOf(++order), "children", menuItems(a(it, "children"), s(it, "ID")),
                    "post_content", s(it, "description"), "post_date", s(it, "date"));
            out.add(o);
        }
        return out;
    }

    /** The home screen's sections (content.json "dashboard"), each filled from the store's data by its item_type. */
    private JsonArray dashboard() {
        JsonArray out = new JsonArray();
        for (JsonObject sec : objs(a(content, "dashboard"))) {
            JsonObject o = sec.deepCopy();
            o.addProperty("position", s(sec, "position"));          // the builder sends a section's slot as text ("3")
            if (!o.has("value")) {
                Req q = new Req();
                q.query.put("per_page", Collections.singletonList("10"));
                JsonArray v;
                switch (s(sec, "item_type")) {
                    case "featured_products": q.query.put("featured", Collections.singletonList("1")); v = listProducts(q); break;
                    case "sale_products": q.query.put("on_sale", Collections.singletonList("1")); v = listProducts(q); break;
                    case "new_products": v = listProducts(q); break;
                    case "product_categories": v = categoryTree(a(catalog, "categories"), null, "product_cat"); break;
                    case "blog_categories": v = categoryTree(a(content, "blog_categories"), null, "category"); break;
                    case "new_blogs": v = posts(a(content, "posts"), "post", q); break;
                    case "sticky_blogs": q.query.put("sticky", Collections.singletonList("true")); v = posts(a(content, "posts"), "post", q); break;
                    case "new_pages": v = posts(a(content, "pages"), "page", q); break;
                    case "blog_banner": v = posts(a(content, "posts"), "post", q); break;
                    default: v = new JsonArray();
                }
                // the dashboard's section items read a term's name; their "title" is a post's {rendered} object
                if (s(sec, "item_type").endsWith("_categories")) for (JsonObject t : objs(v)) t.remove("title");
                // the dashboard's posts carry their categories as blog_categories
                for (JsonObject t : objs(v)) if (t.has("categories") && s(sec, "item_type").contains("blog")) t.add("blog_categories", t.get("categories"));
                o.add("value", v);
            }
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- cart, coupons, shipping, payment, orders
    /** A cart line's product (or its variation) rendered, or null. */
    private JsonObject lineProduct(JsonObject line) {
        JsonObject p = product(i(line, "product_id"));
        if (p == null) {                                  // the cart may name a variation as the product
            for (JsonObject x : objs(a(catalog, "products")))
                for (JsonObject v : objs(a(x, "variations"))) if (i(v, "id") == i(line, "product_id")) return renderVariation(x, v);
            return null;
        }
        int vid = i(line, "variation_id");
        if (vid > 0 && vid != i(p, "id")) {
            JsonObject v = find(a(p, "variations"), x -> i(x, "id") == vid);
            return v == null ? null : renderVariation(p, v);
        }
        return render(p);
    }

    private JsonObject stockHolder(JsonObject line) {
        JsonObject p = product(i(line, "product_id"));
        int vid = i(line, "variation_id") > 0 ? i(line, "variation_id") : i(line, "product_id");
        for (JsonObject x : objs(a(catalog, "products")))
            for (JsonObject v : objs(a(x, "variations"))) if (i(v, "id") == vid) return v;
        return p;
    }

    private JsonObject verifyCart(JsonObject b) {
        JsonArray out = new JsonArray();
        for (JsonObject line : objs(a(b, "line_items"))) {
            JsonObject p = lineProduct(line), o = new JsonObject();
            put(o, "product_id", i(line, "product_id"), "name", p == null ? "" : s(p, "name"), "type", p == null ? "" : s(p, "type"),
                    "status", p == null ? "trash" : "publish", "get_price", p == null ? "" : s(p, "price"),
                    "get_regular_price", p == null ? "" : s(p, "regular_price"), "get_sale_price", p == null ? "" : s(p, "sale_price"),
                    "manage_stock", p != null && p.get("manage_stock").getAsBoolean(), "stock_quantity", p == null ? "0" : s(p, "stock_quantity"),
                    "stock_status", p == null ? "outofstock" : s(p, "stock_status"), "on_sale", p != null && p.get("on_sale").getAsBoolean());
            out.add(o);
        }
        JsonObject res = new JsonObject();
        res.add("line_items", out);
        return res;
    }

    private JsonObject findCoupon(String code) {
        return find(a(commerce, "coupons"), x -> s(x, "code").equalsIgnoreCase(code));
    }

    /** GET coupons/<code>: the coupon (a list of one) when it exists, is not expired and has uses left; else {message}. */
    private Reply coupon(String code) {
        JsonObject c = findCoupon(opt(code));
        String why = c == null ? "Coupon \"" + code + "\" does not exist!" : couponState(c, null);
        if (why != null) return message(200, why);
        JsonArray one = new JsonArray();
        one.add(c);
        return ok(one);
    }

    private String couponState(JsonObject c, JsonObject customer) {
        if (!s(c, "date_expires").isEmpty() && s(c, "date_expires").compareTo(now()) < 0) return "This coupon has expired.";
        if (i(c, "usage_limit") > 0 && i(c, "usage_count") >= i(c, "usage_limit")) return "Coupon usage limit has been reached.";
        if (customer != null && i(c, "usage_limit_per_user") > 0) {
            long used = a(c, "used_by").asList().stream().filter(u -> u.getAsString().equals(s(customer, "id")) || u.getAsString().equalsIgnoreCase(s(customer, "email"))).count();
            if (used >= i(c, "usage_limit_per_user")) return "Coupon usage limit has been reached.";
        }
        return null;
    }

    /** Prices the lines and applies coupons and points; returns the error message or null, filling order. */
    private String price(JsonObject b, JsonObject customer, JsonObject order) {
        JsonArray lines = new JsonArray();
        double subtotal = 0;
        List<JsonObject[]> priced = new ArrayList<>();
        for (JsonObject line : objs(a(b, "line_items"))) {
            JsonObject p = lineProduct(line);
            int qty = Math.max(1, i(line, "quantity"));
            if (p == null) return "Invalid product ID " + s(line, "product_id") + ".";
            if (s(p, "stock_status").equals("outofstock") || (p.get("manage_stock").getAsBoolean() && !s(p, "stock_quantity").isEmpty() && d(p, "stock_quantity") < qty))
                return "Sorry, \"" + s(p, "name") + "\" does not have enough stock (" + s(p, "stock_quantity") + " left).";
            JsonObject l = obj("id", nextId++, "name", s(p, "name"), "product_id", s(p, "type").equals("variation") ? i(p, "parent_id") : i(p, "id"),
                    "variation_id", s(p, "type").equals("variation") ? i(p, "id") : 0, "quantity", qty, "tax_class", "", "price", d(p, "price"),
                    "subtotal", money(d(p, "price") * qty), "subtotal_tax", "0.00", "total_tax", "0.00", "sku", s(p, "sku"),
                    "ams_order_thumbnail", a(p, "images").size() > 0 ? s(a(p, "images").get(0).getAsJsonObject(), "src") : "",
                    "meta_data", new JsonArray());
            lines.add(l);
            priced.add(new JsonObject[]{l, p});
            subtotal += d(p, "price") * qty;
        }
        if (lines.size() == 0) return "An order needs at least one product.";
        double discount = 0;
        JsonArray couponLines = new JsonArray();
        List<JsonObject> coupons = objs(a(b, "coupon_lines")).stream().filter(x -> !s(x, "code").isEmpty()).collect(Collectors.toList());
        for (JsonObject cl : coupons) {
            JsonObject c = findCoupon(s(cl, "code"));
            if (c == null) return "Coupon \"" + s(cl, "code") + "\" does not exist!";
            String why = couponState(c, customer);
            if (why != null) return why;
            if (c.has("individual_use") && c.get("individual_use").getAsBoolean() && coupons.size() > 1)
                return "Coupon \"" + s(c, "code") + "\" cannot be used in conjunction with other coupons.";
            if (d(c, "minimum_amount") > 0 && subtotal < d(c, "minimum_amount")) return "The minimum spend for this coupon is " + sym() + s(c, "minimum_amount") + ".";
            if (d(c, "maximum_amount") > 0 && subtotal > d(c, "maximum_amount")) return "The maximum spend for this coupon is " + sym() + s(c, "maximum_amount") + ".";
            String email = customer != null ? s(customer, "email") : s(o(b, "billing"), "email");
            if (a(c, "email_restrictions").size() > 0 && a(c, "email_restrictions").asList().stream().noneMatch(e -> emailMatches(e.getAsString(), email)))
                return "Sorry, it seems the coupon \"" + s(c, "code") + "\" is not yours.";
            double cd = 0;
            int left = i(c, "limit_usage_to_x_items") > 0 ? i(c, "limit_usage_to_x_items") : Integer.MAX_VALUE;
            List<JsonObject[]> eligible = priced.stream().filter(x -> couponApplies(c, x[1])).collect(Collectors.toList());
            if (eligible.isEmpty()) return "Sorry, coupon \"" + s(c, "code") + "\" is not applicable to selected products.";
            switch (s(c, "discount_type")) {
                case "percent":
                    for (JsonObject[] x : eligible) { int q = Math.min(left, i(x[0], "quantity")); left -= q; cd += d(x[1], "price") * q * d(c, "amount") / 100; }
                    break;
                case "fixed_product":
                    for (JsonObject[] x : eligible) { int q = Math.min(left, i(x[0], "quantity")); left -= q; cd += Math.min(d(c, "amount"), d(x[1], "price")) * q; }
                    break;
                default:                                   // fixed_cart
                    cd = Math.min(d(c, "amount"), eligible.stream().mapToDouble(x -> d(x[0], "subtotal")).sum());
            }
            cd = Math.min(cd, subtotal - discount);
            discount += cd;
            JsonObject o = obj("id", nextId++, "code", s(c, "code"), "discount", money(cd), "discount_tax", "0.00");
            couponLines.add(o);
        }
        double pointsDiscount = 0;
        int points = 0;
        for (JsonObject md : objs(a(b, "meta_data")))
            if (s(md, "key").equals("_ams_wc_points_redeemed")) points = (int) d(md, "value");
        if (points > 0) {
            if (customer == null) return "Sign in to redeem points.";
            if (points > i(customer, "points")) return "You have only " + i(customer, "points") + " points.";
            pointsDiscount = Math.min(points * pointValue(), subtotal - discount);
        }
        double shippingTotal = 0;
        JsonArray shipLines = new JsonArray();
        for (JsonObject sl : objs(a(b, "shipping_lines"))) {
            JsonObject method = shippingMethod(s(sl, "instance_id"));
            if (method == null && s(sl, "method_id").isEmpty()) continue;
            double cost = method != null ? (s(method, "method_id").equals("free_shipping") ? 0 : d(method, "cost")) : d(sl, "total");
            JsonObject o = obj("id", nextId++, "method_id", method != null ? s(method, "method_id") : s(sl, "method_id"),
                    "instance_id", s(sl, "instance_id"), "method_title", method != null ? s(method, "title") : s(sl, "method_title"),
                    "total", money(cost));
            shipLines.add(o);
            shippingTotal += cost;
        }
        // spread the discounts over the lines so that each line's total is what it costs after them
        double factor = subtotal == 0 ? 1 : (subtotal - discount - pointsDiscount) / subtotal;
        for (JsonObject l : objs(lines)) l.addProperty("total", money(d(l, "subtotal") * factor));
        // Every tax field is "0.00" whatever the address or product; WooCommerce works taxes out
        // from its tax rates when taxes are enabled.
        put(order, "line_items", lines, "coupon_lines", couponLines, "shipping_lines", shipLines, "discount_total", money(discount + pointsDiscount),
                "discount_tax", "0.00", "shipping_total", money(shippingTotal), "shipping_tax", "0.00", "cart_tax", "0.00", "total_tax", "0.00",
                "total", money(subtotal - discount - pointsDiscount + shippingTotal), "_points_redeemed", points);
        return null;
    }

    private boolean couponApplies(JsonObject c, JsonObject p) {
        int id = s(p, "type").equals("variation") ? i(p, "parent_id") : i(p, "id");
        JsonObject parent = product(id);
        Set<Integer> cats = new HashSet<>();
        if (parent != null) a(parent, "categories").forEach(e -> cats.add(e.getAsInt()));
        if (a(c, "product_ids").size() > 0 && a(c, "product_ids").asList().stream().noneMatch(e -> e.getAsInt() == id || e.getAsInt() == i(p, "id"))) return false;
        if (a(c, "excluded_product_ids").asList().stream().anyMatch(e -> e.getAsInt() == id || e.getAsInt() == i(p, "id"))) return false;
        if (a(c, "product_categories").size() > 0 && a(c, "product_categories").asList().stream().noneMatch(e -> cats.contains(e.getAsInt()))) return false;
        if (a(c, "excluded_product_categories").asList().stream().anyMatch(e -> cats.contains(e.getAsInt()))) return false;
        return !(c.has("exclude_sale_items") && c.get("exclude_sale_items").getAsBoolean() && p.get("on_sale").getAsBoolean());
    }

    private static boolean emailMatches(String rule, String email) {
        return rule.startsWith("*") ? email.toLowerCase(Locale.ROOT).endsWith(rule.substring(1).toLowerCase(Locale.ROOT)) : rule.equalsIgnoreCase(email);
    }

    /** Money one point is worth, from the "points:amount" redeem ratio. */
    private double pointValue() {
        String[] ratio = s(o(commerce, "rewards_settings"), "wc_points_rewards_redeem_points_ratio").split(":");
        return ratio.length == 2 ? num(ratio[1]) / Math.max(1, num(ratio[0])) : 0;
    }

    private Reply effectiveDiscount(Req r) {
        JsonObject b = r.json(), customer = currentCustomer(r);
        if (customer == null && !s(b, "customer_id").isEmpty()) customer = find(a(people, "customers"), x -> s(x, "id").equals(s(b, "customer_id")));
        JsonObject err = new JsonObject();
        err.addProperty("effective_discount_value", 0);
        if (customer == null) { err.addProperty("message", "Sign in to redeem points."); err.addProperty("errors", "not_logged_in"); return new Reply(401, err.toString()); }
        JsonObject rs = o(commerce, "rewards_settings");
        double want = d(b, "wc_points_rewards_discount_amount") * pointValue(), have = i(customer, "points") * pointValue(), cart = 0;
        for (JsonObject line : objs(a(b, "line_items"))) {
            JsonObject p = lineProduct(line);
            if (p != null) cart += d(p, "price") * Math.max(1, i(line, "quantity"));
        }
        if (d(rs, "wc_points_rewards_cart_min_discount") > 0 && want < d(rs, "wc_points_rewards_cart_min_discount")) {
            err.addProperty("message", "The minimum discount is " + sym() + s(rs, "wc_points_rewards_cart_min_discount") + ".");
            err.addProperty("errors", "min_discount");
            return new Reply(400, err.toString());
        }
        double value = Math.min(want <= 0 ? have : want, have);
        value = Math.min(value, cart);
        if (d(rs, "wc_points_rewards_cart_max_discount") > 0) value = Math.min(value, d(rs, "wc_points_rewards_cart_max_discount"));
        JsonObject o = obj("effective_discount_value", money(value),
                "message", "You can redeem " + (int) Math.round(value / Math.max(pointValue(), 1e-9)) + " points for a " + sym() + money(value) + " discount.",
                "errors", "");
        JsonArray out = new JsonArray();
        out.add(o);
        return ok(out);
    }

    private JsonObject shippingMethod(String instanceId) {
        for (JsonObject z : objs(a(commerce, "shipping_zones")))
            for (JsonObject m : objs(a(z, "methods"))) if (s(m, "instance_id").equals(instanceId)) return m;
        return null;
    }

    /** The methods of the first zone whose locations match the address; free shipping when its rule is met. */
    private Reply shipping(JsonObject b) {
        JsonObject to = o(b, "shipping");
        String country = s(to, "country"), state = s(to, "state"), post = s(to, "postcode").replace(" ", "");
        JsonObject zone = null;
        for (JsonObject z : objs(a(commerce, "shipping_zones"))) {
            if (a(z, "locations").size() == 0) { if (zone == null) zone = z; continue; }   // the rest of the world
            boolean match = objs(a(z, "locations")).stream().anyMatch(l -> {
                String code = s(l, "code");
                switch (s(l, "type")) {
                    case "country": return code.equalsIgnoreCase(country);
                    case "state": return code.equalsIgnoreCase(country + ":" + state);
                    // Only exact codes and a trailing "*" wildcard are matched; WooCommerce zones
                    // also accept postcode ranges such as "A...B", which never match here.
                    case "postcode": return code.endsWith("*") ? post.startsWith(code.substring(0, code.length() - 1)) : code.equalsIgnoreCase(post);
                    default: return false;
                }
            });
            if (match) { zone = z; break; }
        }
        double subtotal = 0;
        for (JsonObject line : objs(a(b, "line_items"))) {
            JsonObject p = lineProduct(line);
            if (p != null) subtotal += d(p, "price") * Math.max(1, i(line, "quantity"));
        }
        boolean freeCoupon = b.has("free_shipping_by_coupon") && b.get("free_shipping_by_coupon").getAsBoolean()
                || objs(a(b, "coupon_lines")).stream().map(x -> findCoupon(s(x, "code"))).anyMatch(c -> c != null && c.has("free_shipping") && c.get("free_shipping").getAsBoolean());
        JsonArray out = new JsonArray();
        if (zone != null) for (JsonObject m : objs(a(zone, "methods"))) {
            if (s(m, "method_id").equals("free_shipping")) {
                boolean minOk = subtotal >= d(m, "min_amount");
                String req = s(m, "requires");
                if (req.equals("min_amount") && !minOk || req.equals("coupon") && !freeCoupon || req.equals("either") && !minOk && !freeCoupon) continue;
            }
            JsonObject o = m.deepCopy();
            put(o, "id", s(m, "instance_id"), "label", s(m, "title"), "enabled", "yes");
            if (s(m, "method_id").equals("free_shipping")) o.addProperty("cost", "0.00");
            out.add(o);
        }
        return ok(out);
    }

    private JsonArray gateways(String shippingMethod) {
        String method = "";
        for (String part : opt(shippingMethod).split(":")) if (!part.matches("\\d*")) method = part;
        JsonArray out = new JsonArray();
        for (JsonObject g : objs(a(commerce, "payment_gateways"))) {
            if (!g.get("enabled").getAsBoolean()) continue;
            JsonArray only = a(g, "enable_for_methods");
            if (!method.isEmpty() && only.size() > 0 && !only.contains(new JsonPrimitive(method))) continue;
            out.add(g);
        }
        return out;
    }

    private Reply createOrder(Req r, boolean guest) {
        JsonObject b = r.json();
        JsonObject customer = guest ? null : currentCustomer(r);
        if (customer == null && !guest && i(b, "customer_id") > 0) customer = find(a(people, "customers"), x -> i(x, "id") == i(b, "customer_id"));
        if (!guest && customer == null) return error(401, "woocommerce_rest_cannot_create", "Sign in to place this order.");
        JsonObject gw = find(a(commerce, "payment_gateways"), x -> s(x, "id").equals(s(b, "payment_method")) && x.get("enabled").getAsBoolean());
        if (gw == null) return error(400, "woocommerce_rest_invalid_payment_method", "Invalid payment method.");
        JsonObject order = new JsonObject();
        String why = price(b, customer, order);
        if (why != null) return error(400, "woocommerce_rest_invalid_order", why);
        int id = nextId++;
        order.addProperty("id", id);
        order.addProperty("parent_id", 0);
        String status = s(gw, "id").equals("cod") ? "processing" : s(gw, "id").matches("bacs|cheque") ? "on-hold" : "pending";
        // version is a fixed string, not the version of an installed WooCommerce as a real store
        // reports it.
        put(order, "status", status, "currency", s(config, "currency"), "currency_symbol", sym(), "version", "8.0.0", "prices_include_tax", false,
                "date_created", now(), "date_created_gmt", now(), "date_modified", now(), "date_modified_gmt", now(),
                "customer_id", customer == null ? 0 : i(customer, "id"));
        String key = "wc_order_" + UUID.randomUUID().toString().substring(0, 13).replace("-", "");
        order.addProperty("order_key", key);
        JsonObject billing = address(o(b, "billing"), "email", "phone");
        if (customer != null && s(billing, "email").isEmpty()) billing.addProperty("email", s(customer, "email"));
        put(order, "billing", billing, "shipping", address(o(b, "shipping"), "phone"), "payment_method", s(gw, "id"), "payment_method_title", s(gw, "title"),
                "ams_payment_method_title", s(gw, "title"), "transaction_id", "", "created_via", "rest-api", "customer_note", s(b, "customer_note"),
                "date_paid", JsonNull.INSTANCE, "date_completed", JsonNull.INSTANCE,
                "order_checkout_payment_url", status.equals("pending") ? BASE + "/checkout/order-pay/" + id + "/?pay_for_order=true&key=" + key : "");
        for (JsonObject l : objs(a(order, "line_items"))) {             // stock and sales move with the order
            JsonObject holder = stockHolder(l.has("variation_id") && i(l, "variation_id") > 0 ? lineRef(i(l, "product_id"), i(l, "variation_id")) : lineRef(i(l, "product_id"), 0));
            if (holder != null && holder.has("stock_quantity") && !holder.get("stock_quantity").isJsonNull())
                holder.addProperty("stock_quantity", i(holder, "stock_quantity") - i(l, "quantity"));
            JsonObject p = product(i(l, "product_id"));
            if (p != null) p.addProperty("total_sales", i(p, "total_sales") + i(l, "quantity"));
        }
        for (JsonObject cl : objs(a(order, "coupon_lines"))) {
            JsonObject c = findCoupon(s(cl, "code"));
            c.addProperty("usage_count", i(c, "usage_count") + 1);
            if (!c.has("used_by")) c.add("used_by", new JsonArray());
            a(c, "used_by").add(customer != null ? s(customer, "id") : s(billing, "email"));
        }
        if (customer != null) {
            int earned = (int) Math.floor(d(order, "total") * earnRatio());
            customer.addProperty("points", i(customer, "points") - i(order, "_points_redeemed") + earned);
            customer.addProperty("is_paying_customer", true);
        }
        order.remove("_points_redeemed");
        a(people, "orders").add(order);
        return new Reply(201, order.toString());
    }

    /** An order's address as WooCommerce sends it: every field, empty when unused. */
    private static JsonObject address(JsonObject given, String... more) {
        JsonObject a = given.deepCopy();
        for (String k : new String[]{"first_name", "last_name", "company", "address_1", "address_2", "city", "state", "postcode", "country"}) a.addProperty(k, s(given, k));
        for (String k : more) a.addProperty(k, s(given, k));
        return a;
    }

    private static JsonObject lineRef(int productId, int variationId) {
        JsonObject o = obj("product_id", productId, "variation_id", variationId);
        return o;
    }

    private double earnRatio() {
        String[] ratio = s(o(commerce, "rewards_settings"), "wc_points_rewards_earn_points_ratio").split(":");
        return ratio.length == 2 ? num(ratio[0]) / Math.max(1, num(ratio[1])) : 0;
    }

    private Reply myOrders(Req r) {
        JsonObject c = currentCustomer(r);
        String cid = r.q("customer") != null ? r.q("customer") : c == null ? null : s(c, "id");
        if (cid == null) return error(401, "woocommerce_rest_cannot_view", "Sorry, you cannot list resources.");
        List<JsonObject> list = objs(a(people, "orders")).stream()
                .filter(o -> s(o, "customer_id").equals(cid) && (r.q("status") == null || r.q("status").isEmpty() || s(o, "status").equals(r.q("status"))))
                .collect(Collectors.toList());
        list.sort(Comparator.comparing((JsonObject o) -> s(o, "date_created")).thenComparing(o -> i(o, "id")).reversed());
        return ok(page(list, r));
    }

    // ---------------------------------------------------------------- customers
    private JsonObject customerByLogin(String login) {
        return find(a(people, "customers"), x -> !login.isEmpty() && (s(x, "username").equalsIgnoreCase(login) || s(x, "email").equalsIgnoreCase(login)));
    }

    /** The signed-in customer: the Bearer token of the request, else the last sign-in (one device talks to the stand-in). */
    private JsonObject currentCustomer(Req r) {
        String t = bearer(r, sessions.keySet());
        return sessions.get(t != null ? t : lastToken == null ? "" : lastToken);
    }

    private static String bearer(Req r, Set<String> known) {
        for (String v : r.headers.values()) {
            String t = v.replaceFirst("(?i)^bearer\\s+", "").trim();
            if (known.contains(t)) return t;
        }
        return null;
    }

    private Reply verifyUser(JsonObject b) {
        JsonObject c = customerByLogin(s(b, "username"));
        // an unknown email is no error: the store answers 200 without a user (no display_name), and the app offers sign-up
        if (c == null) { JsonObject none = new JsonObject(); none.add("display_name", JsonNull.INSTANCE); return ok(none); }
        return ok(wpUser(c));
    }

    private Reply login(JsonObject b) {
        JsonObject c;
        if (!s(b, "social_id").isEmpty() && !s(b, "login_type").matches("(?i)email|normal|")) {
            c = find(a(people, "customers"), x -> s(x, "social_id").equals(s(b, "social_id")));
            if (c == null) return tokenError(404, "No account is linked to this " + s(b, "login_type") + " sign-in.", "invalid_social_id");
        } else {
            c = customerByLogin(s(b, "username"));
            if (c == null) return tokenError(401, "Unknown username or email address.", "invalid_username");
            if (!s(c, "password").equals(s(b, "password")))
                return tokenError(401, "The password you entered for " + s(b, "username") + " is incorrect.", "incorrect_password");
        }
        return tokens(c, "You are now signed in.");
    }

    private Reply register(JsonObject b) {
        String email = s(b, "email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return tokenError(400, "Please provide a valid email address.", "registration-error-invalid-email");
        JsonObject old = customerByLogin(email);
        boolean social = !s(b, "social_id").isEmpty();
        if (old != null) {
            if (social && s(old, "social_id").equals(s(b, "social_id"))) return tokens(old, "You are now signed in.");
            return tokenError(400, "An account is already registered with your email address. Please log in.", "registration-error-email-exists");
        }
        // a checkout's sign-up sends no password when the store makes one (and mails it)
        boolean generated = objs(a(config, "account_settings")).stream()
                .anyMatch(x -> s(x, "id").equals("woocommerce_registration_generate_password") && s(x, "value").equals("yes"));
        if (!social && s(b, "password").isEmpty() && !generated) return tokenError(400, "Please enter an account password.", "registration-error-missing-password");
        // The username is the email's local part with no uniqueness check, so two addresses with
        // the same local part give two customers with one username; WooCommerce adds a suffix to
        // keep usernames unique.
        JsonObject c = obj("id", nextId++, "email", email, "username", email.substring(0, email.indexOf('@')));
        for (String k : new String[]{"first_name", "last_name", "password", "social_id"}) c.addProperty(k, s(b, k));
        // This generated password lives only in memory and is sent nowhere; WooCommerce tells the
        // new customer by email.
        if (!social && s(b, "password").isEmpty()) c.addProperty("password", "gen-" + UUID.randomUUID());
        c.addProperty("date_created", now());
        c.addProperty("points", i(o(commerce, "rewards_settings"), "wc_points_rewards_account_signup_points"));
        JsonObject billing = obj("first_name", s(b, "first_name"), "last_name", s(b, "last_name"), "email", email, "phone", s(b, "phone"));
        c.add("billing", billing);
        c.add("shipping", new JsonObject());
        a(people, "customers").add(c);
        return tokens(c, "Your account was created.");
    }

    private Reply tokens(JsonObject c, String msg) {
        String t = "ctk-" + UUID.randomUUID();
        sessions.put(t, c);
        lastToken = t;
        // expires_in is only reported: sessions keeps the token until logout, account deletion or
        // load(), and no expiry is ever checked.
        JsonObject o = obj("token_type", "Bearer", "expires_in", 86400, "access_token", t, "refresh_token", "crf-" + UUID.randomUUID(),
                "message", msg, "error", "");
        return ok(o);
    }

    private static Reply tokenError(int status, String msg, String code) {
        JsonObject o = obj("token_type", "", "message", msg, "error", code);
        return new Reply(status, o.toString());
    }

    private Reply user(String[] p, Req r) {
        JsonObject c = currentCustomer(r);
        if (c == null) return error(401, "rest_not_logged_in", "You are not currently logged in.");
        String sub = p.length > 1 ? p[1] + (p.length > 2 ? "/" + p[2] : "") : "";
        JsonObject b = r.json();
        switch (sub) {
            case "profile":
                if (r.method.equals("POST")) {
                    for (String k : new String[]{"first_name", "last_name"}) if (b.has(k) && !b.get(k).isJsonNull()) c.addProperty(k, s(b, k));
                    for (String k : new String[]{"billing", "shipping"})
                        if (b.has(k) && b.get(k).isJsonObject()) {
                            JsonObject into = o(c, k).deepCopy();
                            for (Map.Entry<String, JsonElement> e : b.getAsJsonObject(k).entrySet()) if (!e.getValue().isJsonNull()) into.add(e.getKey(), e.getValue());
                            c.add(k, into);
                        }
                }
                return ok(profile(c));
            case "profile/change-password":
                if (!s(c, "password").equals(s(b, "old_password"))) return message(400, "Your current password is incorrect.");
                if (s(b, "new_password").isEmpty() || !s(b, "new_password").equals(s(b, "confirm_password"))) return message(400, "New passwords do not match.");
                c.addProperty("password", s(b, "new_password"));
                return ok(wpUser(c));
            case "auth-cookies": {
                JsonObject o = wpUser(c);
                long exp = System.currentTimeMillis() / 1000 + 172800;
                // The cookie values are username|expiration|hash, with the hash taken from
                // String.hashCode; WordPress auth cookies carry a session token and an HMAC, so
                // these would not pass WordPress's own cookie check.
                String hash = Integer.toHexString((s(c, "email") + exp).hashCode());
                put(o, "expiration", exp, "cookie_hash", hash, "wordpress_logged_in_", s(c, "username") + "|" + exp + "|" + hash,
                        "wordpress_", s(c, "username") + "|" + exp + "|" + hash);
                return ok(o);
            }
            default: return error(404, "rest_no_route", "No route was found matching the URL and request method.");
        }
    }

    Reply deleteAccount(Req r) {
        JsonObject c = currentCustomer(r);
        if (c == null) return error(401, "rest_not_logged_in", "You are not currently logged in.");
        a(people, "customers").remove(c);
        sessions.values().removeIf(x -> x == c);
        lastToken = null;
        JsonObject o = profile(c);
        o.addProperty("message", "Your account has been deleted.");
        return ok(o);
    }

    private static JsonObject wpUser(JsonObject c) {
        JsonObject o = obj("ID", s(c, "id"), "id", i(c, "id"), "user_login", s(c, "username"), "user_nicename", s(c, "username"),
                "user_email", s(c, "email"), "user_url", "", "user_registered", s(c, "date_created"), "user_status", "0",
                "display_name", (s(c, "first_name") + " " + s(c, "last_name")).trim(), "first_name", s(c, "first_name"),
                "last_name", s(c, "last_name"));
        JsonArray roles = new JsonArray();
        roles.add("customer");
        o.add("roles", roles);
        return o;
    }

    private static JsonObject profile(JsonObject c) {
        JsonObject o = obj("id", i(c, "id"), "date_created", s(c, "date_created"), "date_created_gmt", s(c, "date_created"), "email", s(c, "email"),
                "username", s(c, "username"), "first_name", s(c, "first_name"), "last_name", s(c, "last_name"),
                "name", (s(c, "first_name") + " " + s(c, "last_name")).trim(), "role", "customer", "billing", o(c, "billing"),
                "shipping", o(c, "shipping"), "is_paying_customer", c.has("is_paying_customer") && c.get("is_paying_customer").getAsBoolean(),
                "avatar_url", "", "meta_data", new JsonArray(), "ams-rewards-points-balance", i(c, "points"));
        return o;
    }

    // ---------------------------------------------------------------- helpers
    private String sym() { return org(s(config, "currency_symbol")); }
    private static String org(String sym) { return sym.replace("&#36;", "$").replace("&euro;", "€").replace("&pound;", "£"); }
    /**
     * Local time with no zone is used for the _gmt fields too, so they match the local ones;
     * WordPress gives those fields in UTC.
     */
    private static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")); }
    private static String money(double v) { return String.format(Locale.ROOT, "%.2f", Math.max(0, v) + 1e-9); }
    private static String opt(String v) { return v == null ? "" : v; }
    private static boolean truthy(String v) { return v != null && (v.equals("1") || v.equalsIgnoreCase("true") || v.equals("featured")); }
    private static double num(String v) { try { return Double.parseDouble(v.trim()); } catch (RuntimeException e) { return 0; } }

    private static Set<String> ids(List<String> values) {
        Set<String> out = new HashSet<>();
        for (String v : values) for (String one : v.split(",")) if (!one.trim().isEmpty()) out.add(one.trim());
        return out;
    }

    private static JsonArray page(List<JsonObject> list, Req r) {
        // Any per_page is served here, even the 1000 that withoutPaging sets; WordPress REST
        // collections reject a per_page above 100 with an error.
        int per = r.q("per_page") == null || r.q("per_page").isEmpty() ? 10 : (int) num(r.q("per_page"));
        return page(list, Math.max(1, (int) num(opt(r.q("page")).isEmpty() ? "1" : r.q("page"))), per <= 0 ? 10 : per);
    }

    private static JsonArray page(List<JsonObject> list, int page, int per) {
        JsonArray out = new JsonArray();
        for (int k = (page - 1) * per; k < Math.min(list.size(), page * per); k++) out.add(list.get(k));
        return out;
    }

    /** A JSON object from name, value pairs (a JsonElement value goes in as it is). */
    static JsonObject obj(Object... kv) { return put(new JsonObject(), kv); }

    static JsonObject put(JsonObject o, Object... kv) {
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : GSON.toJsonTree(kv[k + 1]));
        return o;
    }

    static Reply ok(JsonElement e) { return new Reply(200, GSON.toJson(e)); }

    static Reply error(int status, String code, String message) {
        JsonObject o = obj("code", code, "message", message);
        JsonObject data = new JsonObject();
        data.addProperty("status", status);
        o.add("data", data);
        return new Reply(status, o.toString());
    }

    private static Reply message(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return new Reply(status, o.toString());
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) { return num(s(o, k)); }
    static int i(JsonObject o, String k) { return (int) d(o, k); }
    static JsonArray a(JsonObject o, String k) { JsonElement e = o.get(k); return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray(); }
    static JsonObject o(JsonObject o, String k) { JsonElement e = o.get(k); return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject(); }

    static List<JsonObject> objs(JsonArray arr) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject find(JsonArray arr, Predicate<JsonObject> f) {
        for (JsonObject x : objs(arr)) if (f.test(x)) return x;
        return null;
    }
}
