// Stand-in for the TheoremReach SDK (not served by any registry): only the members this app calls.
package theoremreach.com.theoremreach;

public interface TheoremReachMomentListener {
    void onMomentSurveyReceived(int surveyLength);
    void onMomentSurveyOpened();
    void onMomentSurveyClosed();
    void onMomentSurveyCompleted();
    void onMomentSurveyNotEligible();
}
