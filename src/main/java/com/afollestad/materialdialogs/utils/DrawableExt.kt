/*
 * Resolves a Drawable either from a theme attribute or from a drawable resource, and falls back to
 * a supplied Drawable when neither gives one.
 */
package com.afollestad.materialdialogs.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import androidx.annotation.CheckResult
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** Returns a [Drawable] from [context], obtained via [attrRes] or [drawableRes]. */
@CheckResult fun getDrawable(
  context: Context,
  @DrawableRes drawableRes: Int? = null,
  @AttrRes attrRes: Int? = null,
  @DrawableRes fallback: Drawable? = null
): Drawable? {
  // The attribute path wins: when attrRes is set, drawableRes is ignored, and fallback is used
  // only if the attribute resolves to nothing.
  if (attrRes != null) {
    val ta = context.theme.obtainStyledAttributes(intArrayOf(attrRes))
    try {
      var drawable = ta.getDrawable(0)
      if (drawable == null && fallback != null) {
        drawable = fallback
      }
      return drawable
    } finally {
      // Recycled in finally so the TypedArray is released even though the try block returns.
      ta.recycle()
    }
  } else if (drawableRes == null) {
    return fallback
  }
  return ContextCompat.getDrawable(context, drawableRes)
}
