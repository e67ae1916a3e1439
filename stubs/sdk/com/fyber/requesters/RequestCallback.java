// Stand-in for the Fyber offerwall SDK 9.x (not served by any registry): only the members this app calls.
package com.fyber.requesters;

import android.content.Intent;

public interface RequestCallback {
    void onAdAvailable(Intent intent);
    void onRequestError(RequestError requestError);
}
