/*
 * Declares three GET endpoints, for reverse geocoding, address autocomplete and place details,
 * each returning a Call for QGoogleServer.execute. Kotlin default arguments fill in key, language
 * and search-area parameters, so Kotlin callers usually pass only the first argument.
 */
package ru.tellario.beauty.pserver.pgoogle

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import ru.tellario.beauty.pserver.pgoogle.presponse.QGMGeoPredictionResult
import ru.tellario.beauty.pserver.pgoogle.presponse.QGMPlaceResult
import ru.tellario.beauty.pserver.pgoogle.presponse.QGMPredictionsResult

//----------------------------------------------------------------------------------------------------------------------
interface QGoogleServerApi {
    /**
     * location is sent as a single latlng string, and result_type limits the answers to street
     * addresses.
     */
    @GET("geocode/json")
    fun getAddressByLocation(
        @Query("latlng") location: String,
        @Query("result_type") resultType: String = "street_address",
        @Query("key") apiKey: String = "YOUR_GOOGLE_API_KEY",
        @Query("language") language: String = "ru"
    ): Call<QGMGeoPredictionResult>;

    /**
     * By default, strictbounds true keeps suggestions inside the circle given by location and a
     * 50000 m radius, and types limits them to addresses.
     */
    @GET("place/autocomplete/json")
    fun getSuggestions(
        @Query("input") searchStr: String,
        @Query("location") location: String = "59.95364,30.33875",
        @Query("radius") radius: String = "50000",
        @Query("strictbounds") strictbounds: Boolean = true,
        @Query("types") types: String = "address",
        @Query("key") apiKey: String = "YOUR_GOOGLE_API_KEY",
        @Query("language") language: String = "ru"
    ): Call<QGMPredictionsResult>;

    /**
     * placeId is normally a place_id taken from a QGMPrediction.
     */
    @GET("place/details/json")
    fun getPlaceDetails(
        @Query("placeid") placeId: String,
        @Query("key") apiKey: String = "YOUR_GOOGLE_API_KEY",
        @Query("language") language: String = "ru"
    ): Call<QGMPlaceResult>;
}

//----------------------------------------------------------------------------------------------------------------------
