// Stand-in for Firebase Authentication (not served by any registry): only the members this app calls.
// The local user's id token is made from the provider and the token it signed in with.
package com.google.firebase.auth;

import android.util.Base64;
import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseUser {
    private final String uid;
    private final String idToken;

    FirebaseUser(AuthCredential credential) {
        String seed = credential.provider + ":" + credential.token;
        this.uid = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
        this.idToken = Base64.encodeToString(seed.getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    @NonNull
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(idToken));
    }
}
