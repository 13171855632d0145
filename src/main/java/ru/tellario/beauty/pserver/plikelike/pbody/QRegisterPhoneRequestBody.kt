/*
 * Request body carrying only the phone number for registerPhone.
 */
package ru.tellario.beauty.pserver.plikelike.pbody

class QRegisterPhoneRequestBody(
    val tel: String
)
