/*
 * Returns argument-free navigation directions for the action from the sign-up fragment to the
 * email sign-in title fragment.
 */
package com.draroto.cover.ui.auth;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.draroto.unefon.R;

public class SignUpActions {
     public static NavDirections toSignInFragmentTitleWithEmail() {
          return new ActionOnlyNavDirections(R.id.action_signUpFragment_to_sign_in_fragment_title_with_email);
     }
}
