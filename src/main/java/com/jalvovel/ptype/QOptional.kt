/*
 * Serializable wrapper that carries a possibly null value inside a non-null object.
 */
package com.jalvovel.ptype

import java.io.Serializable

class QOptional<T>(val value: T?) : Serializable
