// Stand-in for the Zendesk Support SDK (not served by any registry): only the members this app calls.
// The request screen: a plain page; the configuration given to builder() is kept in the builder.
package zendesk.support.request;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import zendesk.configurations.Configuration;
import zendesk.support.CustomField;

public class RequestActivity extends Activity {
    public static Builder builder() { return new Builder(); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Contact us");
        setContentView(text);
    }

    public static class Builder {
        private final List<CustomField> customFields = new ArrayList<>();
        private final List<String> tags = new ArrayList<>();

        public Builder withCustomFields(List<CustomField> fields) { customFields.addAll(fields); return this; }

        public Builder withTags(String... values) { tags.addAll(Arrays.asList(values)); return this; }

        public Configuration config() { return new RequestConfiguration(customFields, tags); }
    }

    public static class RequestConfiguration implements Configuration {
        public final List<CustomField> customFields;
        public final List<String> tags;

        RequestConfiguration(List<CustomField> customFields, List<String> tags) {
            this.customFields = customFields;
            this.tags = tags;
        }
    }
}
