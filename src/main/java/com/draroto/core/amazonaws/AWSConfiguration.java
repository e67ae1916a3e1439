package com.draroto.core.amazonaws;

import com.amazonaws.regions.Regions;

public class AWSConfiguration {
    // AWS MobileHub user agent string
    public static final String AWS_MOBILEHUB_USER_AGENT =
            "MobileHub YOUR_MOBILEHUB_PROJECT_ID aws-my-sample-app-android-v0.14";

    // Amazon Cognito Identity Pool ID
    public static final String AMAZON_COGNITO_IDENTITY_POOL_ID =
            "YOUR_COGNITO_IDENTITY_POOL_ID";

    // Region of Amazon Cognito identity pool
    public static final Regions AMAZON_COGNITO_REGION =
            Regions.fromName("us-east-1");

    /**
     * Same region as the Cognito pool, taken as a constant rather than parsed from a name.
     */
    public static final Regions AMAZON_MOBILE_ANALYTICS_REGION = Regions.US_EAST_1;
}
