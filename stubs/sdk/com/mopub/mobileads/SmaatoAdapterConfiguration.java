// Stand-in for the MoPub Smaato mediation adapter (not served by any registry): MoPub names it in its
// SdkConfiguration; initializing it reports success, and it serves no ads.
package com.mopub.mobileads;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.mopub.common.BaseAdapterConfiguration;
import com.mopub.common.OnNetworkInitializationFinishedListener;
import java.util.Map;

public class SmaatoAdapterConfiguration extends BaseAdapterConfiguration {
    @NonNull
    @Override
    public String getAdapterVersion() { return "0.0.0.0"; }

    @Nullable
    @Override
    public String getBiddingToken(@NonNull Context context) { return null; }

    @NonNull
    @Override
    public String getMoPubNetworkName() { return "smaato"; }

    @NonNull
    @Override
    public String getNetworkSdkVersion() { return "0.0.0"; }

    @Override
    public void initializeNetwork(@NonNull Context context, @Nullable Map<String, String> configuration,
                                  @NonNull OnNetworkInitializationFinishedListener listener) {
        listener.onNetworkInitializationFinished(SmaatoAdapterConfiguration.class,
                MoPubErrorCode.ADAPTER_INITIALIZATION_SUCCESS);
    }
}
