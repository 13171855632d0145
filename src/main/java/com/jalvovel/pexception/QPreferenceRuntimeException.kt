/*
 * Unchecked exception that wraps a cause under a fixed preference message.
 */
package com.jalvovel.pexception

class QPreferenceRuntimeException(exception: Exception) :
    RuntimeException("Preference get exception", exception)
