/*
 * Helpers that load string resources, optionally parsed as HTML, from a dialog's window context or
 * any context, and that check the screen orientation.
 */
package com.afollestad.materialdialogs.utils

import android.content.Context
import android.content.res.Configuration
import android.text.Html
import androidx.annotation.StringRes
import com.afollestad.materialdialogs.MaterialDialog

internal object Util {

  fun getString(
    materialDialog: MaterialDialog,
    @StringRes resId: Int? = null,
    @StringRes fallbackRes: Int? = null,
    html: Boolean = false
  ): CharSequence? {
    return getString(
        materialDialog.windowContext, resId, fallbackRes, html
    )
  }

  fun getString(
    context: Context,
    @StringRes resId: Int? = null,
    @StringRes fallbackRes: Int? = null,
    html: Boolean = false
  ): CharSequence? {
    // resId wins over fallbackRes; if both are null or the chosen id is 0, no lookup is made, e.g.
    // (null, null) returns null.
    val res = resId ?: fallbackRes ?: 0
    if (res == 0) {
      return null
    }
    val text = context.resources.getText(res)
    return if (html) {
      // The text is flattened with toString first, so any styling spans in the resource are
      // dropped before HTML parsing.
      Html.fromHtml(text.toString())
    } else {
      text
    }
  }

  fun isLandscape(context: Context): Boolean {
    return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
  }
}
