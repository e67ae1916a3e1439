/*
 * Request body carrying a phone number, which Moshi serializes under the JSON key "phone_number".
 */
package com.draroto.core.network.api.request;

import com.squareup.moshi.Json;

public class SMSCodeRequest {

    @Json(name = "phone_number")
    private final String phoneNumber;

    public SMSCodeRequest(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
