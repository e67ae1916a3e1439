// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding, not served by any registry here):
// the one member the app's bindings implement and call.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    /** The outermost view of the bound layout. */
    @NonNull
    View getRoot();
}
