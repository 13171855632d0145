/*
 * Holds one address component; QGMPlace.getAddress and QGMPrediction match on its types and read
 * longName.
 */
package ru.tellario.beauty.pserver.pgoogle.presponse

import com.google.gson.annotations.SerializedName
import java.io.Serializable

//---------------------------------------------------------------------------------------------------------------------
class QGMPlaceAddressComponent : Serializable {
    @SerializedName("long_name")
    lateinit var longName: String;

    @SerializedName("short_name")
    lateinit var shortName: String;

    /**
     * Matching is by exact string in this list.
     */
    lateinit var types: List<String>;
}

//---------------------------------------------------------------------------------------------------------------------
