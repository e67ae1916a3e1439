/*
 * Retrofit declaration of the authentication endpoints: password reset, email sign-in, Facebook
 * and Google sign-in, and anonymous or email sign-up. Each method posts its request object as the
 * JSON body to a path resolved against the Retrofit base URL. The RxJava2 call adapter turns each
 * one into a Completable or a Single of JSONAuthInfo that sends the request when subscribed.
 * Facebook and Google sign-in each have two overloads on the same path, and one of them also sends
 * an Authorization header.
 */
package com.draroto.core.network.api.retrofit.client

import com.draroto.core.network.api.request.ResetPasswordRequest
import com.draroto.core.network.api.request.SignInWithEmailRequest
import com.draroto.core.network.api.request.SignInWithFacebookRequest
import com.draroto.core.network.api.request.SignInWithGoogleRequest
import com.draroto.core.network.api.request.SignUpWithAnonymousUserRequest
import com.draroto.core.network.api.request.SignUpWithEmailRequest
import com.draroto.core.network.api.responses.JSONAuthInfo

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface AuthenticationApi {

    /**
     * Completable reports only success or failure; any response body is discarded.
     */
    @POST("auth/password/reset/")
    fun resetPassword(@Body request: ResetPasswordRequest): Completable

    @POST("auth/login/")
    fun signInWithEmailAndPassword(@Body request: SignInWithEmailRequest): Single<JSONAuthInfo>

    @POST("auth/login/social/facebook/")
    fun signInWithFacebook(@Body request: SignInWithFacebookRequest): Single<JSONAuthInfo>

    /**
     * bearerToken is sent verbatim as the Authorization header, so the caller must include any
     * scheme prefix itself.
     */
    @POST("auth/login/social/facebook/")
    fun signInWithFacebook(@Header("Authorization") bearerToken: String,
                           @Body request: SignInWithFacebookRequest): Single<JSONAuthInfo>

    @POST("auth/login/social/google-oauth2/")
    fun signInWithGoogle(@Body request: SignInWithGoogleRequest): Single<JSONAuthInfo>

    @POST("auth/login/social/google-oauth2/")
    fun signInWithGoogle(@Header("Authorization") bearerToken: String,
                         @Body request: SignInWithGoogleRequest): Single<JSONAuthInfo>

    /**
     * Anonymous and email sign-up share this path and differ only in the body they post.
     */
    @POST("auth/register/")
    fun signUpWithAnonymous(@Body request: SignUpWithAnonymousUserRequest): Single<JSONAuthInfo>

    @POST("auth/register/")
    fun signUpWithEmailAndPassword(@Body request: SignUpWithEmailRequest): Single<JSONAuthInfo>


}
