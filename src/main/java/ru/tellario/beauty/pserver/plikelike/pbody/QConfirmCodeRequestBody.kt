/*
 * Request body pairing a phone number with its confirmation code for verifyCode.
 */
package ru.tellario.beauty.pserver.plikelike.pbody

class QConfirmCodeRequestBody(val tel: String, val code: String)
