// Tests of the stand-in for the app's own server: its core rules over HTTP.
package com.velteza.standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StandInServerTest {

    private StandInServer server;
    private String key;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        server.store().addMember("a@example.com", "secret1", "A", "B");
        key = call("POST", "/modules/api/v5.0/iam/authenticate", null,
                "{\"email\":\"a@example.com\",\"password\":\"secret1\"}").body().get("api_key").getAsString();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private record Answer(int status, JsonObject body) {
    }

    private Answer call(String method, String path, String credential, String json) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.port() + path))
                .method(method, json == null ? HttpRequest.BodyPublishers.noBody()
                        : HttpRequest.BodyPublishers.ofString(json))
                .header("Content-Type", "application/json");
        if (credential != null) {
            b.header("Authorization", "Bearer " + credential);
        }
        HttpResponse<String> r = HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString());
        return new Answer(r.statusCode(), JsonParser.parseString(r.body()).getAsJsonObject());
    }

    @Test
    public void signInRefusesWrongPasswordAndMissingCredential() throws Exception {
        Answer bad = call("POST", "/modules/api/v5.0/iam/authenticate", null,
                "{\"email\":\"a@example.com\",\"password\":\"nope\"}");
        assertEquals(401, bad.status());
        assertFalse(bad.body().get("status").getAsBoolean());
        assertEquals(401, call("GET", "/api.v4/validate_session.php", null, null).status());
        assertEquals(401, call("GET", "/api.v4/validate_session.php", "forged", null).status());
        assertTrue(call("GET", "/api.v4/validate_session.php", key, null).body().get("authenticated").getAsBoolean());
    }

    @Test
    public void planOrdersStopsByNearestNeighbourAndListsTheRoute() throws Exception {
        String plan = "{\"addresses\":[{\"address\":\"Depot\",\"lat\":40.70,\"lng\":-74,\"is_depot\":true},"
                + "{\"address\":\"Far\",\"lat\":40.90,\"lng\":-74},{\"address\":\"Near\",\"lat\":40.71,\"lng\":-74},"
                + "{\"address\":\"Mid\",\"lat\":40.80,\"lng\":-74}],\"parameters\":{\"route_name\":\"Test run\"}}";
        JsonObject route = call("POST", "/api.v4/optimization_problem.php", key, plan).body()
                .getAsJsonArray("routes").get(0).getAsJsonObject();
        StringBuilder order = new StringBuilder();
        route.getAsJsonArray("addresses").forEach(a -> order.append(a.getAsJsonObject().get("address").getAsString())
                .append(' '));
        assertEquals("Depot Near Mid Far ", order.toString());
        JsonObject list = call("POST", "/modules/api/v5.1/routes", key, "{\"search_query\":\"test\"}").body();
        assertEquals(route.get("route_id"), list.getAsJsonArray("data").get(0).getAsJsonObject().get("route_id"));
        assertEquals(404, call("GET", "/api.v4/route.php?route_id=UNKNOWN", key, null).status());
    }

    @Test
    public void purchaseStaysUnverifiedUntilAPlanIsGranted() throws Exception {
        String report = "/modules/api/v5.0/mobile-billing-api/license?subscription_name=yearly";
        assertFalse(call("POST", report, key, null).body().get("status").getAsBoolean());
        server.store().grantSubscription("a@example.com", "yearly", 11, "Pro", Store.now() + 3600);
        assertTrue(call("POST", report, key, null).body().get("status").getAsBoolean());
    }

    /** A SAML sign-in's code: the identity provider's answer returns it to the app's redirect URI; only its PKCE verifier redeems it, once. */
    private String samlCode(String verifier) throws Exception {
        server.store().enableSso("a@example.com");
        String challenge = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(
                java.security.MessageDigest.getInstance("SHA-256").digest(verifier.getBytes()));
        String idp = call("POST", "/modules/api/v5.0/saml/login", null, "{\"email\":\"a@example.com\",\"oauth_client_id\":\"app\","
                + "\"code_challenge\":\"" + challenge + "\",\"redirect_uri\":\"https://app.example/cb\"}").body().get("redirect_to").getAsString();
        HttpResponse<String> back = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.port()
                + "/saml/acs?" + URI.create(idp).getQuery())).POST(HttpRequest.BodyPublishers.noBody()).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(302, back.statusCode());
        String callback = back.headers().firstValue("Location").orElseThrow();
        assertTrue(callback, callback.startsWith("https://app.example/cb?code="));
        return callback.substring(callback.indexOf("code=") + 5);
    }

    @Test
    public void aSamlCodeIsRedeemedOnlyWithItsVerifierAndOnlyOnce() throws Exception {
        String token = "/oauth/token?grant_type=brokered_code&client_id=app&redirect_uri=https://app.example/cb&code=";
        assertEquals(404, call("POST", "/modules/api/v5.0/saml/login", null, "{\"email\":\"other@example.com\"}").status());
        assertEquals(400, call("POST", token + samlCode("verifier-1") + "&code_verifier=verifier-2", null, null).status());
        String code = samlCode("verifier-3");
        assertTrue(call("POST", token + code + "&code_verifier=verifier-3", null, null).body().has("access_token"));
        assertEquals(400, call("POST", token + code + "&code_verifier=verifier-3", null, null).status());
    }
}
