/*
 * Loads typefaces from app assets and caches them in a Hashtable keyed by asset name, so each font
 * is created once and then reused.
 */
package com.jalvovel.putils

import android.content.res.AssetManager
import android.graphics.Typeface
import android.util.Log
import java.util.Hashtable

object QFontUtils {
    private val typefaceCache = Hashtable<String, Typeface?>()

    fun loadTypeface(fontName: String, assets: AssetManager): Typeface? {
        if (!typefaceCache.containsKey(fontName)) {
            var typeface: Typeface
            synchronized(typefaceCache) {
                try {
                    typeface = Typeface.createFromAsset(assets, fontName)
                    typefaceCache[fontName] = typeface
                } catch (e: Exception) {
                    Log.e("QFontUtils", "Could not get typeface: " + e.message)
                    // Returning null here leaves no cache entry, so the next call retries the
                    // load.
                    return null
                }
            }
        }
        return typefaceCache[fontName]
    }
}
