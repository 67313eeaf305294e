/*
 * Checks that the numeric resource ids exposed by DrawableIds, IdResources and ResourceIds
 * resolve, through the app's Resources, to the expected type and entry names. The last assertion
 * compares the auth module's R value with the app's R value for the same string.
 */
package ru.evtatia.sdk.guiCompose

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evtatia.sdk.core_api.ResourceIds

@RunWith(RobolectricTestRunner::class)
class ResourceIdsTest {
    private val res = ApplicationProvider.getApplicationContext<Context>().resources

    /**
     * Builds type/name, for example drawable/ic_close_m, so one string comparison covers both
     * parts.
     */
    private fun name(id: Int) = res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id)

    @Test
    fun numericIdsNameTheirResources() {
        assertEquals("drawable/ic_close_m", name(DrawableIds.iconClose))
        assertEquals("drawable/ic_card_m", name(DrawableIds.iconCard))
        assertEquals("font/title", name(IdResources.idTitle))
        assertEquals("font/icon", name(IdResources.idIcon))
        assertEquals("string/app_name", name(ResourceIds.string.app_name))
        assertEquals("mipmap/ic_launcher_round", name(ResourceIds.mipmap.ic_launcher_round))
        assertEquals("color/teal_700", name(ResourceIds.color.teal_700))
        assertEquals(ru.evtatia.sdk.auth.R.string.auth_default_error, ru.galretro.pdd.R.string.auth_default_error)
    }
}
