// Stand-in for the app's own server: the ERP side of multi-package delivery (the account's item
// catalogue, customers and their price lists, and the items unloaded at each stop with its receipt).
// The catalogue, customers and prices are kept in the Store and set by a test's own call
// (Store.addErpItem, addCustomer, addPrice); unloaded items are what the app sends.
package com.velteza.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.velteza.standin.server.Http.ApiError;
import static com.velteza.standin.server.Http.Call;
import static com.velteza.standin.server.Http.obj;
import static com.velteza.standin.server.Http.str;

final class ErpApi {

    private final Store store;

    ErpApi(Store store) {
        this.store = store;
    }

    void register(Http.Router r) {
        r.on("GET", "/modules/api/v5.0/erp/items", true, this::searchItems);
        r.on("POST", "/modules/api/v5.0/erp/items/list", true, this::listItems);
        r.on("POST", "/modules/api/v5.0/erp/price-lists/list", true, this::listPrices);
        r.on("POST", "/modules/api/v5.0/erp/destination-inventories/list", true, this::listUnloaded);
        r.on("POST", "/modules/api/v5.0/erp/destination-inventories/bulk-store", true, this::storeUnloaded);
        r.on("GET", "/modules/api/v5.0/erp/destination-inventories/receipt/id", true, this::receiptId);
        r.on("POST", "/modules/api/v5.0/customers/list", true, this::listCustomers);
        r.on("GET", "/modules/api/v5.0/customers/{customer_id}", true, this::customer);
        r.on("POST", "/modules/api/v5.0/address-book/addresses/show", true, this::contactCustomers);
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            o.getAsJsonArray(key).forEach(e -> list.add(e.getAsString()));
        }
        return list;
    }

    private static JsonObject filters(Call c) {
        JsonElement f = c.obj().get("filters");
        return f != null && f.isJsonObject() ? f.getAsJsonObject() : new JsonObject();
    }

    private static Object page(List<JsonObject> all, int page, int perPage, String key) {
        JsonArray items = new JsonArray();
        int from = Math.max(page, 0) * Math.max(perPage, 1);
        for (int i = from; i < all.size() && i < from + Math.max(perPage, 1); i++) {
            items.add(all.get(i).deepCopy());
        }
        return obj(key, items, "total", all.size(), "total_items_count", all.size());
    }

    private List<JsonObject> items(Call c) {
        return store.erpItems.getOrDefault(c.member.rootId(), List.of());
    }

    private Object searchItems(Call c) {
        String term = c.q("search") == null ? "" : c.q("search").toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items(c)) {
            if (Http.GSON.toJson(item).toLowerCase().contains(term)) {
                found.add(item);
            }
        }
        Double perPage = Http.num(c.q("per_page"));
        Double page = Http.num(c.q("page"));
        return page(found, page == null ? 0 : page.intValue(), perPage == null ? 100 : perPage.intValue(), "items");
    }

    private Object listItems(Call c) {
        List<String> ids = strings(filters(c), "item_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items(c)) {
            if (ids.isEmpty() || ids.contains(str(item, "item_id"))) {
                found.add(item);
            }
        }
        Double page = Http.num(c.obj(), "page");
        Double perPage = Http.num(c.obj(), "per_page");
        // Pages of this list count from 1.
        return page(found, page == null ? 0 : page.intValue() - 1, perPage == null ? 100 : perPage.intValue(), "items");
    }

    private Object listPrices(Call c) {
        List<String> customers = strings(filters(c), "customer_id");
        List<String> itemIds = strings(filters(c), "applies_to_item_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject price : store.erpPrices.getOrDefault(c.member.rootId(), List.of())) {
            if ((customers.isEmpty() || customers.contains(str(price, "customer_id")))
                    && (itemIds.isEmpty() || itemIds.contains(str(price, "applies_to_item_id")))) {
                found.add(price);
            }
        }
        return page(found, 0, Integer.MAX_VALUE, "items");
    }

    private Object listUnloaded(Call c) {
        List<String> routes = strings(filters(c), "route_id");
        List<String> stops = strings(filters(c), "route_destination_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject line : store.unloaded) {
            if (line.get("member_id").getAsLong() == c.member.id || store.members.get(line.get("member_id").getAsLong())
                    .rootId() == c.member.rootId()) {
                if ((routes.isEmpty() || routes.contains(str(line, "route_id")))
                        && (stops.isEmpty() || stops.contains(str(line, "route_destination_id")))) {
                    found.add(line);
                }
            }
        }
        return page(found, 0, Integer.MAX_VALUE, "items");
    }

    /** Records the unloaded items of each stop sent; a stop sent again has its items replaced. */
    private Object storeUnloaded(Call c) {
        JsonElement data = c.obj().get("data");
        if (data == null || !data.isJsonArray()) {
            throw ApiError.invalid("data", "The data field is required.");
        }
        JsonArray answer = new JsonArray();
        for (JsonElement e : data.getAsJsonArray()) {
            JsonObject stop = e.getAsJsonObject();
            String routeId = str(stop, "route_id");
            Double stopId = Http.num(stop, "route_destination_id");
            Object[] found = store.stop(c.member, stopId == null ? -1 : stopId.longValue());
            Store.Route route = (Store.Route) found[0];
            Store.Stop s = (Store.Stop) found[1];
            if (!route.id.equals(routeId)) {
                throw ApiError.notFound("Destination");
            }
            String receipt = store.receipts.computeIfAbsent(routeId + "/" + s.id, k -> Store.hexId());
            store.unloaded.removeIf(line -> str(line, "route_id").equals(routeId) && line.get("route_destination_id").getAsLong() == s.id);
            JsonArray items = stop.has("items") && stop.get("items").isJsonArray() ? stop.getAsJsonArray("items") : new JsonArray();
            for (JsonElement i : items) {
                JsonObject item = i.getAsJsonObject();
                JsonObject master = null;
                for (JsonObject known : items(c)) {
                    if (str(known, "item_id").equals(str(item, "item_master_id"))) {
                        master = known;
                    }
                }
                Double quantity = Http.num(item, "quantity");
                Double price = Http.num(item, "price");
                store.unloaded.add(obj("route_id", routeId, "route_name", route.name, "route_destination_id", s.id,
                        "destination_name", s.address, "item_master_id", str(item, "item_master_id"),
                        "item_master_description", master == null ? "" : str(master, "display_name"),
                        "invoice_id", receipt, "member_id", c.member.id,
                        "quantity", quantity == null ? 0 : quantity.intValue(),
                        "quantity_type_id", str(item, "quantity_type_id"),
                        "final_price", price == null ? 0 : price, "currency_code", str(stop, "currency_code"),
                        "customer_reference_number", str(stop, "customer_reference_number"),
                        "is_cash_on_delivery", Http.bool(stop, "is_cash_on_delivery"),
                        "cod_amount", Http.num(stop, "cod_amount"),
                        "created_at", java.time.Instant.now().toString(), "updated_at", java.time.Instant.now().toString()));
            }
            answer.add(obj("route_id", routeId, "route_destination_id", s.id, "invoice_id", receipt));
        }
        return obj("items", answer);
    }

    private Object receiptId(Call c) {
        Double stopId = Http.num(c.q("route_destination_id"));
        Object[] found = store.stop(c.member, stopId == null ? -1 : stopId.longValue());
        String key = ((Store.Route) found[0]).id + "/" + ((Store.Stop) found[1]).id;
        String receipt = store.receipts.computeIfAbsent(key, k -> Store.hexId());
        return obj("receipt_id", receipt, "receipt_short_id", receipt.substring(0, 8));
    }

    private List<JsonObject> customers(Call c) {
        return store.erpCustomers.getOrDefault(c.member.rootId(), List.of());
    }

    private Object listCustomers(Call c) {
        List<String> ids = strings(filters(c), "customer_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject customer : customers(c)) {
            if (ids.isEmpty() || ids.contains(str(customer, "customer_id"))) {
                found.add(customer);
            }
        }
        return page(found, 0, Integer.MAX_VALUE, "items");
    }

    private Object customer(Call c) {
        for (JsonObject customer : customers(c)) {
            if (str(customer, "customer_id").equals(c.param(0))) {
                return customer.deepCopy();
            }
        }
        throw ApiError.notFound("Customer");
    }

    /** The customers of address-book contacts: each contact a test linked to a customer. */
    private Object contactCustomers(Call c) {
        JsonArray results = new JsonArray();
        JsonElement ids = c.obj().get("address_ids");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                String customerId = store.contactCustomers.get(id.getAsLong());
                for (JsonObject customer : customerId == null ? List.<JsonObject>of() : customers(c)) {
                    if (str(customer, "customer_id").equals(customerId)) {
                        results.add(obj("address_id", id.getAsLong(), "customer_id", customerId,
                                "customer_name", str(customer, "name"), "address_alias", ""));
                    }
                }
            }
        }
        return obj("results", results, "total", results.size());
    }
}
