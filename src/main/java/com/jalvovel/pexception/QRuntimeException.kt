/*
 * Unchecked exception that wraps any cause under a fixed message.
 */
package com.jalvovel.pexception

class QRuntimeException(exception: Exception) : RuntimeException("Runtime exception", exception)
