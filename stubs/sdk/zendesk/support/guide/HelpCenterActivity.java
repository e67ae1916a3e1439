// Stand-in for the Zendesk Support SDK (not served by any registry): only the members this app calls.
// The help center screen: a plain page started by builder().show(..).
package zendesk.support.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import java.util.List;
import zendesk.configurations.Configuration;

public class HelpCenterActivity extends Activity {
    /** The configurations show(..) was given (an ArrayList of Configuration). */
    public static final String EXTRA_CONFIGURATIONS = "zendesk_configurations";

    public static Builder builder() { return new Builder(); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Help Center");
        setContentView(text);
    }

    public static class Builder {
        public void show(Context context, List<Configuration> configs) {
            Intent intent = new Intent(context, HelpCenterActivity.class);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_CONFIGURATIONS, new java.util.ArrayList<>(configs));
            context.startActivity(intent);
        }
    }
}
