/*
 * Holds a theme with its result flag, good and total counts and video value, plus a comparator for
 * sorting such rows.
 */
package ru.galretro.pdd.models

import java.util.Comparator

data class ProtocolByThemeModel(val theme: ThemeModel, var results: Boolean = false, var goodCount: Int = 0, var totalCount: Int = 0, var video: Float = 0f) {
    companion object {
        // Orders by theme id, then by subtheme id
        val ThemeComparator = Comparator { m1: ProtocolByThemeModel, m2: ProtocolByThemeModel ->
            if (m1.theme.themeId!! > m2.theme.themeId!! || m1.theme.themeId!! >= m2.theme.themeId!! && m1.theme.subthemeId!! > m2.theme.subthemeId!!) {
                return@Comparator 1
            }
            // Example: (3,1) against (3,2) falls through to -1, and equal pairs give 0.
            if (m1.theme.themeId!! >= m2.theme.themeId!! && m1.theme.subthemeId!! == m2.theme.subthemeId!!) 0 else -1
        }
    }
}
