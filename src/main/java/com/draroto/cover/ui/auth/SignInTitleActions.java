/*
 * Supplies argument-free navigation directions for two actions that start at the email sign-in
 * title fragment, one to log-in and one to sign-in.
 */
package com.draroto.cover.ui.auth;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.draroto.unefon.R;

public class SignInTitleActions {
    public static NavDirections toLoginFragment(){
        return new ActionOnlyNavDirections(R.id.action_sign_in_fragment_title_with_email_to_loginFragment);
    }
    public static NavDirections toSignInFragment(){
        return new ActionOnlyNavDirections(R.id.action_sign_in_fragment_title_with_email_to_signInFragment);
    }
}
