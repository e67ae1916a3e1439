/*
 * Returns argument-free navigation directions for the action from the log-in fragment to the
 * reset-password fragment.
 */
package com.draroto.cover.ui.auth;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.draroto.unefon.R;

public class LogInActions {
     public static NavDirections toResetPasswordFragment(){
          return new ActionOnlyNavDirections(R.id.action_logInFragment_to_resetPasswordFragment);
     }
}
