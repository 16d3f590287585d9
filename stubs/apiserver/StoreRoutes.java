// Stand-in for the app's API server: the points store (products, the user's points, exchanges).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Points-store routes, from data.json "store" (products, expiring points) with the user's points
 * (users[].points) and shipping address ("addresses", kept by AccountRoutes). Both need the token
 * header (x-tradestudy-access-token; its refusals are in {@link ApiServer}).
 *
 * <pre>
 * GET  store                   -> StoreBean (StoreApi.getGoods)
 *      {"products": [{"id","name","type","image","total","scores"}], "scores",
 *       "address": {"id","recipient","tel","address"}, "expiringScores": {"time","scores"}}
 *      type "COMMODITY" (shipped) or "VIRTUAL"; total = stock; scores = price in points.
 *      scores = the user's points; address absent while the user has none; expiringScores from
 *      store.expiringScores[userId], else {"time": 0, "scores": 0} (time in ms).
 * POST store/exchange          id  -> {"id"} (StoreApi.exchangeProduct; ExchangePresenter)
 *      Exchanges product id: the user's points go down by its price, its stock by one, and the
 *      exchange is kept in store.exchanges[userId] ({"id","productId","name","image","scores",
 *      "createTime","isEntity","isSend","express","postid"}, a commodity with the address it
 *      goes to). Answers the exchange's id. Checked in this order:
 *      404 ExchangeNotFount (no such product), 409 ProductNotEnough (stock 0),
 *      403 ScoresNotEnough (fewer points than the price), 404 AddressNotFount (a COMMODITY while
 *      the user has no address); 400 MissingParameter (id).
 * </pre>
 * The error codes are spelt as the app matches them (ExchangePresenter).
 */
public final class StoreRoutes implements ApiServer.Area {

    private static final String COMMODITY = "COMMODITY";

    @Override
    public void register(ApiServer server) {
        server.route("GET", "store", req -> {
            JsonObject user = server.requireUser(req);
            String userId = ApiServer.str(user, "id");
            JsonObject store = server.data().getAsJsonObject("store");
            JsonObject out = new JsonObject();
            out.add("products", store.getAsJsonArray("products").deepCopy());
            out.addProperty("scores", points(user));
            JsonObject address = AccountRoutes.address(server, userId);
            if (address != null) out.add("address", address.deepCopy());
            JsonObject expiring = section(store, "expiringScores").getAsJsonObject(userId);
            if (expiring == null) {
                expiring = new JsonObject();
                expiring.addProperty("time", 0);
                expiring.addProperty("scores", 0);
            }
            out.add("expiringScores", expiring.deepCopy());
            return out;
        });
        server.route("POST", "store/exchange", req -> {
            JsonObject user = server.requireUser(req);
            String userId = ApiServer.str(user, "id");
            JsonObject store = server.data().getAsJsonObject("store");
            JsonObject product = ApiServer.find(store.getAsJsonArray("products"), "id", req.require("id"));
            if (product == null) throw new ApiServer.ApiError(404, "ExchangeNotFount");
            int total = product.get("total").getAsInt();
            int price = product.get("scores").getAsInt();
            if (total <= 0) throw new ApiServer.ApiError(409, "ProductNotEnough");
            if (points(user) < price) throw new ApiServer.ApiError(403, "ScoresNotEnough");
            boolean commodity = COMMODITY.equals(ApiServer.str(product, "type"));
            JsonObject address = AccountRoutes.address(server, userId);
            if (commodity && address == null) throw new ApiServer.ApiError(404, "AddressNotFount");

            user.addProperty("points", points(user) - price);
            product.addProperty("total", total - 1);
            JsonObject exchange = new JsonObject();
            exchange.addProperty("id", server.newToken().substring(0, 12));
            exchange.add("productId", product.get("id"));
            exchange.add("name", product.get("name"));
            exchange.add("image", product.get("image"));
            exchange.addProperty("scores", price);
            exchange.addProperty("createTime", System.currentTimeMillis());
            exchange.addProperty("isEntity", commodity);
            exchange.addProperty("isSend", false);
            exchange.addProperty("express", "");
            exchange.addProperty("postid", "");
            if (commodity) exchange.add("address", address.deepCopy());
            JsonObject exchanges = section(store, "exchanges");
            if (!exchanges.has(userId)) exchanges.add(userId, new JsonArray());
            exchanges.getAsJsonArray(userId).add(exchange);

            JsonObject out = new JsonObject();
            out.add("id", exchange.get("id"));
            return out;
        });
    }

    static int points(JsonObject user) {
        return user.has("points") ? user.get("points").getAsInt() : 0;
    }

    /** The object under name in parent, made when absent. */
    static JsonObject section(JsonObject parent, String name) {
        if (!parent.has(name)) parent.add(name, new JsonObject());
        return parent.getAsJsonObject(name);
    }
}
