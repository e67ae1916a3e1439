/*
 * Shows a sign-in chooser offering email, Google and Facebook sign-in or a move to sign-up. The
 * Google path starts an account-picker intent, receives the result in onActivityResult, exchanges
 * the ID token for a Firebase credential and then passes the server auth code and Firebase ID
 * token to AuthViewModel. The Facebook path registers a LoginButton callback, whose activity
 * result is forwarded to the CallbackManager, then signs in to Firebase and passes both tokens to
 * the same view model. Three observed sign-in states drive a progress dialog, error alerts,
 * ForfeitingPointsDialogFragment and post-success profile loading. signOutAll clears Google,
 * Facebook and Firebase sessions when the view is created and after each social failure.
 */
package com.draroto.cover.ui.auth

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.result.ActionResult.Status as TaskStatus
import app.accessibility.AccessibilityAnnouncer
import app.core.DrarotoLogger as AppLogger
import com.draroto.unefon.R
import app.contract.AppSettings
import app.contract.NavigationHost
import app.contract.VersionProvider
import app.cover.device.ErrorMapper
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.data.types.SocialType
import com.draroto.cover.ui.account.AccountViewModel
import com.draroto.cover.ui.profile.ForfeitingPointsDialogFragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Implements View.OnClickListener so that all four buttons wired in setClickListeners go through a
 * single onClick, which dispatches on the view ID.
 */
class SignInChooserFragment : Fragment(), View.OnClickListener {

    /**
     * Koin's sharedViewModel scopes both view models to the host activity, so their state outlives
     * this fragment and is shared with other fragments in the same activity.
     */
    private val signInViewModel: AuthViewModel by sharedViewModel()
    private val accountViewModel: AccountViewModel by sharedViewModel()
    private val sharedPreferencesHelper: SharedPreferenceHelper by inject()
    private val pageTitleController: AccessibilityAnnouncer by inject()
    /**
     * Only used in the FAILED branches of the social observers, to sort diagnostics into the 17/13
     * case, the 409 case or any other code.
     */
    private val accountStatusChecker: ErrorMapper by inject()
    /**
     * Its getVersionName result is used in onCreate as the server client ID for the Google ID
     * token and server auth code requests.
     */
    private val clientIdProvider: VersionProvider by inject()
    private val appInfoProvider: AppSettings by inject()
    private val navigationActions: NavigationHost by inject()

    /**
     * Created in onCreate, so it exists before setupFacebookLogin registers a callback with it or
     * onActivityResult forwards results to it.
     */
    private lateinit var mFacebookCallbackManager: CallbackManager
    private var rootView: View? = null
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    private lateinit var firebaseAuth: FirebaseAuth
    /**
     * Set to Firebase's current user after each successful credential sign-in, whether through
     * Google or Facebook.
     */
    private var firebaseUser: FirebaseUser? = null
    /**
     * Holds only the most recent progress dialog; showProgressDialog overwrites it, so
     * cancelSignInDialog can reach only that latest instance.
     */
    private var signInDialog: androidx.appcompat.app.AlertDialog? = null
    /**
     * Saved by signInWithFacebookToken before the Firebase call, so the 409 branch of the Facebook
     * observer can hand it to ForfeitingPointsDialogFragment; until then it stays empty.
     */
    private var facebookToken: String = ""

    companion object {
        /**
         * Marks the Google sign-in intent; onActivityResult sends every other request code to the
         * Facebook CallbackManager.
         */
        private const val RC_SIGN_IN_GOOGLE = 15
    }


    /**
     * Both buttons simply cancel the dialog; it is attached only to alerts built with
     * shouldDisplayNotificationPreferenceAlert set to true.
     */
    private val cancelOnClickListener =
        DialogInterface.OnClickListener { dialog, button ->
            when (button) {
                DialogInterface.BUTTON_NEGATIVE -> dialog.cancel()
                DialogInterface.BUTTON_POSITIVE -> dialog.cancel()
            }
        }


    /**
     * Runs on each tap of the Facebook button: it binds the button to this fragment so the login
     * result comes back through this fragment's onActivityResult, asks for email and
     * public_profile, and registers the callback below.
     */
    private fun setupFacebookLogin() {
        val loginButton = requireView().findViewById<LoginButton>(R.id.buttonSignInWithFacebook)
        loginButton.setFragment(this)
        loginButton.setPermissions(listOf("email", "public_profile"))

        loginButton.registerCallback(mFacebookCallbackManager, object : FacebookCallback<LoginResult> {
            // Only a non-null result carrying a non-null token string goes on to Firebase;
            // otherwise the callback ends without an alert or event.
            override fun onSuccess(loginResult: LoginResult?) {
                loginResult?.let {
                    val token = loginResult.accessToken
                    token?.token?.let {
                        signInWithFacebookToken(it)
                    }
                }
            }

            // A cancelled Facebook login shows nothing and tracks nothing.
            override fun onCancel() {

            }

            // The false flag gives the alert a plain OK button with no listener.
            override fun onError(error: FacebookException?) {
                val errorTitle = resources.getString(R.string.facebook_sign_in_failed_title)
                val errorMessage = resources.getString(R.string.facebook_sign_in_failed_message)
                showAlert(false, errorTitle, errorMessage)
            }

        })

        // The tap is tracked each time the button is pressed, before the login result is known.
        signInViewModel.trackEventWithDefaults(
            "opt_tap_login",
            mapOf("signup_method" to "facebook")
        )
    }

    /**
     * Errors thrown while the credential is being built or the sign-in started land in the catch
     * block; a failure reported later by the task goes to the else branch, and the two are told
     * apart by their reason text.
     */
    private fun firebaseAuthWithGoogle(acct: GoogleSignInAccount) {
        try {
            val credential = GoogleAuthProvider.getCredential(acct.idToken, null)
            firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        AppLogger.debug("Firebase signInWithCredential: success")
                        firebaseUser = firebaseAuth.currentUser
                        // The backend sign-in only runs when acct.serverAuthCode is non-null. Otherwise a
                        // successful Firebase sign-in leads to nothing further.
                        acct.serverAuthCode?.let {
                            getFirebaseIdToken(firebaseAuth) { idToken ->
                                signInViewModel.signInWithGoogle(
                                    it,
                                    idToken,
                                    true
                                )
                            }
                        }
                    } else {
                        // Failed Firebase sign-in is only tracked and logged here; no alert is
                        // shown and googleSignInState is not updated from this path.
                        signInViewModel.trackEventWithDefaults(
                            "opt_google_failure",
                            mapOf(
                                "reason" to "FB failed1: ${task.exception?.localizedMessage}"
                            )
                        )
                        AppLogger.error("Firebase signInWithCredential:failure ${task.exception}")
                    }
                }
        } catch (ex: Exception) {
            signInViewModel.trackEventWithDefaults(
                "opt_google_failure",
                mapOf(
                    "reason" to "FB generic failure: ${ex.localizedMessage}"
                )
            )
            AppLogger.error("Firebase exception: ${ex.message}")
        }
    }

    private fun getFirebaseIdToken(fAuth: FirebaseAuth, onToken: (String) -> Unit) {
        // The ID token is handed on once its task completes. With no current user, or when the
        // task fails, an empty string is handed on instead.
        val tokenTask = fAuth.currentUser?.getIdToken(false) ?: return onToken("")
        tokenTask.addOnCompleteListener { onToken(if (it.isSuccessful) it.result?.token.orEmpty() else "") }
    }


    /**
     * Tracks the tap, then launches Google's account picker; its result comes back to
     * onActivityResult tagged with RC_SIGN_IN_GOOGLE.
     */
    private fun startGoogleSignIn() {
        signInViewModel.trackEventWithDefaults(
            "opt_tap_login",
            mapOf(
                "signup_method" to "google"
            )
        )
        val signInIntent = mGoogleSignInClient.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN_GOOGLE)
    }

    /**
     * Failure of the Firebase sign-in is only logged, so the view model is never called and
     * facebookSignInState receives nothing from this path.
     */
    private fun signInWithFacebookToken(token: String) {
        facebookToken = token
        val credential = FacebookAuthProvider.getCredential(token)
        firebaseAuth.signInWithCredential(credential)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    AppLogger.debug("signInWithCredential:success")
                    firebaseUser = firebaseAuth.currentUser
                    // The raw Facebook access token goes to the view model together with the
                    // Firebase ID token, which is empty if it could not be fetched.
                    getFirebaseIdToken(firebaseAuth) { idToken ->
                        signInViewModel.signInWithFacebook(
                            token,
                            idToken,
                            true
                        )
                    }
                } else {
                    AppLogger.error("signInWithCredential:failure: ${task.exception}")
                }
            }
    }

    /**
     * getResult rethrows a failed task's ApiException, which gets an alert, a tracked event and a
     * full sign-out; any other exception is only tracked. A successful task with a null account
     * falls through to showGoogleError.
     */
    private fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount?>) {
        try {
            val account =
                completedTask.getResult(ApiException::class.java)

            if (account != null && completedTask.isSuccessful) {
                firebaseAuthWithGoogle(account)
            } else {
                val errorMessage = resources.getString(R.string.continue_with_google_error_text)
                showGoogleError(errorMessage)
            }

        } catch (e: ApiException) {
            AppLogger.error("Google sign in failed: ${e.statusCode}")
            val errorTitle = resources.getString(R.string.google_sign_in_failed_title)
            val errorMessage = resources.getString(R.string.google_sign_in_failed_message)
            showAlert(false, errorTitle, errorMessage)

            signInViewModel.trackEventWithDefaults(
                "opt_google_failure",
                mapOf(
                    "reason" to "failed with: ${e.statusCode} and  ${e.localizedMessage}"
                )
            )
            // Clears every provider so the next attempt starts from a signed-out state.
            signOutAll()
        } catch (ex: Exception) {
            signInViewModel.trackEventWithDefaults(
                "opt_google_failure",
                mapOf(
                    "reason" to "failed with generic: ${ex.localizedMessage}"
                )
            )
        }
    }

    /**
     * Each listener is this fragment, so routing happens in onClick by view ID.
     */
    private fun setClickListeners() {
        requireView().findViewById<MaterialButton>(R.id.buttonSignInWithEmail).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.buttonSignUp).setOnClickListener(this)
        requireView().findViewById<LoginButton>(R.id.buttonSignInWithFacebook).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.buttonSignInWithGoogle).setOnClickListener(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they stop with the view. Each one ignores
        // null results and those whose isActive is false before reading the status.
        signInViewModel.emailSignInState.observe(viewLifecycleOwner, { result ->
            if (result == null || !result.isActive()) return@observe
            val status = result.takeStatus()
            when (status) {
                TaskStatus.SUCCESS -> {
                    cancelSignInDialog()
                    // Email success only closes the dialog and calls onAuthenticated; unlike the
                    // social branches, it fetches no profile here.
                    signInViewModel.onAuthenticated()
                }
                TaskStatus.PROGRESS -> showProgressDialog()
                TaskStatus.FAILED -> {
                    cancelSignInDialog()
                    // The diagnostic is converted to Int so showSignInError can choose the
                    // server-down text for 17 or 13 and show the server message for any other
                    // code.
                    showSignInError(result.activeDiagnostic().toInt(), result.getMessage())
                }
            }
        })

        signInViewModel.googleSignInState.observe(viewLifecycleOwner, { result ->
            if (result == null || !result.isActive()) return@observe
            val status = result.takeStatus()
            when (status) {
                TaskStatus.SUCCESS -> {
                    // Writes false into the host activity's intent, so anything that later reads
                    // SHOULD_STARTUP_LOGIN_AS_GUEST from that intent sees it turned off.
                    requireActivity().intent.putExtra(
                        "SHOULD_STARTUP_LOGIN_AS_GUEST",
                        false
                    )
                    cancelSignInDialog()
                    signInViewModel.fetchProfileAndSocialLogin(
                        requireContext(),
                        SocialType.GOOGLE
                    )
                    // Only the Google branch also calls refreshUserProfile after starting the
                    // profile fetch.
                    signInViewModel.refreshUserProfile()
                }
                TaskStatus.PROGRESS -> showProgressDialog()
                TaskStatus.FAILED -> {
                    when {
                        accountStatusChecker.isErrorCode17Or13(result.activeDiagnostic().toInt()) -> {
                            // Passes 17 explicitly, so showSignInError takes its 17/13 branch
                            // whichever code matched.
                            showSignInError(17, result.getMessage())
                        }
                        // The 409 check takes the raw diagnostic, not the Int conversion used by
                        // the other checks.
                        accountStatusChecker.isErrorCode409(result.activeDiagnostic()) -> {
                            val bundle = Bundle()
                            bundle.putBoolean("IS_GOOGLE_SIGN_UP", true)
                            val forfeitingPointsDialogFragment =
                                ForfeitingPointsDialogFragment()
                            forfeitingPointsDialogFragment.arguments = bundle
                            forfeitingPointsDialogFragment.show(
                                requireActivity().supportFragmentManager,
                                ForfeitingPointsDialogFragment::class.simpleName
                            )
                        }
                        else -> showSignInError(result.activeDiagnostic().toInt(), result.getMessage())
                    }
                    // Whatever the failure branch, the progress dialog is closed, every provider
                    // is signed out and the failure is tracked; Google records "login" as the last
                    // argument, while Facebook records "signup".
                    cancelSignInDialog()
                    signOutAll()
                    signInViewModel.trackEventWithDefaults(
                        "opt_social_failure",
                        mapOf("failure_reason" to result.getMessage()),
                        null,
                        "googl_authorization_failed",
                        "login"
                    )
                }
            }
        })
        signInViewModel.facebookSignInState.observe(viewLifecycleOwner, { result ->
            if (result == null || !result.isActive()) return@observe
            val status = result.takeStatus()
            when (status) {
                TaskStatus.SUCCESS -> {
                    requireActivity().intent.putExtra(
                        "SHOULD_STARTUP_LOGIN_AS_GUEST",
                        false
                    )
                    cancelSignInDialog()
                    signInViewModel.fetchProfileAndSocialLogin(
                        requireContext(),
                        SocialType.FACEBOOK
                    )
                }
                TaskStatus.PROGRESS -> {
                    showProgressDialog()
                }
                TaskStatus.FAILED -> {
                    when {
                        accountStatusChecker.isErrorCode17Or13(
                            result.activeDiagnostic().toInt()
                        ) -> {
                            showSignInError(17, result.getMessage())
                        }
                        accountStatusChecker.isErrorCode409(result.activeDiagnostic()) -> {
                            val bundle = Bundle()
                            // Marks this as not a Google sign-up and passes the last token saved
                            // by signInWithFacebookToken, which is empty if no Facebook login has
                            // reached Firebase.
                            bundle.putBoolean("IS_GOOGLE_SIGN_UP", false)
                            bundle.putString("FACEBOOK_TOKEN", facebookToken)
                            val forfeitingPointsDialogFragment =
                                ForfeitingPointsDialogFragment()
                            forfeitingPointsDialogFragment.arguments = bundle
                            forfeitingPointsDialogFragment.show(
                                requireActivity().supportFragmentManager,
                                ForfeitingPointsDialogFragment::class.simpleName
                            )
                        }
                        else -> {
                            showSignInError(result.activeDiagnostic().toInt(), result.getMessage())
                        }
                    }
                    signOutAll()
                    cancelSignInDialog()
                    signInViewModel.trackEventWithDefaults(
                        "opt_social_failure",
                        mapOf("failure_reason" to "${result.activeDiagnostic()}: ${result.getMessage()}"),
                        null,
                        "facebook_authorization_failed",
                        "signup"
                    )
                }
            }
        })
    }

    /**
     * A true flag gives a "yes" button using cancelOnClickListener; false gives "OK" with a null
     * listener. A standard AlertDialog closes on either button. showSignInError and
     * showGoogleError pass true, while the Facebook error and Google ApiException paths pass
     * false.
     */
    private fun showAlert(
        shouldDisplayNotificationPreferenceAlert: Boolean,
        title: String,
        body: String
    ) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext())
        builder.setTitle(title)
        builder.setMessage(body)
        if (shouldDisplayNotificationPreferenceAlert) {
            builder.setPositiveButton(android.R.string.yes, cancelOnClickListener)
        } else {
            builder.setPositiveButton(android.R.string.ok, null)
        }
        builder.show()
    }

    /**
     * Because it is non-cancelable, the back key does not close it; it goes away only through
     * cancelSignInDialog, on SUCCESS or FAILED.
     */
    private fun showProgressDialog() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext())
        builder.setMessage(resources.getString(R.string.sign_in_progress_message))
        builder.setCancelable(false)
        signInDialog = builder.show()
    }

    /**
     * For example, code 13 shows the sign-in error title with the server-down text and ignores
     * errorMessage, while code 5 shows that same title with errorMessage as the body.
     */
    private fun showSignInError(errorCode: Int, errorMessage: String) {
        when (errorCode) {
            17, 13 -> {
                val errorTitle = resources.getString(R.string.sign_in_error_title)
                val errorBody = resources.getString(R.string.error_server_down)
                showAlert(true, errorTitle, errorBody)
            }
            else -> {
                val errorTitle = resources.getString(R.string.sign_in_error_title)
                showAlert(true, errorTitle, errorMessage)
            }
        }
    }

    private fun showGoogleError(errorMessage: String) {
        val errorTitle = resources.getString(R.string.sign_in_error_title)
        showAlert(true, errorTitle, errorMessage)
    }

    /**
     * Does nothing when no dialog has been shown or the stored one is already hidden.
     */
    private fun cancelSignInDialog() = signInDialog?.run {
        if (isShowing) cancel()
    }

    /**
     * The sign-out calls are not awaited; it runs when the view is created and after social
     * failures, so a stale session from an earlier attempt does not carry over.
     */
    private fun signOutAll() {
        mGoogleSignInClient.signOut()
        LoginManager.getInstance().logOut()
        firebaseAuth.signOut()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The Google result is read from the returned intent data; every other request code,
        // including the Facebook login's, goes to the CallbackManager.
        if (requestCode == RC_SIGN_IN_GOOGLE) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleSignInResult(task)
        } else {

            mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Announces the sign-in page title as soon as the fragment attaches, before any view
        // exists.
        val pageTitle = resources.getString(R.string.sign_in_fragment_page_title)
        pageTitleController.announce(pageTitle)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.buttonSignInWithFacebook -> {
                setupFacebookLogin()
            }
            R.id.buttonSignInWithGoogle -> {
                startGoogleSignIn()
            }
            R.id.buttonSignInWithEmail -> {
                signInViewModel.trackEventWithDefaults(
                    "opt_tap_login",
                    mapOf("signup_method" to "email")
                )
                // The guest-mode preference defaults to false. When it is true, email sign-in
                // first goes through ForfeitingPointsDialogFragment with IS_EMAIL_SIGN_IN instead
                // of navigating straight to routeDestination.
                val shouldStartupLoginAsGuest =
                    sharedPreferencesHelper.get(
                        "is_user_in_guest_mode",
                        false
                    )
                if (shouldStartupLoginAsGuest) {
                    val bundle = Bundle()
                    bundle.putBoolean("IS_EMAIL_SIGN_IN", true)
                    val forfeitingPointsDialogFragment =
                        ForfeitingPointsDialogFragment()
                    forfeitingPointsDialogFragment.arguments = bundle
                    forfeitingPointsDialogFragment.show(
                        requireActivity().supportFragmentManager,
                        ForfeitingPointsDialogFragment::class.simpleName
                    )
                } else {
                    findNavController().navigate(navigationActions.routeDestination)
                }
            }
            R.id.buttonSignUp -> {
                // The sign-up title is announced before navigating to splashDestination, not on
                // arrival.
                val pageTitle = resources.getString(R.string.sign_up_fragment_page_title)
                pageTitleController.announce(pageTitle)
                findNavController().navigate(navigationActions.splashDestination)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order matters: all three lateinit fields are set here, before onViewCreated calls
        // signOutAll, which uses the Google client and FirebaseAuth.
        accountViewModel.loadPointInfo()
        mFacebookCallbackManager = CallbackManager.Factory.create()
        firebaseAuth = FirebaseAuth.getInstance()
        // The same value is the server client ID for the ID token that firebaseAuthWithGoogle
        // turns into a credential and for the server auth code it sends to the backend.
        val clientId = clientIdProvider.getVersionName(requireActivity().application)
        val googleSignInOptions = GoogleSignInOptions.Builder(
            GoogleSignInOptions.DEFAULT_SIGN_IN
        ).requestIdToken(clientId)
            .requestServerAuthCode(clientId)
            .requestEmail()
            .requestProfile()
            .requestScopes(Scope("profile"))
            .requestScopes(Scope("https://www.googleapis.com/auth/plus.me"))
            .build()
        mGoogleSignInClient =
            GoogleSignIn.getClient(requireActivity(), googleSignInOptions)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.let {
            it.getBoolean("SHOULD_STARTUP_LOGIN_AS_GUEST")
        }
        rootView =
            inflater.inflate(R.layout.fragment_sign_in_chooser, container, false)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the button from the CallbackManager that setupFacebookLogin registered on it.
        val loginButton = requireView().findViewById<LoginButton>(R.id.buttonSignInWithFacebook)
        loginButton.unregisterCallback(mFacebookCallbackManager)
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, including returns from the Google or Facebook screens.
        signInViewModel.trackEventWithDefaults(
            "opt_email_sign_in_chooser"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = requireView().findViewById<MaterialTextView>(R.id.sign_up_tv)
        // The sign-up prompt string is formatted with the app's display name from AppSettings.
        title.text = getString(
            R.string.sign_up_prompt, appInfoProvider.appDisplayName
        )
        setClickListeners()
        // Runs after the click listeners are wired, so the chooser always opens with the Google,
        // Facebook and Firebase sessions cleared.
        signOutAll()
    }
}
