/*
 * Retrofit call that posts review text, user id and build number as form-encoded fields and
 * expects no response body.
 */
package com.draroto.cover.ui.rewards

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.POST

interface ReviewFormService {
    @retrofit2.http.FormUrlEncoded
    @POST("YOUR_FORM_ID/formResponse")
    fun submitReview(
            @Field("entry.1079916633") review: String,
            @Field("entry.195058181") userId: String,
            @Field("entry.1275156078") buildNumber: String,
    ): Call<Void>
}
