package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Stands in, under /&lt;host&gt;/&lt;path&gt; of StubServer (where StubRedirect sends https://&lt;host&gt;/&lt;path&gt;), for the
 * outside services the app calls: ViaCEP postal codes, Linx Impulse (Chaordic) recommendations and events, the
 * Izio CRM (PessoaRest) and the Propz CRM at CRMModule.baseURL, PicPay; the ads pixel (api-ads.percycle.com) and
 * the analytics events accept what they get and keep only conversions and purchases.
 */
final class OutsideHosts {
    /** A path segment that names a host (has a dot): the CRM base URLs of the brand. */
    private static final String HOST = "/([^/]+\\.[^/]+)";

    private OutsideHosts() {
    }

    static void register(StubServer s) {
        // ViaCEP: the address of a postal code, from the seed's ceps and neighborhoods
        s.on("GET", "/viacep.com.br/ws/{cep}/json", c -> {
            String cep = StubServer.digits(c.part(0));
            if (cep.length() != 8) return new StubServer.Reply(400, "text/html", "<h1>Erro 400</h1>");
            JsonObject found = s.find("ceps", "cep", cep);
            JsonObject answer = new JsonObject();
            if (found == null) {
                answer.addProperty("erro", true);
                return answer;
            }
            JsonObject neighborhood = s.find("neighborhoods", "id", found.get("neighborhood_id").getAsString());
            answer.addProperty("cep", cep.substring(0, 5) + "-" + cep.substring(5));
            answer.add("logradouro", found.get("street"));
            answer.addProperty("complemento", "");
            answer.addProperty("bairro", neighborhood == null ? "" : StubServer.text(neighborhood, "name"));
            answer.addProperty("localidade", neighborhood == null ? "" : StubServer.text(neighborhood, "city"));
            answer.addProperty("uf", neighborhood == null ? "" : StubServer.text(neighborhood, "state"));
            return answer;
        });

        // Linx Impulse (Chaordic) recommendations: widgets built from the catalog of the market (salesChannel)
        s.on("GET", "/recs.chaordicsystems.com/v0/pages/recommendations", c -> {
            if (!String.valueOf(c.param("apiKey")).equals(StubServer.text(s.db.getAsJsonObject("brand"), "impulse_api_key"))) {
                throw new StubServer.Fail(401, "Invalid apiKey");
            }
            String market = c.param("salesChannel") == null ? "" : c.param("salesChannel");
            List<JsonObject> products = new ArrayList<>();
            for (JsonElement mix : Backend.mixes(s, market, p -> true)) products.add(mix.getAsJsonObject().getAsJsonArray("products").get(0).getAsJsonObject());
            String productId = c.param("productId");
            JsonObject page = new JsonObject();
            if ("cart".equals(c.param("name"))) {
                // Bought together: first the products of the cart's categories, none of the cart's own products
                // (named by catalog or market item id)
                List<String> cart = c.values.getOrDefault("productId", List.of());
                Predicate<JsonObject> inCart = p -> cart.contains(p.get("product_id").getAsString()) || cart.contains(p.get("id").getAsString());
                List<String> categories = new ArrayList<>();
                for (JsonObject p : products) if (inCart.test(p)) categories.add(p.get("category_id").getAsString());
                products.removeIf(inCart);
                List<JsonObject> near = new ArrayList<>(products);
                near.removeIf(p -> !categories.contains(p.get("category_id").getAsString()));
                products.removeAll(near);
                near.addAll(products);
                page.add("top", widget("cart", near));
                page.add("middle", new JsonArray());
            } else if ("product".equals(c.param("name")) && productId != null) {
                JsonObject product = null;
                for (JsonObject p : products) if (p.get("product_id").getAsString().equals(productId)) product = p;
                String category = product == null ? "" : product.get("category_id").getAsString();
                products.remove(product);
                List<JsonObject> same = new ArrayList<>(products);
                same.removeIf(p -> !p.get("category_id").getAsString().equals(category));
                products.removeAll(same);
                page.add("top", widget("similar-" + productId, same));
                page.add("middle", widget("others-" + productId, products));
            } else {
                List<JsonObject> highlights = new ArrayList<>(products);
                highlights.removeIf(p -> !p.has("highlight") && !p.has("offers"));
                products.removeAll(highlights);
                highlights.addAll(products);
                page.add("top", widget("home-top", highlights));
                page.add("middle", new JsonArray());
            }
            page.add("bottom", new JsonArray());
            return page;
        });
        // A purchase (ConfirmationActivity): kept in db "transactions"
        s.on("POST", "/collect.chaordicsystems.com/v7/events/views/transaction", c -> {
            s.all("transactions").add(c.body);
            return null;
        });
        // Chaordic events (views, clicks and impressions of the widgets): accepted and dropped
        s.on("POST", "/collect.chaordicsystems.com/v7/events/{kind}/{what}", c -> null);
        s.on("GET", "/collect.chaordicsystems.com/v7/events/{kind}", c -> null);

        // Ads conversion pixel: the conversions are kept in db "ads_conversions" (conv as received, cUID, key)
        s.on("GET", "/api-ads.percycle.com/c.gif", c -> {
            JsonObject conversion = new JsonObject();
            conversion.addProperty("conv", c.param("conv"));
            conversion.addProperty("cUID", c.param("cUID"));
            conversion.addProperty("api_key", c.header("X-Api-Key"));
            s.all("ads_conversions").add(conversion);
            return null;
        });

        // Izio CRM (PessoaRest at CRMModule.baseURL): people of the club, kept in db "izio_people"
        s.on("POST", HOST + "/PessoaRest/api/Pessoa/Autenticar", c -> {
            String basic = String.valueOf(c.header("Authorization"));
            String[] login = basic.startsWith("Basic ")
                    ? new String(Base64.getDecoder().decode(basic.substring(6)), StandardCharsets.UTF_8).split(":", 2) : new String[]{"", ""};
            JsonObject person = s.find("izio_people", "cod_cpf", StubServer.digits(login[0]));
            if (person == null || login.length < 2 || !login[1].equals(StubServer.text(person, "nom_senha"))) {
                throw new StubServer.Fail(401, "CPF ou senha inválidos");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("token", UUID.randomUUID().toString());
            person.add("token", answer.get("token"));
            return answer;
        });
        s.on("POST", HOST + "/PessoaRest/api/Pessoa/InserirPessoa/{token}", c -> {
            checkCrmToken(s, c);
            String cpf = StubServer.digits(c.param("cod_cpf"));
            if (cpf.length() != 11) throw new StubServer.Fail(400, "CPF inválido");
            if (s.find("izio_people", "cod_cpf", cpf) != null) throw new StubServer.Fail(409, "CPF já cadastrado");
            JsonObject person = c.body.deepCopy();
            person.addProperty("cod_cpf", cpf);
            person.addProperty("cod_pessoa", s.nextId("izio_people", "cod_pessoa"));
            s.all("izio_people").add(person);
            return person;
        });
        s.on("POST", HOST + "/PessoaRest/api/Pessoa/AtualizarPessoa/{token}", c -> {
            checkCrmToken(s, c);
            JsonObject person = s.require("izio_people", "cod_pessoa", c.param("cod_pessoa"), "Cadastro");
            for (String field : c.body.keySet()) {
                if (!field.equals("cod_pessoa") && !field.equals("cod_cpf")) person.add(field, c.body.get(field));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("message", "Cadastro atualizado com sucesso");
            return answer;
        });
        s.on("POST", HOST + "/PessoaRest/api/Pessoa/CriarSenha/{token}", c -> {
            checkCrmToken(s, c);
            JsonObject person = s.require("izio_people", "cod_cpf", StubServer.digits(c.param("cod_cpf")), "Cadastro");
            if (!String.valueOf(c.param("des_email")).equalsIgnoreCase(StubServer.text(person, "des_email"))
                    || !String.valueOf(c.param("dat_aniversario")).equals(StubServer.text(person, "dat_aniversario"))) {
                return new StubServer.Reply(400, "text/plain", "Os dados não conferem com o cadastro");
            }
            person.addProperty("nom_senha", c.param("nom_senha"));
            return null;
        });

        // Propz CRM (at CRMModule.baseURL, Bearer crm_module.token): club customers and their offers
        s.on("GET", HOST + "/customers", c -> {
            checkBearer(s, c);
            JsonObject customer = Backend.find(s.db.getAsJsonObject("propz").getAsJsonArray("customers"), "cpf", StubServer.digits(c.param("cpf")));
            JsonObject answer = new JsonObject();
            answer.addProperty("registered", customer != null && customer.get("registered").getAsBoolean());
            answer.add("id", customer == null ? null : customer.get("id"));
            return answer;
        });
        s.on("GET", HOST + "/customers/{id}/offers", c -> {
            checkBearer(s, c);
            if (Backend.find(s.db.getAsJsonObject("propz").getAsJsonArray("customers"), "id", c.part(1)) == null) {
                throw new StubServer.Fail(404, "Cliente não encontrado");
            }
            // Pages of 20, counted from 0
            JsonArray offers = s.db.getAsJsonObject("propz").getAsJsonArray("offers");
            int page = c.param("page") == null ? 0 : Integer.parseInt(c.param("page"));
            JsonArray slice = new JsonArray();
            for (int i = page * 20; i < Math.min(offers.size(), page * 20 + 20); i++) slice.add(offers.get(i));
            return slice;
        });

        // PicPay checkout page of a payment created by POST {base}/payments
        s.on("GET", "/app.picpay.com/checkout/{id}", c -> {
            JsonObject payment = s.require("payments", "id", c.part(0), "Pagamento");
            return new StubServer.Reply(200, "text/html", "<html><body><h1>PicPay</h1><p>Pedido " + StubServer.text(payment, "order_id")
                    + ": pagamento " + StubServer.text(payment, "status") + "</p></body></html>");
        });
    }

    /** One Linx Impulse widget with up to 10 recommendations of the products. */
    private static JsonArray widget(String id, List<JsonObject> products) {
        JsonArray recommendations = new JsonArray();
        for (JsonObject p : products.subList(0, Math.min(10, products.size()))) {
            String pid = p.get("product_id").getAsString();
            JsonObject rec = new JsonObject();
            rec.addProperty("id", pid);
            rec.addProperty("trackingUrl", "https://collect.chaordicsystems.com/v7/events/click?widget=" + id + "&pid=" + pid);
            rec.addProperty("url", "https://collect.chaordicsystems.com/v7/events/product?pid=" + pid);
            JsonObject images = new JsonObject();
            images.add("default", p.get("image"));
            rec.add("images", images);
            recommendations.add(rec);
        }
        JsonObject display = new JsonObject();
        display.add("recommendations", recommendations);
        JsonArray displays = new JsonArray();
        displays.add(display);
        JsonObject widget = new JsonObject();
        widget.addProperty("id", id);
        widget.addProperty("impressionUrl", "https://collect.chaordicsystems.com/v7/events/impression?widget=" + id);
        widget.add("displays", displays);
        JsonArray widgets = new JsonArray();
        if (!recommendations.isEmpty()) widgets.add(widget);
        return widgets;
    }

    private static void checkBearer(StubServer s, StubServer.Call c) {
        String token = StubServer.text(s.db.getAsJsonObject("brand").getAsJsonObject("crm_module"), "token");
        if (!String.valueOf(c.header("Authorization")).equals("Bearer " + token)) throw new StubServer.Fail(401, "Token inválido");
    }

    private static void checkCrmToken(StubServer s, StubServer.Call c) {
        String token = StubServer.text(s.db.getAsJsonObject("brand").getAsJsonObject("crm_module"), "token");
        if (!String.valueOf(c.header("tokenAutenticacao")).equals(token)) throw new StubServer.Fail(401, "Token inválido");
    }
}
