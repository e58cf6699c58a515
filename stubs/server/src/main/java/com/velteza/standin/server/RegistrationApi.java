// Stand-in for the app's own server: registration of a new account (the legacy request the
// registration screen sends as work 3). The account it creates signs in like any other member.
package com.velteza.standin.server;

import com.google.gson.JsonObject;

import static com.velteza.standin.server.Http.ApiError;
import static com.velteza.standin.server.Http.Call;
import static com.velteza.standin.server.Http.obj;
import static com.velteza.standin.server.Http.str;

final class RegistrationApi {

    private final Store store;

    RegistrationApi(Store store) {
        this.store = store;
    }

    void register(Http.Router r) {
        r.on("POST", "/api.v4/register.php", false, this::registration);
    }

    private Object registration(Call c) {
        JsonObject body = c.obj();
        String firstName = str(body, "first_name");
        String lastName = str(body, "last_name");
        String email = str(body, "email");
        String password = str(body, "password");
        if (firstName == null || firstName.isBlank() || lastName == null || lastName.isBlank()) {
            throw ApiError.invalid("first_name", "The first and last name are required.");
        }
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+")) {
            throw ApiError.invalid("email", "A valid email address is required.");
        }
        if (password == null || password.length() < 6) {
            throw ApiError.invalid("password", "The password must be at least 6 characters.");
        }
        if (!password.equals(str(body, "password_confirmation"))) {
            throw ApiError.invalid("password_confirmation", "The password confirmation does not match.");
        }
        if (store.memberByEmail(email) != null) {
            throw ApiError.invalid("email", "The email has already been taken.");
        }
        long memberId = store.addMember(email.trim(), password, firstName, lastName);
        return obj("status", true, "member_id", memberId);
    }
}
