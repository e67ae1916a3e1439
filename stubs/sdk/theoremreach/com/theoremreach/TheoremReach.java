// Stand-in for the TheoremReach SDK (not served by any registry): only the members this app calls.
// After init a survey is available; showRewardCenter reports opened and then closed to the survey
// listener, on the main thread. Rewards go server to server, so none is reported here.
package theoremreach.com.theoremreach;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TheoremReach {
    private static final TheoremReach INSTANCE = new TheoremReach();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile boolean initialized;
    private TheoremReachSurveyListener surveyListener;
    private TheoremReachSurveyAvailableListener surveyAvailableListener;
    private TheoremReachMomentListener momentListener;

    private TheoremReach() {}

    public static TheoremReach getInstance() { return INSTANCE; }

    public static TheoremReach initWithApiKeyAndUserIdAndActivityContext(String apiKey, String userId, Activity activity) {
        INSTANCE.initialized = true;
        MAIN.post(() -> {
            TheoremReachSurveyAvailableListener l = INSTANCE.surveyAvailableListener;
            if (l != null) l.theoremReachSurveyAvailable(true);
        });
        return INSTANCE;
    }

    public boolean isSurveyAvailable() { return initialized; }

    public void showRewardCenter() {
        if (!initialized) return;
        MAIN.post(() -> {
            TheoremReachSurveyListener l = surveyListener;
            if (l != null) {
                l.onRewardCenterOpened();
                l.onRewardCenterClosed();
            }
        });
    }

    public void setTheoremReachSurveyListener(TheoremReachSurveyListener listener) { surveyListener = listener; }

    public void setTheoremReachSurveyAvailableListener(TheoremReachSurveyAvailableListener listener) { surveyAvailableListener = listener; }

    public void setTheoremReachMomentListener(TheoremReachMomentListener listener) { momentListener = listener; }

    public void onPause() {}

    public void onResume(Activity activity) {}
}
