// Stand-in for the Fyber offerwall SDK 9.x (not served by any registry): only the members this app calls.
// The offerwall screen: a plain page; leaving it credits one visit.
package com.fyber.ads.ofw;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import com.fyber.Fyber;

public class OfferWallActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Offerwall");
        setContentView(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) Fyber.creditVisit();
    }
}
