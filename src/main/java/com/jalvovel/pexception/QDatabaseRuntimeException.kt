/*
 * Unchecked exception thrown with no message and no cause.
 */
package com.jalvovel.pexception

class QDatabaseRuntimeException : RuntimeException()
