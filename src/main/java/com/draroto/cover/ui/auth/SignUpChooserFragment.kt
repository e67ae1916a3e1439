/*
 * Hosts the sign-up chooser screen, which offers email, Google and Facebook sign-up and links to
 * the help screen. Google sign-up runs startGoogleSignIn, then onActivityResult,
 * handleGoogleSignInResult and firebaseAuthWithGoogle, and ends in authViewModel.signInWithGoogle.
 * Facebook sign-up registers a LoginButton callback whose success runs firebaseAuthWithFacebook
 * and then signInWithFacebook. The outcomes come back as ActionResult states that the observers in
 * onActivityCreated turn into progress dialogs, error dialogs, navigation or events.
 * googleSignInClient and firebaseAuth are built in onCreate and must exist before onViewCreated
 * runs signOut2. progressDialog is shared by the show, hide and teardown paths.
 */
package com.draroto.cover.ui.auth

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.DrarotoLogger as AppLogger
import app.accessibility.AccessibilityAnnouncer
import app.result.ActionResult
import app.resid.LayoutIds
import app.resid.StringRes
import app.resid.ViewIds
import app.contract.AppSettings
import app.contract.NavigationHost
import app.contract.VersionProvider
import app.cover.device.ErrorMapper
import app.earnpoints.viewmodel.EarnPointsViewModel
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.draroto.core.data.types.SocialType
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
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.OnCompleteListener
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
 * The fragment is its own click listener for the buttons wired in setClickListeners, and onClick
 * tells them apart by view id.
 */
class SignUpChooserFragment : Fragment(), View.OnClickListener {

    companion object {
        /**
         * Request code given to startActivityForResult for the Google sign-in intent;
         * onActivityResult sends only this code to the Google handler and passes every other code
         * to the Facebook CallbackManager.
         */
        private const val RC_SIGN_IN = 15
    }

    /**
     * Assigned in onCreate, so any use before onCreate throws
     * UninitializedPropertyAccessException; signOut2 and the Google failure path both use it.
     */
    private lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Shared by the Facebook LoginButton callback registration and onActivityResult, which
     * forwards non-Google results to it.
     */
    private lateinit var callbackManager: CallbackManager
    private lateinit var firebaseAuth: FirebaseAuth
    /**
     * Set to Firebase's current user after a Google or Facebook credential sign-in succeeds.
     */
    private var firebaseUser: FirebaseUser? = null

    /**
     * Set in onCreateView and read with !! in onViewCreated, which runs after it.
     */
    private var rootView: View? = null

    /**
     * Koin's sharedViewModel scopes both view models to the host activity, so their sign-in states
     * and events are shared with other fragments of that activity.
     */
    private val authViewModel: AuthViewModel by sharedViewModel()
    private val socialViewModel: EarnPointsViewModel by sharedViewModel()
    private val pageTitleProvider: AccessibilityAnnouncer by inject()
    private val authRepository: ErrorMapper by inject()
    private val clientIdProvider: VersionProvider by inject()
    private val profileProvider: AppSettings by inject()
    private val navigationActions: NavigationHost by inject()


    /**
     * Stays empty until a Facebook login hands a token to firebaseAuthWithFacebook; the Facebook
     * 409 branch passes it to the forfeiting-points dialog.
     */
    private var facebookToken: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created before any click can register the Facebook callback against it.
        callbackManager = CallbackManager.Factory.create()
        firebaseAuth = FirebaseAuth.getInstance()

        // The value returned by getVersionName is used as the client ID for both requestIdToken
        // and requestServerAuthCode, so the returned account carries the ID token and server auth
        // code that firebaseAuthWithGoogle reads.
        val clientId: String = clientIdProvider.getVersionName(requireActivity().application)
        val gso: GoogleSignInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientId)
                .requestServerAuthCode(clientId)
                .requestEmail()
                .requestProfile()
                .requestScopes(Scope(Scopes.PROFILE))
                .requestScopes(Scope("https://www.googleapis.com/auth/plus.me"))
                .build()

        googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)

        socialViewModel.getPointInfo()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        rootView = inflater.inflate(LayoutIds.fragment_sign_up_chooser, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fills the sign-up text with the app display name from AppSettings.
        rootView!!.findViewById<MaterialTextView>(ViewIds.sign_up_tv).text =
            getString(StringRes.sign_up_text, profileProvider.appDisplayName)

        setClickListeners()

        // Clears any Google, Facebook and Firebase session each time the view is created, so every
        // visit starts signed out; this depends on onCreate having set googleSignInClient and
        // firebaseAuth.
        signOut2()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Like the two observers below, this one acts only on non-null states whose isActive() is
        // true, and it reads the status through takeStatus().
        authViewModel.emailSignInState.observe(viewLifecycleOwner) {
            if (it != null && it.isActive()) {
                val status = it.takeStatus()
                when (status) {
                    ActionResult.Status.SUCCESS -> {
                        hideProgressDialog()
                        authViewModel.onAuthenticated()
                    }
                    ActionResult.Status.PROGRESS -> {
                        showProgressDialog()
                    }
                    ActionResult.Status.FAILED -> {
                        // The diagnostic is parsed as an Int for isErrorCode17Or13; on a match
                        // showAuthError gets 17 and shows the server-down text, otherwise the
                        // state's own message is shown.
                        if (authRepository.isErrorCode17Or13(Integer.parseInt(it.activeDiagnostic()))) {
                            showAuthError(17, it.getMessage())
                        } else {
                            showSignInError(it.getMessage())
                        }
                        // The progress dialog is hidden after the error dialog has been built, so
                        // both are torn down on the same pass.
                        hideProgressDialog()
                    }
                }
            }
        }

        authViewModel.googleSignInState.observe(viewLifecycleOwner) {
            if (it != null && it.isActive()) {
                val status = it.takeStatus()
                when (status) {
                    ActionResult.Status.SUCCESS -> {
                        // Writes SHOULD_STARTUP_LOGIN_AS_GUEST as false on the activity's
                        // launching intent, so later code reading that intent sees a social
                        // sign-in.
                        requireActivity().intent.putExtra(
                            "SHOULD_STARTUP_LOGIN_AS_GUEST",
                            false
                        )
                        hideProgressDialog()
                        // The Google path fetches the profile for SocialType.GOOGLE and then asks
                        // for a user profile refresh.
                        authViewModel.fetchProfileAndSocialLogin(
                            requireContext(),
                            SocialType.GOOGLE
                        )
                        authViewModel.refreshUserProfile()
                    }

                    ActionResult.Status.FAILED -> {
                        if (authRepository.isErrorCode17Or13(Integer.parseInt(it.activeDiagnostic()))) {
                            showAuthError(17, it.getMessage())
                        } else if (authRepository.isErrorCode409(it.activeDiagnostic())) {
                            val bundle = Bundle()
                            bundle.putBoolean("IS_GOOGLE_SIGN_UP", true)
                            val dialog = ForfeitingPointsDialogFragment()
                            dialog.arguments = bundle
                            dialog.show(
                                requireActivity().supportFragmentManager,
                                ForfeitingPointsDialogFragment::class.simpleName,
                            )
                        } else {
                            showSignInError(it.getMessage())
                        }

                        hideProgressDialog()
                        // Every Google failure signs the Google client out, so the next attempt
                        // starts from a signed-out client.
                        googleSignInClient.signOut()
                        // The failure reason sent here is only the message; the Facebook branch
                        // below prefixes the diagnostic.
                        authViewModel.trackEvent(
                            "opt_social_failure",
                            mapOf("failure_reason" to it.getMessage()),
                            errorCode = "googl_authorization_failed",
                            logType = "signup"
                        )
                    }
                    ActionResult.Status.PROGRESS -> {
                        showProgressDialog()
                    }
                }
            }
        }

        authViewModel.facebookSignInState.observe(viewLifecycleOwner) {
            if (it != null && it.isActive()) {
                val status = it.takeStatus()
                when (status) {
                    ActionResult.Status.SUCCESS -> {
                        requireActivity().intent.putExtra(
                            "SHOULD_STARTUP_LOGIN_AS_GUEST",
                            false
                        )
                        hideProgressDialog()
                        // Unlike the Google path, a Facebook success also calls
                        // disableLockscreenCover before the profile fetch.
                        socialViewModel.disableLockscreenCover()
                        authViewModel.fetchProfileAndSocialLogin(
                            requireContext(),
                            SocialType.FACEBOOK
                        )
                    }
                    ActionResult.Status.FAILED -> {
                        if (authRepository.isErrorCode17Or13(Integer.parseInt(it.activeDiagnostic()))) {
                            showAuthError(17, it.getMessage())
                        } else if (authRepository.isErrorCode409(it.activeDiagnostic())) {
                            // Signs out of all three providers before opening the dialog;
                            // facebookToken is a field and signOut2 does not clear it, so the
                            // dialog still receives the token.
                            signOut2()
                            val bundle = Bundle()
                            bundle.putBoolean("IS_GOOGLE_SIGN_UP", false)
                            bundle.putString("FACEBOOK_TOKEN", facebookToken)
                            val dialog = ForfeitingPointsDialogFragment()
                            dialog.arguments = bundle
                            dialog.show(
                                requireActivity().supportFragmentManager,
                                ForfeitingPointsDialogFragment::class.simpleName,
                            )
                        } else {
                            showSignInError(it.getMessage())
                        }
                        hideProgressDialog()
                        // The reason joins diagnostic and message, e.g. diagnostic "409" and
                        // message "conflict" give "409: conflict".
                        authViewModel.trackEvent(
                            "opt_social_failure",
                            mapOf("failure_reason" to (it.activeDiagnostic() + ": " + it.getMessage())),
                            errorCode = "facebook_authorization_failed",
                            logType = "signup"
                        )
                    }
                    ActionResult.Status.PROGRESS -> {
                        showProgressDialog()
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The Google result is read from the intent data even when resultCode is not OK; a
        // cancelled picker then surfaces as an ApiException in handleGoogleSignInResult.
        if (requestCode == RC_SIGN_IN) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleSignInResult(task)
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroyView() {
        // Dismissed and released here so that no progress dialog tied to this view is left open
        // after the view goes away.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
        // Removes the callback that onFacebookSignUpClicked registered on the LoginButton against
        // callbackManager.
        requireView().findViewById<LoginButton>(ViewIds.buttonSignInWithFacebook)
            .unregisterCallback(callbackManager)
    }

    /**
     * A null view or an id not listed here does nothing.
     */
    override fun onClick(view: View?) {
        if (view?.id == ViewIds.buttonSignInWithFacebook) {
            onFacebookSignUpClicked()
        } else if (view?.id == ViewIds.googleSignUpButton) {
            startGoogleSignIn()
        } else if (view?.id == ViewIds.emailSignUpButton) {
            openEmailSignUp()
        } else if (view?.id == ViewIds.signInButton) {
            openSignUpPage(view)
        } else if (view?.id == ViewIds.settingsButton) {
            navigateToSettings()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the Google sign-in activity, so the
        // event can be sent more than once per visit.
        authViewModel.trackEvent("opt_email_sign_up_chooser")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Announced on attach, before any view exists, using the sign-up page title.
        pageTitleProvider.announce(
            resources.getString(StringRes.sign_up_fragment_page_title)
        )
    }

    /**
     * Safe with no dialog ever created; cancel is called only while the dialog is showing.
     */
    private fun hideProgressDialog() {
        progressDialog?.let {
            if (it.isShowing) {
                it.cancel()
            }
        }
    }

    /**
     * Signs out of Google, then the Facebook LoginManager, then Firebase; each call acts on its
     * own provider.
     */
    private fun signOut2() {
        googleSignInClient.signOut()
        LoginManager.getInstance().logOut()
        firebaseAuth.signOut()
    }

    private fun navigateToSettings() {
        findNavController().navigate(navigationActions.settingsDestination)
    }

    /**
     * Announces the sign-in page title and then navigates to helpDestination; the view argument is
     * not read.
     */
    private fun openSignUpPage(view: View?) {
        pageTitleProvider.announce(resources.getString(StringRes.sign_in_fragment_page_title))
        val controller = findNavController()
        controller.navigate(navigationActions.helpDestination)
    }

    private fun openEmailSignUp() {
        authViewModel.trackEvent("opt_tap_signup", mapOf("signup_method" to "email"))
        val controller = findNavController()
        controller.navigate(navigationActions.checkoutDestination)
    }

    private fun onFacebookSignUpClicked() {
        // All three setup steps run on every tap, so the callback is registered against
        // callbackManager again each time the button is pressed.
        requireView().findViewById<LoginButton>(ViewIds.buttonSignInWithFacebook).setFragment(this)
        requireView().findViewById<LoginButton>(ViewIds.buttonSignInWithFacebook)
            .setPermissions(listOf("email", "public_profile"))
        requireView().findViewById<LoginButton>(ViewIds.buttonSignInWithFacebook)
            .registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult?) {
                    // A null result, access token or token string ends the flow silently.
                    loginResult?.accessToken?.token?.let { firebaseAuthWithFacebook(it) }
                }

                // A cancelled Facebook login shows no dialog and sends no event.
                override fun onCancel() {
                }

                override fun onError(error: FacebookException) {
                    showDialog(
                        false,
                        resources.getString(StringRes.facebook_sign_in_failed_title),
                        resources.getString(StringRes.facebook_sign_in_failed_message)
                    )
                }
            })
        authViewModel.trackEvent("opt_tap_signup", mapOf("signup_method" to "facebook"))
    }

    private fun firebaseAuthWithGoogle(account: GoogleSignInAccount) {
        try {
            // The credential uses only the account's ID token, with a null access token.
            val credential = GoogleAuthProvider.getCredential(account.idToken, null)
            firebaseAuth.signInWithCredential(credential).addOnCompleteListener(
                OnCompleteListener {
                    if (it.isSuccessful) {
                        firebaseUser = firebaseAuth.currentUser
                        // If the account has no server auth code, signInWithGoogle is never called
                        // and no error is shown.
                        account.serverAuthCode?.let { it1 ->
                            getIdToken(firebaseAuth) { idToken -> authViewModel.signInWithGoogle(it1, idToken, true) }
                        }
                    } else {
                        // Task failures are reported here; exceptions thrown synchronously while
                        // the credential is built or the sign-in starts go to the catch block
                        // below.
                        authViewModel.trackEvent(
                            "opt_google_failure",
                            mapOf("reason" to ("FB failed1: " + it.exception?.localizedMessage))
                        )
                        AppLogger.error("Firebase signInWithCredential:failure " + it.exception)
                    }
                })
        } catch (e: Exception) {
            authViewModel.trackEvent(
                "opt_google_failure",
                mapOf("reason" to "FB generic failure: " + e.localizedMessage)
            )
            AppLogger.error("Firebase exception: " + e.message)
        }
    }

    private fun getIdToken(auth: FirebaseAuth, onToken: (String) -> Unit) {
        // Reads the Firebase ID token without forcing a refresh, so a cached token is handed on if
        // it is still valid, once its task completes. With no current user, or when the task
        // fails, an empty string is handed on.
        val tokenTask = auth.currentUser?.getIdToken(false) ?: return onToken("")
        tokenTask.addOnCompleteListener { onToken(if (it.isSuccessful) it.result?.token.orEmpty() else "") }
    }

    private fun startGoogleSignIn() {
        // The sign-up event is tracked before the picker activity starts, so it is sent even if
        // the user backs out.
        val signInIntent = googleSignInClient.signInIntent
        authViewModel.trackEvent("opt_tap_signup", mapOf("signup_method" to "google"))
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    /* Begin Handle Facebook Success */

    private fun firebaseAuthWithFacebook(token: String) {
        // Stored before the Firebase sign-in, so the 409 branch of the Facebook observer can pass
        // the token on whatever happens to the sign-in.
        facebookToken = token
        val credential = FacebookAuthProvider.getCredential(token)
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(
            OnCompleteListener {
                if (it.isSuccessful) {
                    AppLogger.debug("signInWithCredential:success")
                    firebaseUser = firebaseAuth.currentUser
                    // The Facebook token and the Firebase ID token, which is empty if none is
                    // available, go to the view model together.
                    getIdToken(firebaseAuth) { idToken -> authViewModel.signInWithFacebook(token, idToken, true) }
                } else {
                    AppLogger.error("signInWithCredential:failure: " + it.exception)
                    showDialog(
                        false,
                        resources.getString(StringRes.facebook_sign_in_failed_title),
                        resources.getString(StringRes.facebook_sign_in_failed_message)
                    )
                }
            })
    }

    /** Begin Handle Google Sign In Events */
    private fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult rethrows a failed task's ApiException, which the catch block below
            // handles.
            val account: GoogleSignInAccount? = completedTask.getResult(ApiException::class.java)
            // A null account from a task that did not throw falls back to the generic Google error
            // text.
            if (account != null && completedTask.isSuccessful) {
                firebaseAuthWithGoogle(account)
            } else {
                showSignInError(
                    resources.getString(StringRes.continue_with_google_error_text)
                )
            }
        } catch (e: ApiException) {
            AppLogger.error("Google sign in failed: " + e.statusCode)
            showDialog(
                false,
                resources.getString(StringRes.google_sign_in_failed_title),
                resources.getString(StringRes.google_sign_in_failed_message)
            )
            authViewModel.trackEvent(
                "opt_google_failure",
                mapOf("reason" to ("failed with: " + e.statusCode + " and  " + e.localizedMessage))
            )
            // Signs out after the failure dialog and event, so no partial Google or Firebase
            // session remains.
            signOut2()
        }
    }

    /**
     * Wires four buttons, email, sign-in, Facebook and Google, to this fragment's onClick;
     * navigateToSettings runs only if a settingsButton click reaches onClick.
     */
    private fun setClickListeners() {
        requireView().findViewById<MaterialButton>(ViewIds.emailSignUpButton).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(ViewIds.signInButton).setOnClickListener(this)
        requireView().findViewById<LoginButton>(ViewIds.buttonSignInWithFacebook).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(ViewIds.googleSignUpButton)
            .setOnClickListener(this)
    }

    /**
     * Show Dialog
     */
    private fun showDialog(profileReceived: Boolean, title: String?, message: String?) {
        // With profileReceived true, the positive button gets dialogClickListener, so confirming
        // the dialog signs out of all three providers; with false it is a plain OK button.
        // showAuthError and showSignInError always pass true.
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(title)
        builder.setMessage(message)

        if (profileReceived) {
            builder.setPositiveButton(android.R.string.yes, dialogClickListener)
        } else {
            builder.setPositiveButton(android.R.string.ok, null)
        }
        builder.show()
    }

    /**
     * The positive button signs out and then cancels the dialog; a negative button click only
     * cancels it.
     */
    private val dialogClickListener = DialogInterface.OnClickListener { dialogInterface, i ->
        when (i) {
            DialogInterface.BUTTON_POSITIVE -> {
                signOut2()
                dialogInterface.cancel()
            }
            DialogInterface.BUTTON_NEGATIVE -> dialogInterface.cancel()
        }
    }

    /**
     * Show Progress Dialog
     */
    private var progressDialog: AlertDialog? = null
    private fun showProgressDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(resources.getString(StringRes.sign_in_progress_message))
        // Not cancelable, so the user cannot dismiss it while sign-in is in progress; only
        // hideProgressDialog or onDestroyView removes it.
        builder.setCancelable(false)
        progressDialog = builder.show()
    }

    private fun showAuthError(errorCode: Int, message: String?) {
        // Example: the observers pass 17, which fails this check and shows error_server_down; any
        // code other than 13 or 17 would show the given message instead.
        if (errorCode != 13 && errorCode != 17) {
            showDialog(
                true,
                resources.getString(StringRes.sign_in_error_title),
                message
            )
        } else {
            showDialog(
                true,
                resources.getString(StringRes.sign_in_error_title),
                resources.getString(StringRes.error_server_down)
            )
        }
    }

    /**
     * Shows the message under the sign-in error title with the sign-out-on-confirm button; a null
     * message leaves the body empty.
     */
    private fun showSignInError(message: String?) {
        showDialog(
            true,
            resources.getString(StringRes.sign_in_error_title),
            message
        )
    }

}
