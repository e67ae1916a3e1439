/*
 * Callback that receives an ad unit id as a non-null string.
 */
package app.api.remote;

import androidx.annotation.NonNull;

public interface AdUnitIdListener {

    void onAdUnitId(@NonNull String unitId);
}
