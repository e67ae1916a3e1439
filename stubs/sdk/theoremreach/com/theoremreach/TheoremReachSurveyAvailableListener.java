// Stand-in for the TheoremReach SDK (not served by any registry): only the members this app calls.
package theoremreach.com.theoremreach;

public interface TheoremReachSurveyAvailableListener {
    void theoremReachSurveyAvailable(boolean surveyAvailable);
}
