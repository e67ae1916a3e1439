package com.draroto.cover.ui.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.result.ActionResult
import app.core.DrarotoLogger as AppLogger
import com.draroto.unefon.R
import app.contract.NavigationHost
import app.contract.VersionProvider
import app.domain.interactor.GetBalance
import app.balance2.BalanceProvider
import app.cover.device.ErrorMapper
import com.draroto.core.data.types.SocialType
import com.draroto.cover.ui.account.AccountViewModel
import com.draroto.cover.ui.auth.AuthViewModel
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import java.text.NumberFormat
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Dialog warning the user about forfeiting points before continuing the sign in
 */
class ForfeitingPointsDialogFragment : DialogFragment(), View.OnClickListener {

  // We will determine which method we will use to sign in when they hit the login button bassed off of this
  // True if getting back here after choosing Google as sign in option
  private var isGoogleSignUp: Boolean = false

  // True if getting back here after choosing Email as sign in option
  private var isEmailSignIn: Boolean = false

  // Facebook access token to verify user's identity on server
  private var facebookToken: String = ""

  /**
   * Both view models come from the activity scope, so their state is shared with the screen that
   * opened this dialog.
   */
  private val authViewModel: AuthViewModel by sharedViewModel()
  private val accountViewModel: AccountViewModel by sharedViewModel()

  /**
   * Used only to check whether a failed Google sign in came back with a 409 code.
   */
  private val statsRepository: ErrorMapper by inject()

  private val pointsRepository: BalanceProvider by inject()

  private val sessionManager: VersionProvider by inject()
  private val navigationHelper: NavigationHost by inject()

  private lateinit var firebaseAuth: FirebaseAuth

  private lateinit var facebookCallbackManager: CallbackManager
  private lateinit var googleSignInClient: GoogleSignInClient
  /**
   * Holds only the latest progress dialog; each showProgressDialog call replaces it.
   */
  private var alertDialog: AlertDialog? = null


  private fun dismissAlertDialog() {
    if (alertDialog?.isShowing == true) {
      alertDialog?.cancel()
    }
  }

  /**
   * Clears the Google, Facebook and Firebase sessions so the next attempt does not reuse a
   * half-finished one.
   */
  private fun signOutEverywhere() {
    googleSignInClient.signOut()
    LoginManager.getInstance().logOut()
    firebaseAuth.signOut()
  }

  // Start the facebook sign in on the backend
  private fun continueLogin() {
    // If the FACEBOOK_TOKEN argument was missing, an empty token is sent.
    getFirebaseToken(firebaseAuth) { idToken -> authViewModel.signInWithFacebook(facebookToken, idToken, false) }
  }

  private fun firebaseAuthWithGoogle(googleSignInAccount: GoogleSignInAccount) {
    try {
      val credential = GoogleAuthProvider.getCredential(googleSignInAccount.idToken, null)
      firebaseAuth.signInWithCredential(credential).addOnCompleteListener { task ->
        when {
          task.isSuccessful -> {
            AppLogger.debug("Firebase signInWithCredential: success")
            // Without a server auth code the backend call is skipped, so googleSignInState gets no
            // update from this attempt.
            if (googleSignInAccount.serverAuthCode == null) {
              AppLogger.error("SIGN IN WITH GOOGLE HAS NO SERVER AUTH CODE")
            }
            googleSignInAccount.serverAuthCode?.let { authCode ->
              getFirebaseToken(firebaseAuth) { idToken -> authViewModel.signInWithGoogle(authCode, idToken, false) }
            }
          }
          else -> AppLogger.error("Firebase signInWithCredential:failure ${task.exception}")
        }
      }
    } catch (exception: Exception) {
      AppLogger.error("Firebase exception: ${exception.message}")
    }
  }

  // Get the firebase token
  private fun getFirebaseToken(fAuth: FirebaseAuth, onToken: (String) -> Unit) {
    // The token is handed on once its task completes. With no current user, or when the task
    // fails, an empty string is handed on.
    val tokenTask = fAuth.currentUser?.getIdToken(false) ?: return onToken("")
    tokenTask.addOnCompleteListener { onToken(if (it.isSuccessful) it.result?.token.orEmpty() else "") }
  }

  private fun launchGoogleSignIn() {
    val signInIntent = googleSignInClient.signInIntent
    // This request code must match the check in onActivityResult, or the result goes to the
    // Facebook manager instead.
    startActivityForResult(signInIntent, 15)
  }

  /**
   * Handle google sign in result
   */
  private fun handleSignInResult(completedTask: Task<GoogleSignInAccount?>) {
    try {
      // getResult throws ApiException when sign in failed; that case is handled in the catch
      // below.
      val account = completedTask.getResult(ApiException::class.java)
      if (account == null || !completedTask.isSuccessful) {
        val description = resources.getString(R.string.continue_with_google_error_text)
        showSignInError(description)
      } else {
        firebaseAuthWithGoogle(account)
      }
    } catch (e: ApiException) {
      AppLogger.error("Google sign in failed: ${e.statusCode}")

      val title = resources.getString(R.string.google_sign_in_failed_title)
      val message = resources.getString(R.string.google_sign_in_failed_message)
      showSignInDialog(false, title, message)
      signOutEverywhere()
    }
  }

  private val dismissListener = DismissClickListener

  /**
   * When profileReceived is true, the Yes button cancels the dialog through DismissClickListener.
   * Otherwise OK has no listener and only closes the dialog.
   */
  private fun showSignInDialog(profileReceived: Boolean, title: String, message: String) {
    val builder = AlertDialog.Builder(requireContext())
    builder.setTitle(title)
    builder.setMessage(message)
    if (profileReceived) {
      builder.setPositiveButton(android.R.string.yes, dismissListener)
    } else {
      builder.setPositiveButton(android.R.string.ok, null)
    }
    builder.show()
  }

  private fun showProgressDialog() {
    val builder = AlertDialog.Builder(requireContext())
    builder.setMessage(resources.getString(R.string.loc_login_msg4))
    // Not cancelable, so it stays up until dismissAlertDialog runs on SUCCESS or FAILED.
    builder.setCancelable(false)
    alertDialog = builder.show()
  }

  private val forfeitObserver = Observer<Int> { integer ->
    val formattedPoints = NumberFormat.getInstance().format(integer)
    requireView().findViewById<MaterialTextView>(R.id.forfeitMessageLabel).text =
      getString(R.string.loc_profile11, formattedPoints)
  }

  private fun showSignInError(message: String) {
    val title = resources.getString(R.string.sign_in_error_title)
    showSignInDialog(true, title, message)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // Observer for google authentication state
    //(This is used if someones tries to login using google button on forfeit warning pop up from login screen)
    authViewModel.googleSignInState.observe(viewLifecycleOwner,
      Observer<ActionResult> { result ->
        result?.let {
          // Results are handled only while isActive is true.
          if (it.isActive()) {
            when (it.takeStatus()) {
              ActionResult.Status.SUCCESS -> {
                // The progress dialog is closed before the profile and social login requests
                // start.
                dismissAlertDialog()
                authViewModel.fetchProfileAndSocialLogin(requireContext(), SocialType.GOOGLE)
                authViewModel.refreshUserProfile()
              }
              ActionResult.Status.PROGRESS -> showProgressDialog()
              ActionResult.Status.FAILED -> {
                //If we get a 409 response code here, it means user already exists, so we will show a forfeiting point warning screen
                if (statsRepository.isErrorCode409(it.activeDiagnostic())) {
                  // A 409 opens another copy of this dialog, for Google. The error below is still
                  // shown and Google is signed out either way.
                  ForfeitingPointsDialogFragment().apply { arguments = bundleOf("IS_GOOGLE_SIGN_UP" to true) }.show(
                    requireActivity().supportFragmentManager,
                    ForfeitingPointsDialogFragment::class.simpleName
                  )
                }
                dismissAlertDialog()

                showSignInError(it.getMessage())
                // Signing out of Google means the next attempt starts from a fresh sign in.
                googleSignInClient.signOut()
              }
            }
          }
        }
      })
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // 15 matches launchGoogleSignIn; any other request code goes to Facebook.
    if (requestCode == 15) {
      val task = GoogleSignIn.getSignedInAccountFromIntent(data)
      handleSignInResult(task)
    } else {  //Pass on to facebook manager
      facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
    }
  }

  override fun onClick(view: View?) {
    when (view?.id) {

      // User then says yes to login using these provided credentials
      R.id.dialog_forfeiting_points_btn_cancel -> {
        authViewModel.trackEventWithDefaults(
          eventScreen = "opt_forfeiting",
          action = "continue_login"
        )
        // We came from google button on previous screen
        // Launch sign in again
        if (isGoogleSignUp) {
          launchGoogleSignIn()
        } else if (isEmailSignIn) {
          dismiss()
          // The dialog is dismissed before navigating away.
          findNavController().navigate(navigationHelper.routeDestination)
        } else {
          // We came from facebook button on previous screen
          // Continue to procees sign in with facebook credentials
          continueLogin()
        }
      }

      // User did not do anything, just closing the dialog to go ack to sign in page to choose a different sign in option
      // Don't do anything other than just closing the dialog
      R.id.dialog_forfeiting_points_btn_continue -> {
        authViewModel.trackEventWithDefaults(eventScreen = "opt_forfeiting", action = "close_login_warning")
        dismiss()
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Let accountViewModel be aware we are on this dialog and observe the changes for forfeiting points, to update the title
    accountViewModel.loadPointInfo()
    // Observed with the fragment as owner; the value comes from the fetch in onViewCreated.
    pointsRepository.balance.observe(this, forfeitObserver)

    // Missing arguments give false and "", which selects the Facebook path.
    isGoogleSignUp = arguments?.getBoolean("IS_GOOGLE_SIGN_UP") ?: false
    isEmailSignIn = arguments?.getBoolean("IS_EMAIL_SIGN_IN") ?: false
    facebookToken = arguments?.getString("FACEBOOK_TOKEN") ?: ""

    // Configure authentication providers.
    facebookCallbackManager = CallbackManager.Factory.create()

    // Initialize Firebase Auth
    firebaseAuth = FirebaseAuth.getInstance()

    val clientId = sessionManager.getVersionName(requireActivity().application)
    // The value from getVersionName is passed twice to the options builder.
    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
      .requestIdToken(clientId)
      .requestServerAuthCode(clientId)
      .requestEmail()
      .requestProfile()
      .requestScopes(Scope("profile"))
      .requestScopes(Scope("https://www.googleapis.com/auth/plus.me"))
      .build()

    // Build a GoogleSignInClient with the options specified by gso.
    googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)

  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? =
    inflater.inflate(R.layout.dialog_forfeiting_points, container, false)

  override fun onResume() {
    super.onResume()
    authViewModel.trackEventWithDefaults(
      eventScreen = "opt_forfeiting",
      action = "login_warning"
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    requireView().findViewById<MaterialButton>(R.id.dialog_forfeiting_points_btn_cancel)
      .setOnClickListener(this)

    requireView().findViewById<MaterialButton>(R.id.dialog_forfeiting_points_btn_continue)
      .setOnClickListener(this)

    lifecycleScope.launch {
      // A fresh balance is requested each time the view is created; the forfeit label updates
      // through the observer added in onCreate.
      pointsRepository.fetchBalance(GetBalance.Params.Fresh())
    }
  }
}
