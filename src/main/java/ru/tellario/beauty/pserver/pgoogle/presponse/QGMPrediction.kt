/*
 * Models one autocomplete or geocode prediction. The address property picks the first available
 * source, in a fixed order, and builds a short street string from it.
 */
package ru.tellario.beauty.pserver.pgoogle.presponse

import com.google.gson.annotations.SerializedName
import java.io.Serializable

//---------------------------------------------------------------------------------------------------------------------
class QGMPrediction : Serializable {
    lateinit var description: String;

    lateinit var id: String;

    @SerializedName("place_id")
    lateinit var placeId: String;

    /**
     * Used for address only when terms and addressComponents are both null.
     */
    @SerializedName("structured_formatting")
    var structuredFormatting: QGMPredictionStructFormatting? = null;

    @SerializedName("terms")
    var terms: List<QGMPlaceAddressTerm>? = null;


    //Доп. для определения роутов
    @SerializedName("address_components")
    var addressComponents: List<QGMPlaceAddressComponent>? = null;

    //---------------------------------------------------------------------------------------------------------------------
    val address: String get() {
        // Terms win even when the list is empty, which yields an empty string; a terms list of
        // [Street, 5, City, Country] gives Street, 5.
        if (terms != null) {
           return terms!!.dropLast(2).
                map({ it.value }).
                joinToString(", ");
        }
        else if (addressComponents != null) {
            // Without a route this starts empty, so a street number alone yields ", 5".
            var addressStr: String = findAddressComponent("route") ?: "";

            // With route R and street_number 5 the result is R, 5; without a street number the
            // route stays as it is.
            addressStr = findAddressComponent("street_number") ?.let {
                "$addressStr, $it"
            } ?: addressStr;

            return addressStr;
        }
        else if (structuredFormatting != null) {
            return this.structuredFormatting!!.mainText;
        }

        // The last fallback reads the lateinit description, which throws if Gson never set it.
        return this.description;
    }

    /**
     * Returns the longName of the first component whose types contain type, or null when there is
     * no list or no match.
     */
    fun findAddressComponent(type: String): String? {
        if (addressComponents == null)
            return null;

        return addressComponents
            ?.firstOrNull({it.types.contains(type)})
            ?.longName;
    }

    //---------------------------------------------------------------------------------------------------------------------
}

//---------------------------------------------------------------------------------------------------------------------
