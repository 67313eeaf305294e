/*
 * Holds a theme with optional theme and subtheme ids; the companion comparator sorts by themeId,
 * then subthemeId.
 */
package ru.galretro.pdd.models

import java.util.Comparator

data class ThemeModel(val id: Int, val name: String, val themeId: Int?, val subthemeId: Int?){

    constructor(id: Int, name: String) : this(id, name, null, null)

    /**
     * Comparing needs both ids non-null, so objects from the two-argument constructor throw.
     */
    companion object {
        // Orders by theme, then by subtheme
        val Comparator = Comparator<ThemeModel> { current, next ->

            if (current.themeId!! > next.themeId!!) 1
            else if (current.themeId!! < next.themeId!!) -1
            else if (current.subthemeId!! > next.subthemeId!!) 1
            else if (current.subthemeId!! < next.subthemeId!!) -1
            else 0
        }
    }
}
