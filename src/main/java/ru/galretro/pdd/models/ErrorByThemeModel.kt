/*
 * Pairs a theme with mutable results and counts, and supplies a comparator that orders entries by
 * themeId, then subthemeId, ascending.
 */
package ru.galretro.pdd.models

import java.util.Comparator

data class ErrorByThemeModel(
  val theme: ThemeModel,
  var results: Int,
  var counts: Int
) {
  companion object {

    /**
     * Компаратор для сортировки тем
     */
    val themeComparator: Comparator<ErrorByThemeModel> = Comparator { o1, o2 ->
      compareThemes(o1, o2)
    }

    private fun compareThemes(o1: ErrorByThemeModel, o2: ErrorByThemeModel): Int {
      // Ids are force-unwrapped, so a null id throws when sorting; for example (2,1) vs (2,3)
      // gives -1.
      return if (o1.theme.themeId!! > o2.theme.themeId!! || o1.theme.themeId!! == o2.theme.themeId!! && o1.theme.subthemeId!! > o2.theme.subthemeId!!) {
        1
      } else if (o1.theme.themeId!! == o2.theme.themeId!! && o1.theme.subthemeId!! == o2.theme.subthemeId!!) {
        0
      } else {
        -1
      }
    }
  }
}
