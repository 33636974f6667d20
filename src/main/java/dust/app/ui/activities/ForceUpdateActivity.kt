/*
 * Shows a screen whose upgrade button opens the market: details link for the app's package; there
 * is no other action and no way forward from this screen.
 */
package dust.app.ui.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.fenmetro.cyberdust.R

class ForceUpdateActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_force_update)

        findViewById<TextView>(R.id.upgrade_button).setOnClickListener { openPlayMarket() }
    }

    private fun openPlayMarket() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW).apply {
                // If no installed app handles this market: URI, the ActivityNotFoundException is
                // caught and the tap silently does nothing.
                data = Uri.parse("market://details?id=com.fenmetro.cyberdust")
            })
        } catch (e: ActivityNotFoundException) {
        }
    }
}
