package com.draroto.play;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.draroto.unefon.R;

/**
 * Directions of the play graph's two global actions, written by hand in the form Safe Args
 * generates. Neither action carries arguments.
 */
public class PlayDirections {
  private PlayDirections() {
  }

  @NonNull
  public static NavDirections playAction() {
    return new ActionOnlyNavDirections(R.id.playAction);
  }

  @NonNull
  public static NavDirections playAlternateAction() {
    return new ActionOnlyNavDirections(R.id.playAlternateAction);
  }
}
