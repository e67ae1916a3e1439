/*
 * Request body holding a single key, which Moshi serializes under the JSON name "key".
 */
package com.draroto.core.network.api.request;

import com.squareup.moshi.Json;

public class ConfirmSMSCodeRequest {

    @Json(name = "key")
    private final String key;

    public ConfirmSMSCodeRequest(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
