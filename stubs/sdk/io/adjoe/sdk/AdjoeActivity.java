// Stand-in for the adjoe SDK (not served by any registry): only the members this app calls.
// The offerwall screen: a plain page that reports opened and closed to the offerwall listener.
package io.adjoe.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AdjoeActivity extends Activity {
    private static final String TYPE = "OFFERWALL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Offerwall");
        setContentView(text);
        AdjoeOfferwallListener l = Adjoe.offerwallListener;
        if (l != null) l.onOfferwallOpened(TYPE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdjoeOfferwallListener l = Adjoe.offerwallListener;
        if (l != null && isFinishing()) l.onOfferwallClosed(TYPE);
    }
}
