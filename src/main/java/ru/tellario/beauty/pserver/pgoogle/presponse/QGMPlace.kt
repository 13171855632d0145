/*
 * Models one place-details result, which Gson fills and which can be passed on as Serializable.
 * getAddress builds a display string from the components or falls back to formattedAddress.
 */
package ru.tellario.beauty.pserver.pgoogle.presponse

import com.google.gson.annotations.SerializedName
import java.io.Serializable

//---------------------------------------------------------------------------------------------------------------------
class QGMPlace : Serializable {
    @SerializedName("place_id")
    var placeId: String? = null;

    /**
     * Read only when addressComponents is null; it throws if Gson never set it.
     */
    @SerializedName("formatted_address")
    lateinit var formattedAddress: String;

    //Дополнительно
    var geometry: QGMPlaceGeometry? = null;


    @SerializedName("address_components")
    var addressComponents: List<QGMPlaceAddressComponent>? = null;

    //---------------------------------------------------------------------------------------------------------------------
    fun getAddress(): String {
        if (addressComponents == null) {
            return formattedAddress;
        }
        else {
            // Reverses the components, drops the first two after reversal, prefixes street numbers
            // and removes repeated names. For example, [12 street_number, R route, L locality, K
            // country, P postal] gives L, R, дом 12. An empty list gives an empty string.
            return addressComponents!!.
                reversed().drop(2).
                map({
                    val ans =  if (it.types.contains("street_number")) {
                        "дом ${it.longName}"
                    }
                    else {
                        it.longName
                    }

                    ans
                }).
                distinct().
                joinToString(", ");
        }
    }

    //---------------------------------------------------------------------------------------------------------------------
}

//---------------------------------------------------------------------------------------------------------------------
