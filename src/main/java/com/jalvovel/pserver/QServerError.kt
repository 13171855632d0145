/*
 * Serializable error record whose codes and texts are all optional and mutable.
 */
package com.jalvovel.pserver

import java.io.Serializable

class QServerError(
        var code: Int? = null,
        var subCode: Int? = null,
        var message: String? = null,
        var description: String? = null,
        var title: String? = null,
): Serializable {

    override fun toString(): String {
        // Null fields print as the text null, so an empty error reads null|null|null|null|null.
        return "$code|$subCode|$title|$message|$description"
    }
}
