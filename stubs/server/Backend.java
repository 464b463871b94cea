package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.Normalizer;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Stands in for the backend's REST API under serverUrl: the paths the app's REST clients call, those of
 * services.ApiClient among them. It answers from the seed data of StubServer and does the work on what it
 * is sent: search filters by the query, lists and orders are stored and read back, a cancel changes the order's
 * status, taxes and totals are computed.
 */
final class Backend {
    private static final int PAGE_SIZE = 20;
    private static final ZoneOffset ZONE = ZoneOffset.ofHours(-3);
    /** The app sends "2024-05-03T14:30:00-0300" (JsonUtils.formatDate); ISO "-03:00" is read too. */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[XXX][XX]");
    /** What the stand-in sends: ISO 8601 with seconds and offset, "2025-01-10T09:00:00-03:00". */
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");

    private Backend() {
    }

    static OffsetDateTime now() {
        return OffsetDateTime.now(ZONE).withNano(0);
    }

    static String iso(OffsetDateTime time) {
        return ISO.format(time);
    }

    static void register(StubServer s) {
        // --- brand, markets, address, delivery ---
        s.on("GET", "/brands/{b}", c -> brand(s, c.part(0)));
        s.on("GET", "/brands/{b}/markets", c -> {
            brand(s, c.part(0));
            return s.all("markets");
        });
        s.on("GET", "/brands/{b}/market_info", c -> {
            brand(s, c.part(0));
            String id = c.param("market_id");
            return id == null ? s.all("markets").get(0) : s.require("markets", "id", id, "Mercado");
        });
        s.on("GET", "/brands/{b}/drivethru_markets", c -> {
            brand(s, c.part(0));
            List<JsonObject> markets = s.inMarket("markets", "");
            markets.removeIf(m -> !m.get("drivethru").getAsBoolean());
            return StubServer.array(markets);
        });
        s.on("GET", "/brands/{b}/markets/search", c -> {
            brand(s, c.part(0));
            JsonObject cep = s.find("ceps", "cep", StubServer.digits(c.param("cep")));
            if (cep == null) throw new StubServer.Fail(404, "CEP não encontrado");
            String chosen = c.param("neighborhood_id") != null ? c.param("neighborhood_id") : cep.get("neighborhood_id").getAsString();
            JsonObject neighborhood = s.find("neighborhoods", "id", chosen);
            JsonObject address = new JsonObject();
            address.add("cep", cep.get("cep"));
            address.add("street", cep.get("street"));
            address.addProperty("neighborhood_id", neighborhood == null ? 0 : neighborhood.get("id").getAsInt());
            address.add("neighborhood", neighborhood == null ? null : neighborhood.get("name"));
            JsonObject city = neighborhood != null ? neighborhood : s.all("neighborhoods").get(0).getAsJsonObject();
            address.add("locality", city.get("city"));
            address.add("state", city.get("state"));
            JsonObject answer = new JsonObject();
            answer.add("cep", address);
            // A CEP of a whole city (no neighborhood) lists the city's neighborhoods to choose from
            answer.add("neighborhoods", neighborhood != null ? StubServer.array(List.of(neighborhood)) : s.all("neighborhoods"));
            List<JsonObject> markets = s.inMarket("markets", "");
            markets.removeIf(m -> !m.getAsJsonArray("neighborhood_ids").contains(new JsonPrimitive(Integer.parseInt(chosen))));
            answer.add("markets", StubServer.array(markets));
            return answer;
        });
        s.on("GET", "/markets/{m}/delivery_methods", c -> {
            JsonObject market = s.require("markets", "id", c.part(0), "Mercado");
            String type = c.param("delivery_type");
            String neighborhood = c.param("neighborhood_id");
            if ("delivery".equals(type) && (neighborhood == null || !served(market, neighborhood))) {
                throw new StubServer.Fail(422, "O mercado não entrega neste bairro");
            }
            JsonArray methods = new JsonArray();
            for (JsonObject method : s.inMarket("delivery_methods", c.part(0))) {
                if (type != null && !type.equals(StubServer.text(method, "type"))) continue;
                JsonObject quoted = method.deepCopy();
                quoted.addProperty("tax", tax(s, method, neighborhood));
                if (method.has("preparation_time")) {
                    quoted.addProperty("next_time", iso(now().plusMinutes(method.get("preparation_time").getAsInt())));
                }
                methods.add(quoted);
            }
            return methods;
        });
        s.on("POST", "/markets/{m}/delivery_tax", c -> {
            JsonObject market = s.require("markets", "id", c.part(0), "Mercado");
            JsonObject method = s.require("delivery_methods", "id", c.param("delivery_method_id"), "Forma de entrega");
            String neighborhood = c.param("neighborhood_id");
            if ("delivery".equals(StubServer.text(method, "type")) && !served(market, neighborhood)) {
                throw new StubServer.Fail(422, "O mercado não entrega neste bairro");
            }
            if (c.param("street") == null || c.param("street").isBlank()) throw new StubServer.Fail(422, "Informe a rua");
            JsonObject answer = new JsonObject();
            answer.addProperty("tax", tax(s, method, neighborhood));
            answer.addProperty("round_trip", number(method, "round_trip"));
            return answer;
        });

        // --- catalog and home ---
        s.on("GET", "/markets/{m}/app_notice", c -> s.db.get("notice"));
        s.on("GET", "/markets/{m}/categories", c -> StubServer.array(s.inMarket("categories", c.part(0))));
        s.on("GET", "/markets/{m}/categories/{id}/subcategories",
                c -> s.require("categories", "id", c.part(1), "Categoria").get("subcategories"));
        s.on("GET", "/markets/{m}/banners", c -> {
            List<JsonObject> banners = s.inMarket("banners", c.part(0));
            banners.sort(Comparator.comparingInt(b -> b.get("position").getAsInt()));
            return StubServer.array(banners);
        });
        s.on("GET", "/markets/{m}/banners/{id}", c -> {
            JsonArray ids = s.require("banners", "id", c.part(1), "Banner").getAsJsonArray("mix_ids");
            List<JsonObject> mixes = s.inMarket("mixes", c.part(0));
            mixes.removeIf(mix -> ids == null || !ids.contains(mix.get("id")));
            JsonObject answer = new JsonObject();
            answer.add("mixes", StubServer.array(mixes));
            return answer;
        });
        s.on("GET", "/markets/{m}/flipbooks/{id}", c -> s.require("flipbooks", "id", c.part(1), "Encarte"));
        s.on("GET", "/markets/{m}/items/offers", c -> mixes(s, c.part(0), p -> flag(p, "highlight") || flag(p, "publicity")
                || p.has("offers") || p.has("promotion_id")));
        s.on("GET", "/markets/{m}/items", c -> {
            String category = c.param("category_id");
            return mixes(s, c.part(0), p -> category == null || p.get("category_id").getAsString().equals(category)
                    || category.equals(StubServer.text(p, "filter_id"))); // a section (subcategory) id: its filter_id
        });
        s.on("GET", "/markets/{m}/crm_recommendations_for_you", c -> byProductIds(s, c.part(0), c.param("product_ids")));
        s.on("GET", "/markets/{m}/crm_recommended_items", c -> byProductIds(s, c.part(0), c.param("product_ids")));

        // --- search and product ---
        s.on("GET", "/markets/{m}/items/search", c -> {
            String[] words = plain(c.param("query")).split("\\s+");
            JsonArray found = mixes(s, c.part(0), p -> Arrays.stream(words).allMatch(plain(StubServer.text(p, "description"))::contains));
            int page = c.param("page") == null ? 1 : Integer.parseInt(c.param("page"));
            JsonArray slice = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) slice.add(found.get(i));
            return slice;
        });
        s.on("GET", "/markets/{m}/items/{id}", c -> {
            JsonArray mix = mixes(s, c.part(0), p -> p.get("id").getAsString().equals(c.part(1)));
            JsonObject product = mix.isEmpty() ? null : product(mix.get(0), p -> p.get("id").getAsString().equals(c.part(1)));
            // Related: the recommended catalog ids, else the other products of the same category
            String ids = String.join(",", c.param("product_ids") == null ? "" : c.param("product_ids"),
                    c.param("ads_product_ids") == null ? "" : c.param("ads_product_ids"));
            JsonArray related = byProductIds(s, c.part(0), ids);
            if (related.isEmpty() && product != null) {
                related = mixes(s, c.part(0), p -> p.get("category_id").equals(product.get("category_id")));
                related.remove(mix.get(0));
            }
            JsonObject answer = new JsonObject();
            answer.add("product", product);
            answer.add("mixes", related);
            return answer;
        });
        s.on("GET", "/markets/{m}/products/by_barcode", c -> {
            String barcode = c.param("barcode");
            JsonArray mix = mixes(s, c.part(0), p -> String.valueOf(barcode).equals(StubServer.text(p, "barcode")));
            return mix.isEmpty() ? null : product(mix.get(0), p -> String.valueOf(barcode).equals(StubServer.text(p, "barcode")));
        });
        s.on("GET", "/markets/{m}/products", c -> {
            JsonArray products = new JsonArray();
            for (String id : String.valueOf(c.param("ids")).split(",")) {
                // A deep link may carry the market item id or the catalog product id
                Predicate<JsonObject> test = p -> p.get("id").getAsString().equals(id) || p.get("product_id").getAsString().equals(id);
                for (JsonElement mix : mixes(s, c.part(0), test)) products.add(product(mix, test));
            }
            return products;
        });
        s.on("POST", "/product_suggestions", c -> {
            JsonObject suggestion = c.body.getAsJsonObject("product_suggestion").deepCopy();
            if (StubServer.text(suggestion, "message") == null || StubServer.text(suggestion, "message").isBlank()) {
                throw new StubServer.Fail(422, "Sugestão vazia");
            }
            suggestion.addProperty("id", s.nextId("product_suggestions"));
            s.all("product_suggestions").add(suggestion);
            return suggestion;
        });

        // --- customer, app texts, checkout data ---
        s.on("GET", "/caltanor_authentication_flags/chosen", c -> s.db.get("auth_provider"));
        s.on("POST", "/customers", c -> {
            JsonObject profile = c.body.deepCopy();
            String phone = StubServer.digits(StubServer.text(profile, "phone"));
            JsonObject stored = phone.isEmpty() ? null : s.find("customers", "phone", phone);
            if (stored == null && profile.has("id") && !profile.get("id").isJsonNull()) stored = s.find("customers", "id", profile.get("id").getAsString());
            if (stored == null) {
                stored = new JsonObject();
                stored.addProperty("id", s.nextId("customers"));
                s.all("customers").add(stored);
            }
            for (String field : profile.keySet()) if (!field.equals("id")) stored.add(field, profile.get(field));
            if (!phone.isEmpty()) stored.addProperty("phone", phone);
            return stored;
        });
        s.on("GET", "/customers/by_phone", c -> s.find("customers", "phone", StubServer.digits(c.param("phone_number"))));
        // LGPD: the customer's data sent to their e-mail (PrivacyActivity); a phone no customer has is refused
        s.on("POST", "/customers/data_request", c -> {
            s.require("customers", "phone", StubServer.digits(c.param("phone_number")), "Cliente");
            return null;
        });
        s.on("GET", "/markets/{m}/customers/by_phone", c -> {
            JsonObject customer = s.find("customers", "phone", StubServer.digits(c.param("phone_number")));
            if (customer == null) return null;
            JsonObject inMarket = customer.deepCopy();
            JsonObject brandCustomer = new JsonObject();
            JsonArray markets = customer.getAsJsonArray("market_ids");
            brandCustomer.addProperty("verified", markets != null && markets.contains(new JsonPrimitive(c.part(0))));
            inMarket.add("brand_customer", brandCustomer);
            return inMarket;
        });
        s.on("GET", "/app_infos", c -> s.all("app_infos"));
        s.on("GET", "/markets/{m}/custom_bags", c -> StubServer.array(s.inMarket("custom_bags", c.part(0))));
        s.on("GET", "/markets/{m}/missing_items_options", c -> s.all("missing_items_options"));
        s.on("GET", "/markets/{m}/payment_types", c -> StubServer.array(s.inMarket("payment_types", c.part(0))));
        s.on("GET", "/markets/{m}/coupons", c -> {
            List<JsonObject> coupons = s.inMarket("coupons", c.part(0));
            coupons.removeIf(coupon -> java.time.LocalDateTime.parse(StubServer.text(coupon, "end_date")).isBefore(now().toLocalDateTime()));
            return StubServer.array(coupons);
        });
        s.on("GET", "/markets/{m}/friend_campaign", c -> s.db.get("friend_campaign"));
        s.on("GET", "/markets/{m}/custom_review", c -> {
            List<JsonObject> reviews = s.inMarket("custom_reviews", c.part(0));
            return reviews.isEmpty() ? null : reviews.get(0);
        });
        s.on("GET", "/operating_hours", c -> {
            JsonObject plan = s.db.getAsJsonObject("operating_days");
            JsonArray days = new JsonArray();
            for (int d = 0; d < plan.get("days").getAsInt(); d++) {
                LocalDate date = now().toLocalDate().plusDays(d);
                JsonArray times = new JsonArray();
                for (JsonElement slot : plan.getAsJsonArray("times")) {
                    OffsetDateTime start = date.atTime(LocalTime.parse(slot.getAsJsonArray().get(0).getAsString())).atOffset(ZONE);
                    JsonObject time = new JsonObject();
                    time.addProperty("start_time", iso(start));
                    time.addProperty("end_time", iso(date.atTime(LocalTime.parse(slot.getAsJsonArray().get(1).getAsString())).atOffset(ZONE)));
                    // A slot can be chosen until one hour before it starts
                    time.addProperty("enabled", start.isAfter(now().plusHours(1)));
                    times.add(time);
                }
                JsonObject day = new JsonObject();
                day.add("operating_times", times);
                days.add(day);
            }
            JsonObject answer = new JsonObject();
            answer.add("operating_days", days);
            answer.add("warning", plan.get("warning"));
            return answer;
        });

        // --- orders ---
        s.on("POST", "/markets/{m}/orders", c -> createOrder(s, c));
        s.on("GET", "/orders", c -> {
            String phone = StubServer.digits(c.param("phone_number"));
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement order : s.all("orders")) {
                if (StubServer.text(order.getAsJsonObject(), "phone").equals(phone)) orders.add(0, order.getAsJsonObject());
            }
            return StubServer.array(orders);
        });
        s.on("GET", "/orders/{id}", c -> s.require("orders", "id", c.part(0), "Pedido"));
        s.on("GET", "/orders/{id}/items", c -> s.require("orders", "id", c.part(0), "Pedido").get("items"));
        s.on("POST", "/orders/{id}/cancel", c -> {
            JsonObject order = s.require("orders", "id", c.part(0), "Pedido");
            if (!StubServer.digits(c.param("phone_number")).equals(StubServer.text(order, "phone"))) {
                throw new StubServer.Fail(403, "Este pedido é de outro cliente");
            }
            if (!"pending".equals(StubServer.text(order, "status"))) {
                throw new StubServer.Fail(422, "Este pedido não pode mais ser cancelado");
            }
            order.addProperty("status", "canceled");
            order.addProperty("cancellation_reason", c.param("cancellation_reason"));
            return order;
        });
        s.on("POST", "/orders/{id}/update_delivery_schedule_time", c -> {
            JsonObject order = s.require("orders", "id", c.part(0), "Pedido");
            OffsetDateTime start = date(c.param("new_deliver_start_time"));
            OffsetDateTime end = date(c.param("new_deliver_end_time"));
            if (start == null || end == null || !start.isAfter(now()) || end.isBefore(start)) {
                throw new StubServer.Fail(422, "Horário inválido");
            }
            order.addProperty("deliver_start_time", iso(start));
            order.addProperty("deliver_end_time", iso(end));
            return order;
        });
        s.on("POST", "/orders/{id}/notify_that_customer_arrived_at_market", c -> {
            JsonObject order = s.require("orders", "id", c.part(0), "Pedido");
            order.addProperty("customer_arrived_at", iso(now()));
            return order;
        });
        s.on("POST", "/orders/{id}/payment_errors", c -> {
            JsonObject order = s.require("orders", "id", c.part(0), "Pedido");
            if (!order.has("payment_errors")) order.add("payment_errors", new JsonArray());
            order.getAsJsonArray("payment_errors").add(c.param("error"));
            return null;
        });
        s.on("POST", "/antifraud_errors", c -> {
            s.all("antifraud_errors").add(c.body);
            return null;
        });
        s.on("POST", "/markets/{m}/custom_review_answer_sets", c -> {
            JsonObject answers = c.body.getAsJsonObject("custom_review_answer_set").deepCopy();
            s.require("orders", "id", StubServer.text(answers, "order_id"), "Pedido");
            answers.addProperty("id", s.nextId("custom_review_answer_sets"));
            s.all("custom_review_answer_sets").add(answers);
            return answers;
        });
        s.on("POST", "/payments", c -> {
            JsonObject order = s.require("orders", "id", c.param("order_id"), "Pedido");
            JsonObject payment = c.body.deepCopy();
            payment.addProperty("id", s.nextId("payments"));
            payment.addProperty("status", "created");
            payment.addProperty("payment_url", "https://app.picpay.com/checkout/" + payment.get("id").getAsInt());
            s.all("payments").add(payment);
            order.add("payment_id", payment.get("id"));
            JsonObject answer = new JsonObject();
            answer.add("payment_url", payment.get("payment_url"));
            return answer;
        });
        // Card payment of a placed order (OnlinePaymentActivity.submitPayment): kept on the order without the CVV;
        // 422 when its total is not the order's; antifraud REPROVED for a card number ending in 0000, else APPROVED
        s.on("POST", "/orders/{id}/card_payments", c -> {
            JsonObject order = s.require("orders", "id", c.part(0), "Pedido");
            if (Math.abs(number(c.body, "totalPrice") - number(order, "total_price")) > 0.005) throw new StubServer.Fail(422, "Valor diferente do pedido");
            JsonObject payment = c.body.deepCopy();
            payment.remove("cvv");
            order.add("card_payment", payment);
            JsonObject answer = new JsonObject();
            answer.addProperty("antifraud_status", String.valueOf(c.param("cardNumber")).endsWith("0000") ? "REPROVED" : "APPROVED");
            return answer;
        });

        // --- shopping lists ---
        s.on("GET", "/caltanor_market_lists", c -> {
            JsonArray lists = new JsonArray();
            for (JsonElement e : s.all("lists")) {
                JsonObject list = e.getAsJsonObject();
                String market = c.param("market_id");
                if (member(list, c.param("phone_number")) && (market == null || s.find("markets", "id", market) == null || market.equals(StubServer.text(list, "market_id")))) {
                    JsonObject entry = new JsonObject();
                    entry.add("id", list.get("id"));
                    entry.add("name", list.get("name"));
                    lists.add(entry);
                }
            }
            return lists;
        });
        s.on("POST", "/caltanor_market_lists", c -> {
            String name = c.param("name");
            if (name == null || name.isBlank()) throw new StubServer.Fail(422, "Dê um nome à lista");
            String phone = StubServer.digits(c.param("phone_number"));
            JsonObject list = new JsonObject();
            list.addProperty("id", s.nextId("lists"));
            list.addProperty("name", name.trim());
            list.addProperty("market_id", c.param("market_id"));
            list.addProperty("owner", phone);
            JsonArray members = new JsonArray();
            members.add(phone);
            list.add("members", members);
            list.add("items", new JsonArray());
            addItems(list, c.body.getAsJsonArray("items"));
            s.all("lists").add(list);
            return list;
        });
        s.on("GET", "/caltanor_market_lists/reminder_config", c -> s.db.get("list_reminder"));
        s.on("POST", "/caltanor_market_lists/reminder_config", c -> {
            for (String field : List.of("week_day", "interval_days", "period_codename")) {
                if (c.body.has(field)) s.db.getAsJsonObject("list_reminder").add(field, c.body.get(field));
            }
            return s.db.get("list_reminder");
        });
        s.on("GET", "/caltanor_market_lists/{id}", c -> s.require("lists", "id", c.part(0), "Lista"));
        s.on("POST", "/caltanor_market_lists/{id}/items", c -> {
            JsonObject list = s.require("lists", "id", c.part(0), "Lista");
            if (!member(list, c.param("phone_number"))) throw new StubServer.Fail(403, "Você não participa desta lista");
            addItems(list, c.body.getAsJsonArray("items"));
            return list;
        });
        s.on("DELETE", "/caltanor_market_lists/{id}", c -> {
            JsonObject list = ownList(s, c.part(0), c.param("phone_number"));
            s.all("lists").remove(list);
            return null;
        });
        s.on("POST", "/caltanor_market_lists/invite", c -> {
            JsonObject list = s.require("lists", "id", c.param("id"), "Lista");
            String phone = StubServer.digits(c.param("phone_number"));
            if (phone.length() < 10) throw new StubServer.Fail(422, "Telefone inválido");
            if (!member(list, phone)) list.getAsJsonArray("members").add(phone);
            return list;
        });
        s.on("PATCH", "/caltanor_market_lists/{id}", c -> {
            JsonObject list = ownList(s, c.part(0), c.param("phone_number"));
            String name = c.param("name");
            if (name == null || name.isBlank()) throw new StubServer.Fail(422, "Nome inválido");
            list.addProperty("name", name.trim());
            return list;
        });
        s.on("POST", "/caltanor_market_lists/leave", c -> {
            JsonObject list = s.require("lists", "id", c.param("id"), "Lista");
            if (!list.getAsJsonArray("members").remove(new JsonPrimitive(StubServer.digits(c.param("phone_number"))))) {
                throw new StubServer.Fail(404, "Você não participa desta lista");
            }
            return list;
        });
        s.on("GET", "/caltanor_market_lists/{id}/users", c -> {
            JsonArray users = new JsonArray();
            for (JsonElement phone : s.require("lists", "id", c.part(0), "Lista").getAsJsonArray("members")) {
                JsonObject customer = s.find("customers", "phone", phone.getAsString());
                JsonObject user = new JsonObject();
                user.add("id", customer == null ? null : customer.get("id"));
                user.add("name", customer == null ? null : customer.get("name"));
                user.add("phone", phone);
                users.add(user);
            }
            return users;
        });

        // --- CRM offers of the club ---
        s.on("GET", "/crm_offers", c -> {
            JsonObject customer = find(s.db.getAsJsonObject("propz").getAsJsonArray("customers"), "cpf", StubServer.digits(c.param("cpf")));
            boolean member = customer != null && customer.get("registered").getAsBoolean();
            List<JsonObject> offers = new ArrayList<>();
            for (JsonElement offer : s.db.getAsJsonObject("propz").getAsJsonArray("offers")) {
                if (member || !offer.getAsJsonObject().get("user_exclusive").getAsBoolean()) offers.add(offer.getAsJsonObject());
            }
            // Propz pages count from 0 (the app asks for page 0 first), the other CRMs' from 1
            int first = "propz".equals(StubServer.text(s.db.getAsJsonObject("brand").getAsJsonObject("crm_module"), "company")) ? 0 : 1;
            int page = c.param("page") == null ? first : Math.max(first, Integer.parseInt(c.param("page")));
            List<JsonObject> slice = offers.subList(Math.min(offers.size(), (page - first) * PAGE_SIZE), Math.min(offers.size(), (page - first + 1) * PAGE_SIZE));
            JsonArray mixes = new JsonArray();
            for (JsonObject offer : slice) {
                for (JsonElement mix : mixes(s, c.param("market_id") == null ? "" : c.param("market_id"),
                        p -> StubServer.text(offer, "barcode").equals(StubServer.text(p, "barcode")))) {
                    JsonObject offered = mix.getAsJsonObject().deepCopy();
                    JsonObject product = offered.getAsJsonArray("products").get(0).getAsJsonObject();
                    product.add("offer_crm", offer);
                    product.add("price", offer.get("price"));
                    mixes.add(offered);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("offers", StubServer.array(slice));
            answer.add("mixes", mixes);
            answer.add("cursor", (page - first + 1) * PAGE_SIZE < offers.size() ? new JsonPrimitive(page + 1) : null);
            return answer;
        });

        // --- chat ---
        s.on("POST", "/chats/create_order_chat", c -> {
            JsonObject order = s.require("orders", "id", c.param("order_id"), "Pedido");
            JsonObject chat = s.find("chats", "order_id", c.param("order_id"));
            if (chat == null) {
                JsonObject customer = s.find("customers", "phone", StubServer.text(order, "phone"));
                chat = newChat(s, customer == null ? null : StubServer.text(customer, "name"), order.get("market_id").getAsString());
                chat.add("order_id", order.get("id"));
            }
            return chat;
        });
        s.on("POST", "/chats", c -> {
            JsonObject chat = newChat(s, c.param("name"), c.param("market_id"));
            chat.addProperty("phone_number", StubServer.digits(c.param("phone_number")));
            chat.addProperty("player_id", c.param("player_id"));
            return chat;
        });
        s.on("POST", "/chats/{id}/send_message", c -> {
            String text = c.param("text");
            if (text == null || text.isBlank()) throw new StubServer.Fail(422, "Mensagem vazia");
            return s.chats.post(s.require("chats", "id", c.part(0), "Chat"), text, true);
        });

        // --- Zoombox CRM registration (through the backend) ---
        s.on("POST", "/zoombox/register", c -> {
            JsonObject client = c.body.getAsJsonObject("cliente");
            String cpf = StubServer.digits(client == null ? null : StubServer.text(client, "cpfcnpj"));
            if (cpf.length() != 11 && cpf.length() != 14) throw new StubServer.Fail(400, "400");
            if (s.find("zoombox_customers", "cpfcnpj", cpf) != null) throw new StubServer.Fail(409, "409");
            JsonObject customer = client.deepCopy();
            customer.addProperty("cpfcnpj", cpf);
            customer.addProperty("id", s.nextId("zoombox_customers"));
            customer.addProperty("brand_id", c.param("brand_id"));
            s.all("zoombox_customers").add(customer);
            return customer;
        });
    }

    /**
     * An order from CurrentOrder.toJson(): 405 when the delivery window is gone, 406 when an item is unknown, out of
     * stock or has another price; the totals are computed from the market's prices and the coupon.
     */
    private static JsonObject createOrder(StubServer s, StubServer.Call c) {
        s.require("markets", "id", c.part(0), "Mercado");
        JsonObject posted = c.body.getAsJsonObject("order");
        if (posted == null) throw new StubServer.Fail(422, "Pedido sem dados");
        JsonObject client = posted.has("client_attributes") ? posted.getAsJsonObject("client_attributes") : new JsonObject();
        String token = StubServer.text(posted, "app_generated_token");
        if (token != null && s.find("orders", "app_generated_token", token) != null) return s.find("orders", "app_generated_token", token);
        OffsetDateTime start = date(StubServer.text(posted, "deliver_start_time"));
        if (start == null || start.isBefore(now())) throw new StubServer.Fail(405, "O horário escolhido não está mais disponível. Escolha outro.");
        JsonArray items = new JsonArray();
        double itemsTotal = 0;
        for (JsonElement e : posted.has("order_items_attributes") ? posted.getAsJsonArray("order_items_attributes") : new JsonArray()) {
            JsonObject item = e.getAsJsonObject();
            String id = item.get("item_id").getAsString();
            Predicate<JsonObject> test = p -> p.get("id").getAsString().equals(id);
            JsonArray mix = mixes(s, c.part(0), test);
            JsonObject product = mix.isEmpty() ? null : product(mix.get(0), test);
            double amount = item.get("amount").getAsDouble();
            if (product == null) throw new StubServer.Fail(406, "Produto indisponível neste mercado: " + id);
            if (amount > product.get("stock").getAsDouble()) throw new StubServer.Fail(406, "Estoque insuficiente: " + StubServer.text(product, "description"));
            if (item.get("price").getAsDouble() != product.get("price").getAsDouble()) {
                throw new StubServer.Fail(406, "O preço mudou: " + StubServer.text(product, "description"));
            }
            JsonObject line = item.deepCopy();
            line.add("description", product.get("description"));
            line.addProperty("total_price", round(amount * product.get("price").getAsDouble()));
            itemsTotal += line.get("total_price").getAsDouble();
            items.add(line);
        }
        if (items.isEmpty()) throw new StubServer.Fail(422, "O carrinho está vazio");
        double deliveryTax = number(posted, "delivery_tax");
        double discounts = 0;
        String code = StubServer.text(posted, "coupon_code");
        if (code != null && !code.isEmpty()) {
            JsonObject coupon = s.find("coupons", "code", code.toUpperCase(Locale.ROOT));
            if (coupon == null || itemsTotal < number(coupon, "min_purchase_value")) throw new StubServer.Fail(422, "Cupom inválido para este pedido");
            String kind = StubServer.text(coupon, "discount_type");
            if (kind.equals("absolute")) discounts = number(coupon, "discount_value");
            if (kind.contains("percentage")) discounts = round(itemsTotal * number(coupon, "discount_value") / 100);
            if (kind.startsWith("free_delivery")) discounts += deliveryTax;
        }
        JsonObject order = new JsonObject();
        int id = s.nextId("orders");
        order.addProperty("id", id);
        order.addProperty("number", c.part(0) + "-" + String.format("%04d", id));
        order.addProperty("market_id", Integer.parseInt(c.part(0)));
        order.addProperty("status", "pending");
        order.addProperty("created_at", iso(now()));
        order.addProperty("cpf", StubServer.digits(c.param("cpf")));
        order.addProperty("phone", StubServer.digits(StubServer.text(client, "phone")));
        order.add("client_attributes", client);
        for (String field : List.of("deliver_start_time", "deliver_end_time", "delivery_type", "delivery_method_id", "payment_type_id",
                "coupon_code", "custom_bag_id", "missing_items_option", "express", "app_generated_token", "antifraud_session_id")) {
            if (posted.has(field)) order.add(field, posted.get(field));
        }
        order.addProperty("delivery_tax", deliveryTax);
        order.addProperty("service_tax", number(posted, "service_tax"));
        order.addProperty("custom_bag_value_total", number(posted, "custom_bag_value"));
        order.addProperty("total_discounts", discounts);
        order.addProperty("total_price", round(itemsTotal + deliveryTax + number(posted, "service_tax")
                + number(posted, "custom_bag_value") - discounts));
        JsonObject paymentType = s.find("payment_types", "id", String.valueOf(StubServer.text(posted, "payment_type_id")));
        if (paymentType == null) throw new StubServer.Fail(422, "Escolha a forma de pagamento");
        if (paymentType.has("max_order_value") && !paymentType.get("max_order_value").isJsonNull()
                && order.get("total_price").getAsDouble() > number(paymentType, "max_order_value")) {
            throw new StubServer.Fail(422, "O total passa do limite desta forma de pagamento");
        }
        order.add("items", items);
        s.all("orders").add(order);
        return order;
    }

    /** The market's mixes that have a product matching the test, in seed order. */
    static JsonArray mixes(StubServer s, String marketId, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject mix : s.inMarket("mixes", marketId)) {
            for (JsonElement p : mix.getAsJsonArray("products")) {
                if (test.test(p.getAsJsonObject())) {
                    found.add(mix);
                    break;
                }
            }
        }
        return StubServer.array(found);
    }

    /** The mixes of the catalog product ids ("12,7,30"), in the order given. */
    static JsonArray byProductIds(StubServer s, String marketId, String ids) {
        JsonArray found = new JsonArray();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            for (JsonElement mix : mixes(s, marketId, p -> p.get("product_id").getAsString().equals(id.trim()))) {
                if (!found.contains(mix)) found.add(mix);
            }
        }
        return found;
    }

    /** The first product of the mix that matches the test. */
    private static JsonObject product(JsonElement mix, Predicate<JsonObject> test) {
        for (JsonElement p : mix.getAsJsonObject().getAsJsonArray("products")) {
            if (test.test(p.getAsJsonObject())) return p.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject brand(StubServer s, String id) {
        JsonObject brand = s.db.getAsJsonObject("brand");
        if (!brand.get("id").getAsString().equals(id)) throw new StubServer.Fail(404, "Rede não encontrada");
        return brand;
    }

    private static boolean served(JsonObject market, String neighborhoodId) {
        return neighborhoodId != null && neighborhoodId.matches("\\d+")
                && market.getAsJsonArray("neighborhood_ids").contains(new JsonPrimitive(Integer.parseInt(neighborhoodId)));
    }

    /** A delivery method's tax: by neighborhood for calculation_method "neighborhood", else its fixed tax. */
    private static double tax(StubServer s, JsonObject method, String neighborhoodId) {
        JsonObject byNeighborhood = s.db.getAsJsonObject("neighborhood_taxes");
        if ("neighborhood".equals(StubServer.text(method, "calculation_method")) && neighborhoodId != null && byNeighborhood.has(neighborhoodId)) {
            return byNeighborhood.get(neighborhoodId).getAsDouble();
        }
        return number(method, "tax");
    }

    private static void addItems(JsonObject list, JsonArray items) {
        if (items == null) return;
        JsonArray kept = list.getAsJsonArray("items");
        for (JsonElement e : items) {
            JsonObject item = new JsonObject();
            item.add("product_id", e.getAsJsonObject().get("product_id"));
            item.add("amount", e.getAsJsonObject().get("amount"));
            for (int i = kept.size() - 1; i >= 0; i--) {
                if (kept.get(i).getAsJsonObject().get("product_id").getAsString().equals(item.get("product_id").getAsString())) kept.remove(i);
            }
            kept.add(item);
        }
    }

    private static boolean member(JsonObject list, String phone) {
        return list.getAsJsonArray("members").contains(new JsonPrimitive(StubServer.digits(phone)));
    }

    private static JsonObject ownList(StubServer s, String id, String phone) {
        JsonObject list = s.require("lists", "id", id, "Lista");
        if (!StubServer.digits(phone).equals(StubServer.text(list, "owner"))) {
            throw new StubServer.Fail(403, "Só o dono da lista pode alterá-la");
        }
        return list;
    }

    private static JsonObject newChat(StubServer s, String name, String marketId) {
        JsonObject chat = new JsonObject();
        chat.addProperty("id", s.nextId("chats"));
        chat.addProperty("name", name);
        chat.addProperty("market_id", marketId);
        chat.add("messages", new JsonArray());
        s.all("chats").add(chat);
        return chat;
    }

    static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement e : array) {
            if (value.equals(StubServer.text(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        return null;
    }

    private static OffsetDateTime date(String text) {
        try {
            return text == null || text.isEmpty() ? null : OffsetDateTime.parse(text, DATE);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double number(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static boolean flag(JsonObject o, String field) {
        return o.has(field) && o.get(field).getAsBoolean();
    }

    /** Lower case without accents, for search. */
    static String plain(String text) {
        String decomposed = Normalizer.normalize(text == null ? "" : text.trim(), Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }
}
