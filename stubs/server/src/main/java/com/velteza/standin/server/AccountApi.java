// Stand-in for the app's own server: sign-in, tokens and their refresh/revocation, session
// validation, account and profile, settings, configuration and capabilities, subscription and
// purchase checks and the push token.
package com.velteza.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import static com.velteza.standin.server.Http.ApiError;
import static com.velteza.standin.server.Http.Call;
import static com.velteza.standin.server.Http.Reply;
import static com.velteza.standin.server.Http.array;
import static com.velteza.standin.server.Http.obj;
import static com.velteza.standin.server.Http.str;

final class AccountApi {

    /** The sign-in page of the accounts' identity provider, which the browser opens for a SAML sign-in. */
    static final String IDENTITY_PROVIDER = "https://idp.standin.test/sso";

    private final Store store;

    AccountApi(Store store) {
        this.store = store;
    }

    void register(Http.Router r) {
        r.on("POST", "/oauth/token", false, this::oauthToken);
        r.on("POST", "/oauth/revoke", false, this::oauthRevoke);
        r.on("POST", "/modules/api/v5.0/iam/authenticate", false, this::passwordAuth);
        r.on("POST", "/modules/api/v5.0/iam/authenticate/device", false, this::deviceAuth);
        r.on("POST", "/oauth2/google/auth_with_token", false, c -> externalProvider("Google"));
        r.on("POST", "/oauth2/microsoft/auth_with_token", false, c -> externalProvider("Microsoft"));
        r.on("POST", "/modules/api/v5.0/saml/login", false, this::samlLogin);
        r.on("POST", "/modules/external-api/v5.0/reset-password", false, this::resetPassword);
        r.on("GET", "/api.v4/validate_session.php", true, c -> validation(c.member));
        r.on("GET", "/api.v4/verify_device_license.php", true, this::verifyDeviceLicense);
        r.on("GET", "/modules/api/v5.0/profile-api", true, this::profile);
        r.on("GET", "/modules/api/v5.0/profile-api/mobile-info", true, this::mobileInfo);
        r.on("GET", "/modules/api/v5.0/account/settings/data", true, c -> accountSettings(c.member));
        r.on("PUT", "/modules/api/v5.0/account/settings/data", true, this::updateAccountSettings);
        r.on("DELETE", "/modules/api/v5.0/team/users/terminate", true, this::terminate);
        r.on("GET", "/modules/api/v5.0/mobile-billing-api/license", true, c -> lastSubscription(c, false));
        r.on("GET", "/api.v4/last_subscription.php", true, c -> lastSubscription(c, true));
        r.on("POST", "/modules/api/v5.0/mobile-billing-api/license", true, this::purchaseReport);
        r.on("GET", "/mobile/android/android-app-config.json", false, this::appConfig);
        r.on("GET", "/api.v4/app_config.json", false, this::appConfig);
        r.on("POST", "/feedback", false, this::feedback);
        r.on("GET", "/api.v4/capabilities.php", false, c -> capabilities());
        r.on("GET", "/api.v4/server_maintenance.php", false,
                c -> obj("system", "operational", "environment", "stand-in", "services", new JsonObject()));
        r.on("GET", "/api.v4/configuration_settings.php", true, this::configSettings);
        r.on("PUT", "/api.v4/configuration_settings.php", true, this::changeConfigSetting);
        r.on("POST", "/modules/api/v5.0/iam/devices", true, this::assignDeviceToken);
        r.on("GET", "/api.v4/generic.php", true, this::generic);
        r.on("POST", "/saml/acs", false, this::samlAssertion);
    }

    // ---- sign-in and tokens ----

    private Object oauthToken(Call c) {
        String clientId = c.f("client_id");
        if (clientId == null || clientId.isBlank()) {
            return oauthError(401, "invalid_client", "Client authentication failed.");
        }
        String grant = c.f("grant_type") == null ? "" : c.f("grant_type");
        Store.Member m;
        switch (grant) {
            case "native_password" -> {
                m = checkPassword(c.f("username"), c.f("password"));
                if (m == null) {
                    return oauthError(400, "invalid_grant", "The user credentials were incorrect.");
                }
                if (c.f("device_id") != null && !c.f("device_id").isBlank()) {
                    m.deviceId = c.f("device_id");
                }
            }
            case "refresh_token" -> {
                Long id = store.refreshTokens.remove(c.f("refresh_token") == null ? "" : c.f("refresh_token"));
                m = id == null ? null : store.members.get(id);
                if (m == null) {
                    return oauthError(400, "invalid_grant", "The refresh token is invalid.");
                }
            }
            case "device_credentials" -> {
                // The device's id, when sent, names the member whose device it is; else the API key.
                String deviceId = c.f("device_id");
                Long id = store.credentials.get(c.f("api_key") == null ? "" : c.f("api_key"));
                m = deviceId != null && !deviceId.isBlank() ? memberByDevice(deviceId)
                        : id == null || store.accessExpiry.containsKey(c.f("api_key")) ? null : store.members.get(id);
                if (m == null) {
                    return oauthError(400, "invalid_grant", "The device credentials are invalid.");
                }
            }
            case "brokered_code" -> {
                String[] pending = store.ssoCodes.remove(c.f("code") == null ? "" : c.f("code"));
                m = pending == null || !pending[1].equals(pkceChallenge(c.f("code_verifier")))
                        || (c.f("redirect_uri") != null && !c.f("redirect_uri").equals(pending[2]))
                        ? null : store.members.get(Long.parseLong(pending[0]));
                if (m == null) {
                    return oauthError(400, "invalid_grant", "The authorization code is invalid or expired.");
                }
            }
            default -> {
                return oauthError(400, "invalid_request", "Unsupported grant_type.");
            }
        }
        String[] tokens = store.issueTokens(m);
        return obj("access_token", tokens[0], "refresh_token", tokens[1], "token_type", "bearer",
                "expires_in", Store.ACCESS_TOKEN_TTL);
    }

    private static Reply oauthError(int status, String code, String message) {
        return Reply.json(status, obj("error", code, "error_description", message, "messages", array(message)));
    }

    private Object oauthRevoke(Call c) {
        String token = c.f("token") == null ? "" : c.f("token");
        store.refreshTokens.remove(token);
        store.credentials.remove(token);
        store.accessExpiry.remove(token);
        return new JsonObject(); // RFC 7009: unknown tokens are not an error
    }

    private Store.Member checkPassword(String email, String password) {
        Store.Member m = store.memberByEmail(email);
        return m != null && password != null && m.password.equals(password) ? m : null;
    }

    private Object passwordAuth(Call c) {
        JsonObject body = c.obj();
        String email = str(body, "email");
        String password = str(body, "password");
        if (email == null || email.isBlank()) {
            throw ApiError.invalid("email", "The email field is required.");
        }
        if (password == null || password.isEmpty()) {
            throw ApiError.invalid("password", "The password field is required.");
        }
        Store.Member m = checkPassword(email, password);
        if (m == null) {
            throw ApiError.of(401, "Invalid email or password.");
        }
        String deviceId = str(body, "device_id");
        if (deviceId != null && !deviceId.isBlank()) {
            m.deviceId = deviceId;
        }
        return authPayload(m, store.issueApiKey(m));
    }

    private Object deviceAuth(Call c) {
        String deviceId = str(c.obj(), "device_id");
        if (deviceId == null || deviceId.isBlank()) {
            throw ApiError.invalid("device_id", "The device id field is required.");
        }
        Store.Member m = memberByDevice(deviceId);
        if (m != null) {
            return authPayload(m, store.issueApiKey(m));
        }
        throw ApiError.of(401, "This device is not registered to an account.");
    }

    private Store.Member memberByDevice(String deviceId) {
        for (Store.Member m : store.members.values()) {
            if (deviceId.equals(m.deviceId)) {
                return m;
            }
        }
        return null;
    }

    private JsonObject authPayload(Store.Member m, String apiKey) {
        JsonObject o = obj("status", true, "member_id", m.id, "api_key", apiKey, "session_guid", Store.hexId(),
                "account_type_id", m.accountTypeId(), "account_type_alias", m.accountTypeAlias(),
                "member_type", m.memberType, "max_routes", store.maxRoutes(m),
                "routes_planned", store.routesPlannedThisMonth(m), "preferred_units", "mi",
                "preferred_language", "en", "READONLY_USER", String.valueOf(m.readonly),
                "visited_departed_enabled", "true", "long_press_enabled", "true",
                "is_subscription_past_due", false, "account_past_due", false,
                "last_active_timestamp", m.lastActiveAt, "update_channel_name", "member-" + m.id);
        if (m.activeSubscription() != null) {
            o.addProperty("account_expires_timestamp", m.subscription.expiresAt);
        }
        Store.Member account = store.members.get(m.rootId());
        if (account != null && account.geofenceShape != null) {
            o.addProperty("geofence_polygon_shape", account.geofenceShape);
            o.addProperty("geofence_polygon_size", account.geofenceSize);
            o.addProperty("geofence_time_onsite_trigger_secs", account.geofenceOnsiteSeconds);
        }
        return o;
    }

    private Object externalProvider(String provider) {
        throw ApiError.of(401, provider + " sign-in is not available on this server.");
    }

    /**
     * Starts a SAML sign-in: for a member set up for single sign-on, the answer sends the browser to
     * the account's identity provider (a sign-in service outside this server, at IDENTITY_PROVIDER)
     * with the request as RelayState. Once the member signs in there, the provider posts to
     * /saml/acs, which returns the browser to the app's redirect_uri with a code that /oauth/token
     * (brokered_code) redeems with the verifier of code_challenge.
     */
    private Object samlLogin(Call c) {
        JsonObject body = c.obj();
        if (str(body, "email") == null || str(body, "email").isBlank()) {
            throw ApiError.invalid("email", "The email field is required.");
        }
        Store.Member m = store.memberByEmail(str(body, "email"));
        if (m == null || !m.sso) {
            throw ApiError.of(404, "No single sign-on configuration exists for this email.");
        }
        for (String field : new String[]{"oauth_client_id", "code_challenge", "redirect_uri"}) {
            if (str(body, field) == null || str(body, field).isBlank()) {
                throw ApiError.invalid(field, "The " + field + " field is required.");
            }
        }
        String request = Store.hexId();
        store.ssoCodes.put("request:" + request, new String[]{String.valueOf(m.id), str(body, "code_challenge"),
                str(body, "redirect_uri")});
        return obj("redirect_to", IDENTITY_PROVIDER + "?RelayState=" + request);
    }

    /** The identity provider's answer for a signed-in member (its RelayState names the request): back to the app with a code. */
    private Object samlAssertion(Call c) {
        String[] pending = store.ssoCodes.remove("request:" + c.f("RelayState"));
        if (pending == null) {
            throw ApiError.notFound("Sign-in request");
        }
        String code = Store.hexId().toLowerCase();
        store.ssoCodes.put(code, pending);
        return Reply.redirect(pending[2] + (pending[2].contains("?") ? "&" : "?") + "code=" + code);
    }

    /** The PKCE S256 challenge of a verifier (base64url of its SHA-256, no padding). */
    private static String pkceChallenge(String verifier) {
        try {
            return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(java.security.MessageDigest
                    .getInstance("SHA-256").digest((verifier == null ? "" : verifier).getBytes(java.nio.charset.StandardCharsets.US_ASCII)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object resetPassword(Call c) {
        String email = str(c.obj(), "email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+")) {
            throw ApiError.invalid("email", "A valid email address is required.");
        }
        return obj("status", true); // the same answer for unknown emails, as a reset form should
    }

    // ---- session, licence and subscription ----

    private JsonObject validation(Store.Member m) {
        return obj("authenticated", true, "member_id", m.id, "account_type_id", m.accountTypeId(),
                "account_type_alias", m.accountTypeAlias(), "max_routes", store.maxRoutes(m),
                "routes_planned", store.routesPlannedThisMonth(m),
                "total_routes_planned", store.routesPlannedThisMonth(m), "update_channel_name", "member-" + m.id,
                "READONLY_USER", m.readonly, "validated_by", "api_key", "member_type", m.memberType,
                "is_trial", false, "max_subusers_cnt", m.activeSubscription() != null ? 50 : 0,
                "last_payment_ts", m.activeSubscription() != null ? m.subscription.loggedAt : 0,
                "member_timestamp_added", m.addedAt, "authentication_count", 1, "industry", "",
                "member_first_name", m.firstName, "member_last_name", m.lastName, "member_email", m.email);
    }

    private Object verifyDeviceLicense(Call c) {
        int planned = store.routesPlannedThisMonth(c.member);
        return obj("status", true, "routes_planned_this_month", planned,
                "routes_remaining_this_month", Math.max(0, store.maxRoutes(c.member) - planned));
    }

    private Object lastSubscription(Call c, boolean legacy) {
        Store.Subscription s = c.member.subscription;
        if (s == null) {
            return legacy ? new JsonArray() : new JsonObject();
        }
        String payload = Http.GSON.toJson(obj("expirationDate",
                java.time.Instant.ofEpochSecond(s.expiresAt).toString(), "productId", s.name));
        return obj("log_timestamp", s.loggedAt, "device_type", s.deviceType, "token", s.token,
                "payload_data", payload, "order_id", s.orderId, "is_auto_renewing", s.expiresAt > Store.now(),
                "account_type_id", String.valueOf(s.accountTypeId), "account_type_alias", s.accountTypeAlias,
                "member_id", String.valueOf(c.member.id), "device_email", c.member.email);
    }

    /**
     * The app reports a store purchase here. The stand-in holds no store key, so it cannot verify
     * one: the answer is "not verified" unless a test granted the member a plan itself.
     */
    private Object purchaseReport(Call c) {
        if (c.f("subscription_name") == null || c.f("subscription_name").isBlank()) {
            throw ApiError.invalid("subscription_name", "The subscription name field is required.");
        }
        Store.Subscription s = c.member.activeSubscription();
        if (s == null || !s.name.equals(c.f("subscription_name"))) {
            return obj("status", false, "error", "The purchase could not be verified.");
        }
        return obj("status", true);
    }

    // ---- profile, account settings ----

    private Object profile(Call c) {
        return obj("enable_route_sharing", true, "support_email", "", "member_id", c.member.id,
                "geocoding_service", store.geocodingService.get());
    }

    private Object mobileInfo(Call c) {
        Store.Member m = c.member;
        return obj("member_id", m.id, "member_first_name", m.firstName, "member_last_name", m.lastName,
                "member_email", m.email, "account_type_alias", m.accountTypeAlias(),
                "account_type_id", m.accountTypeId(), "member_type", m.memberType, "READONLY_USER", m.readonly);
    }

    private JsonObject accountSettings(Store.Member m) {
        return obj("member_first_name", m.firstName, "member_last_name", m.lastName, "member_email", m.email,
                "member_phone", m.phone, "member_picture", m.picture, "account_type_alias", m.accountTypeAlias());
    }

    private Object updateAccountSettings(Call c) {
        JsonObject body = c.obj();
        Store.Member m = c.member;
        if (body.has("new_password") || body.has("current_password")) {
            String current = str(body, "current_password");
            String next = str(body, "new_password");
            if (current == null || !current.equals(m.password)) {
                throw ApiError.invalid("current_password", "The current password is incorrect.");
            }
            if (next == null || next.length() < 6) {
                throw ApiError.invalid("new_password", "The new password must be at least 6 characters.");
            }
            if (!next.equals(str(body, "re_password"))) {
                throw ApiError.invalid("re_password", "The password confirmation does not match.");
            }
            m.password = next;
            JsonObject o = accountSettings(m);
            o.addProperty("status", true);
            return o;
        }
        if (str(body, "member_first_name") != null) {
            m.firstName = str(body, "member_first_name");
        }
        if (str(body, "member_last_name") != null) {
            m.lastName = str(body, "member_last_name");
        }
        if (str(body, "member_phone") != null) {
            m.phone = str(body, "member_phone");
        }
        String email = str(body, "member_email");
        if (email != null && !email.equalsIgnoreCase(m.email)) {
            if (!email.matches("[^@\\s]+@[^@\\s]+")) {
                throw ApiError.invalid("member_email", "A valid email address is required.");
            }
            if (store.memberByEmail(email) != null) {
                throw ApiError.invalid("member_email", "The email has already been taken.");
            }
            m.email = email;
        }
        String picture = str(body, "new_member_picture");
        if (picture != null && !picture.isBlank()) {
            String data = picture.contains(",") ? picture.substring(picture.indexOf(',') + 1) : picture;
            byte[] bytes;
            try {
                bytes = java.util.Base64.getMimeDecoder().decode(data);
            } catch (IllegalArgumentException e) {
                throw ApiError.invalid("new_member_picture", "The picture must be base64 image data.");
            }
            String name = "member-" + m.id + "-" + Store.hexId().substring(0, 8) + ".jpg";
            store.uploads.put(name, new Http.Upload(name, "image/jpeg", bytes));
            m.picture = c.baseUrl + "/uploads/" + name;
        }
        return accountSettings(m);
    }

    private Object terminate(Call c) {
        String id = c.q("member_id");
        Store.Member target = id == null ? null : store.members.get((long) Http.num(id).doubleValue());
        if (target == null || (target.id != c.member.id && target.ownerId != c.member.id)) {
            throw ApiError.notFound("Member");
        }
        store.members.remove(target.id);
        store.revokeMemberCredentials(target.id);
        return obj("result", true);
    }

    // ---- configuration ----

    /**
     * The app-wide configuration: the reminder for accounts that plan no route (a day after the app
     * last loaded it), the feedback pages (a plain form that posts here) and, once a test sets one,
     * the crisis warning.
     */
    private JsonObject appConfig(Call c) {
        String form = "<html><body><form method=\"post\" action=\"" + c.baseUrl + "/feedback\">"
                + "<textarea name=\"feedback\"></textarea><button type=\"submit\">Send</button></form></body></html>";
        JsonObject config = obj("app_settings", obj("use_retrofit", "false"),
                "notifications", obj("no_route_created", array(obj("notification_id", 1, "alternate_id", 1,
                        "notification_alias", "no_route_created_1", "enabled", "true", "delay_in_sec", 86400,
                        "member_id_lower_limit", 0, "member_id_upper_limit", 99))),
                "feedbacks", obj("menu_action_enabled", "true", "menu_action_script", form,
                        "popup_enabled", "false", "popup_script", form));
        if (store.crisisWarning != null) {
            config.add("crisis_warning", store.crisisWarning);
        }
        return config;
    }

    /** A feedback form's answer, kept as sent. */
    private Object feedback(Call c) {
        store.feedback.add(c.f("feedback") == null ? "" : c.f("feedback"));
        return obj("status", true);
    }

    private JsonObject capabilities() {
        return obj("avoid_roads", array("Highways", "Tolls", "minimizeHighways", "minimizeTolls"),
                "navigateBy", array("Driving", "Walking", "Bicycling", "Trucking"),
                "travelModes", obj("Driving", "Driving", "Walking", "Walking", "Bicycling", "Bicycling",
                        "Trucking", "Trucking"));
    }

    private Object configSettings(Call c) {
        JsonArray data = new JsonArray();
        for (Map.Entry<String, String> e : c.member.config.entrySet()) {
            data.add(obj("config_key", e.getKey(), "config_value", e.getValue(),
                    "member_id", String.valueOf(c.member.id)));
        }
        return obj("result", "OK", "data", data);
    }

    private Object changeConfigSetting(Call c) {
        JsonObject body = c.obj();
        String key = str(body, "config_key");
        if (key == null || key.isBlank()) {
            throw ApiError.invalid("config_key", "The config key field is required.");
        }
        String value = str(body, "config_value");
        c.member.config.put(key, value == null ? "" : value);
        return obj("result", "OK", "affected", 1);
    }

    /** Keeps what the app reports through the generic request (e.g. open_nav and its time), by name. */
    private Object generic(Call c) {
        c.query.forEach((name, values) -> {
            if (!name.equals("device_type") && !values.isEmpty()) {
                c.member.reported.put(name, values.get(0));
            }
        });
        return obj("status", true);
    }

    private Object assignDeviceToken(Call c) {
        String token = str(c.obj(), "device_token");
        if (token == null || token.isBlank()) {
            throw ApiError.invalid("device_token", "The device token field is required.");
        }
        c.member.pushToken = token;
        return obj("status", true);
    }
}
