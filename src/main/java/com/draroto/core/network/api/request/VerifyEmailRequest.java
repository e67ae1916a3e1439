/*
 * Request body with one email address, which Moshi serializes under the JSON key "email".
 */
package com.draroto.core.network.api.request;

import com.squareup.moshi.Json;

public class VerifyEmailRequest {

    @Json(name = "email")
    private final String email;

    public VerifyEmailRequest(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
