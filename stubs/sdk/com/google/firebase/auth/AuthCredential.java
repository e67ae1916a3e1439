// Stand-in for Firebase Authentication (not served by any registry): only the members this app calls.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public abstract class AuthCredential {
    final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    @NonNull
    public String getProvider() {
        return provider;
    }
}
