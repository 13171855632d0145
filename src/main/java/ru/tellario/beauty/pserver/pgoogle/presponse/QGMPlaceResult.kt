package ru.tellario.beauty.pserver.pgoogle.presponse

//---------------------------------------------------------------------------------------------------------------------
class QGMPlaceResult {
    /**
     * Both fields are nullable, so a response without a result leaves null instead of throwing.
     */
    var status: String? = null;
    var result: QGMPlace? = null;
}

//---------------------------------------------------------------------------------------------------------------------
