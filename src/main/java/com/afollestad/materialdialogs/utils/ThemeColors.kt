package com.afollestad.materialdialogs.utils

import android.content.Context
import android.graphics.Color
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes

/** The colour of a colour resource or theme attribute, as Theme.inferTheme reads it. */
fun getColor(context: Context, @ColorRes res: Int? = null, @AttrRes attrRes: Int? = null): Int =
    MDUtil.resolveColor(context, res, attrRes)

/** Whether a colour is dark: its perceived brightness is below 1 - threshold. */
fun Int.isColorDark(threshold: Double = 0.5): Boolean {
  if (this == Color.TRANSPARENT) return false
  val darkness = 1 - (0.299 * Color.red(this) + 0.587 * Color.green(this) + 0.114 * Color.blue(this)) / 255
  return darkness >= threshold
}
