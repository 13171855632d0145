/*
 * Holds the main_text part of a prediction's structured formatting, used as an address fallback.
 */
package ru.tellario.beauty.pserver.pgoogle.presponse

import com.google.gson.annotations.SerializedName
import java.io.Serializable

//---------------------------------------------------------------------------------------------------------------------
class QGMPredictionStructFormatting : Serializable {
    @SerializedName("main_text")
    lateinit var mainText: String;
}

//---------------------------------------------------------------------------------------------------------------------
