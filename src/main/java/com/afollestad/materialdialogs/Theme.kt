package com.afollestad.materialdialogs

import android.content.Context
import androidx.annotation.CheckResult
import androidx.annotation.StyleRes
import com.afollestad.materialdialogs.utils.getColor
import com.afollestad.materialdialogs.utils.isColorDark

/**
 * An enum which represents the two base-level themes built into the library.
 *
 * @param styleRes The theme's style resource.
 */
enum class Theme(@StyleRes val styleRes: Int) {
  /**
   * LIGHT and DARK each map to the library's own base style, which Theme consumers apply through
   * styleRes.
   */
  LIGHT(R.style.MD_Light),
  DARK(R.style.MD_Dark);

  companion object {

    /**
     * Returns either [Theme.LIGHT] or [Theme.DARK], whichever is the most appropriate based
     * on the theme of the Activity context is from.
     *
     * @param context The context to get theme information from, should be the Activity.
     */

    @CheckResult
    fun inferTheme(context: Context): Theme {
      val colorPrimary = getColor(
          context, attrRes = android.R.attr.textColorPrimary
      )
      // Primary text colour is the signal: dark text implies a light background and maps to LIGHT,
      // while light text maps to DARK.
      return if (colorPrimary.isColorDark()) {
        Theme.LIGHT
      } else {
        Theme.DARK
      }
    }
  }
}
