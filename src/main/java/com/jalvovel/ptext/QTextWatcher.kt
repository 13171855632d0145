/*
 * Implements every TextWatcher callback as a no-op, so subclasses can override only the callbacks
 * they need.
 */
package com.jalvovel.ptext

import android.text.Editable
import android.text.TextWatcher

open class QTextWatcher : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {

    }
}
