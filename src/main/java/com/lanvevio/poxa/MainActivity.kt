/*
 * Activity whose onCreate only calls the superclass, setting no layout or other state.
 */
package com.lanvevio.poxa

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
