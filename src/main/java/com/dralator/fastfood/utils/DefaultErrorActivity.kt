/*
 * Crash screen that reads the extras CeaConfig puts on its intent. It offers a restart-or-close
 * button, a details dialog with the stack trace and a copy action, a store link for updating, and
 * a log-out that clears the session before taking the same restart-or-close path. Both exits end
 * the process.
 */
package com.dralator.fastfood.utils

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.pixplicity.easyprefs.library.Prefs
import com.dralator.fastfood.R
import com.dralator.fastfood.databinding.DefaultErrorActivityBinding

/**
 * The screen CeaConfig opens after a crash: restart the app, read the error, update the app, or
 * log out and start again (or close).
 */
class DefaultErrorActivity : AppCompatActivity() {
    private lateinit var binding: DefaultErrorActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DefaultErrorActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Restarting needs both the restart-button flag (true when absent) and a restart class
        // name; without either, the button closes the app instead.
        val canRestart = intent.getBooleanExtra(CeaConfig.EXTRA_CONFIG_RESTART_BUTTON, true) &&
                intent.getStringExtra(CeaConfig.EXTRA_CONFIG_RESTART) != null
        binding.btnRestart.setText(if (canRestart) R.string.ea_restart_app else R.string.ea_close_app)
        binding.btnRestart.setOnClickListener { if (canRestart) restart() else closeApp() }

        val trace = intent.getStringExtra(CeaConfig.EXTRA_STACK_TRACE)
        // Shown only when details are allowed and a trace came with the intent, which the trace!!
        // in the click below depends on.
        binding.btnInfo.visibility =
            if (intent.getBooleanExtra(CeaConfig.EXTRA_CONFIG_DETAILS, true) && trace != null) View.VISIBLE else View.GONE
        binding.btnInfo.setOnClickListener { showDetails(trace!!) }

        binding.buttonUpdate.setOnClickListener {
            // The store page is addressed by this app's own package name.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
        binding.logoutCard.setOnClickListener {
            Firebase.auth.signOut()
            Prefs.putBoolean("loggedIn", false)
            // Goes through the restart button so that logging out ends in the same restart or
            // close as that button.
            binding.btnRestart.performClick()
        }
    }

    private fun showDetails(trace: String) {
        AlertDialog.Builder(this)
            .setTitle(R.string.ea_error_details_title)
            .setMessage(trace)
            .setPositiveButton(R.string.ea_error_details_close, null)
            .setNeutralButton(R.string.ea_error_details_copy) { _, _ ->
                (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                    ClipData.newPlainText(getString(R.string.ea_error_details_clipboard_label), trace)
                )
                Constant.toast(this, getString(R.string.ea_error_details_copied))
            }
            .show()
    }

    private fun restart() {
        // The class is looked up by the name CeaConfig put in the extra; this runs only when
        // canRestart found that extra non-null.
        val restartClass = Class.forName(intent.getStringExtra(CeaConfig.EXTRA_CONFIG_RESTART)!!)
        startActivity(
            Intent(this, restartClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        // CLEAR_TASK above removes this screen's task from the new one, and closeApp then ends
        // this process.
        closeApp()
    }

    private fun closeApp() {
        finish()
        Process.killProcess(Process.myPid())
    }
}
