package com.lanvevio.poxa

import android.content.Context
import com.lanvevio.poxa.ui.activities.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Test
    fun signInSavesTheSessionAndOpensTheDashboard() {
        val dashboard: DashboardActivity = entrar()
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("DORPoxa", Context.MODE_PRIVATE)
        assertEquals(1, prefs.getInt("userId", -1))
        assertEquals("POXA,PREVIA", prefs.getString("permisos", null))
        assertEquals("Mariscos Ría SL", texto(dashboard, R.id.tvEmpresaNombre))
    }
}
