/*
 * Static factory for the home screen's navigation directions. The play actions come from the
 * generated PlayDirections, while interests and redeem use action-only directions that carry no
 * arguments.
 */
package com.draroto.cover.architecture.ui;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.draroto.play.PlayDirections;
import com.draroto.unefon.R;

public class HomeNavigation {

    public static NavDirections getPlayAction() {
        return PlayDirections.playAction();
    }

    public static NavDirections getPlayAlternateAction() {
        return PlayDirections.playAlternateAction();
    }

    public static NavDirections getInterestsAction() {
        return new ActionOnlyNavDirections(R.id.action_homeFragment_to_interestsFragment);
    }

    public static NavDirections getRedeemAction() {
        return new ActionOnlyNavDirections(R.id.action_homeFragment_to_redeemFragment);
    }

}
