/*
 * Supplies argument-free navigation directions for two actions that open the email forms.
 */
package com.draroto.cover.ui.auth;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.draroto.unefon.R;

public class SignInActions {
    public static NavDirections toSignInFragmentWithEmail(){
        return new ActionOnlyNavDirections(R.id.action_signInFragment_to_signInFragmentWithEmail);
    }
    /**
     * This action id starts from the sign-up fragment rather than the sign-in fragment.
     */
    public static NavDirections toSignUpFragmentWithEmail(){
        return new ActionOnlyNavDirections(R.id.action_signUpFragment_to_signUpFragmentWithEmail);
    }
}
