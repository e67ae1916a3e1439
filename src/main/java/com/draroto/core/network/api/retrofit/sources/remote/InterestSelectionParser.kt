/*
 * Parses the raw selected-interests body into InterestSelection entities for the signed-in user,
 * accepting three shapes of the interests array. The first element decides the shape. Objects with
 * an iab_code key, and objects with a code key, are decoded whole by Moshi into their response
 * classes. Objects whose first key contains IAB are read by hand as name-to-boolean pairs. A
 * missing, empty, non-array or unrecognised interests value gives an empty list, not an error.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.data.entities.InterestSelection
import com.draroto.core.network.api.responses.JSONInterestSelection
import com.draroto.core.network.api.responses.JSONInterestsWithCode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import org.json.JSONObject

internal class InterestSelectionParser(private val authInfo: AuthInfo) :
    Function<ResponseBody, List<InterestSelection>> {
    override fun apply(response: ResponseBody): List<InterestSelection> {
        val result = mutableListOf<InterestSelection>()
        // string() reads the whole body; a body that is not a JSON object makes the constructor
        // throw, and that is not caught here.
        val jsonData = JSONObject(response.string())
        if (jsonData.has("interests")) {
            val jsonInterests = jsonData.optJSONArray("interests")
            if (jsonInterests != null && jsonInterests.length() != 0) {

                // The array is taken back as text because Moshi decodes from JSON strings, not
                // from org.json objects.
                val interestsJsonString = jsonData.getString("interests")
                // The format of the list is detected from its first element
                val firstElementJson = jsonInterests.getJSONObject(0)
                val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                // Only the first element is checked, so the whole array is assumed to share its
                // shape.
                if (firstElementJson != null && firstElementJson.has("iab_code")) {
                    val parameterizedList =
                        Types.newParameterizedType(MutableList::class.java, JSONInterestSelection::class.java)
                    val jsonAdapter: JsonAdapter<Any> = moshi.adapter(parameterizedList)
                    (jsonAdapter.fromJson(interestsJsonString) as MutableList<JSONInterestSelection>?)?.forEach {
                        result.add(it.toInterestSelection(authInfo.userId))
                    }
                } else if (firstElementJson != null && firstElementJson.has("code")) {
                    val parameterizedList =
                        Types.newParameterizedType(
                            MutableList::class.java,
                            JSONInterestsWithCode::class.java
                        )
                    val jsonAdapter: JsonAdapter<Any> = moshi.adapter(parameterizedList)

                    (jsonAdapter.fromJson(interestsJsonString) as MutableList<JSONInterestsWithCode>?)?.forEach {
                        result.add(it.toInterestSelection(authInfo.userId))
                    }
                } else {
                    // For a first element such as {"IAB1": true}, the key contains IAB and every
                    // element is read as one name and a boolean. A first element with no keys
                    // yields "null", which falls through to an empty result.
                    val firstKey = firstElementJson?.names()?.get(0)
                    if (firstKey.toString().contains("IAB")) {
                        (0 until jsonInterests.length()).forEach { index ->
                            val temp = jsonInterests.getJSONObject(index)
                            // Only the first key value pair of each object is read
                            val key = temp.names()[0].toString()
                            // getBoolean throws when the value cannot be read as a boolean,
                            // failing the whole parse.
                            val value = temp.getBoolean(key)
                            result.add(
                                JSONInterestSelection.toInterestWithIabSelection(
                                    iab = key,
                                    isSelected = value, userId = authInfo.userId
                                )
                            )

                        }
                    }
                }
            }
        }
        return result
    }
}
