/*
 * Wraps a theme with mutable results and counts, sortable by the wrapped theme's themeId, then
 * subthemeId.
 */
package ru.galretro.pdd.models

import java.util.Comparator

data class TicketByThemeModel(val theme: ThemeModel, var results: Int, var counts: Int){

    /**
     * Every compared theme needs non-null themeId and subthemeId, or the !! assertions throw.
     */
    companion object {
        // Orders by theme, then by subtheme
        val ThemeComparator = Comparator<TicketByThemeModel> { current, next ->

            if (current.theme.themeId!! > next.theme.themeId!!) 1
            else if (current.theme.themeId!! < next.theme.themeId!!) -1
            else if (current.theme.subthemeId!! > next.theme.subthemeId!!) 1
            else if (current.theme.subthemeId!! < next.theme.subthemeId!!) -1
            else 0
        }
    }
}
