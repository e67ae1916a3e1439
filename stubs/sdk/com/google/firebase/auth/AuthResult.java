// Stand-in for Firebase Authentication (not served by any registry): only the members this app calls.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public interface AuthResult {
    @Nullable
    FirebaseUser getUser();
}
