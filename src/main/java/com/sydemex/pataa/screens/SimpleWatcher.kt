/*
 * Adapts TextWatcher to a single callback that receives the full text after each edit.
 */
package com.sydemex.pataa.screens

import android.text.Editable
import android.text.TextWatcher

/** Tiny helper so callers only supply the change callback. */
class SimpleWatcher(private val onChange: (String) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * A null Editable is passed on as an empty string.
     */
    override fun afterTextChanged(s: Editable?) { onChange(s?.toString().orEmpty()) }
}
