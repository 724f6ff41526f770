package com.dralator.fastfood

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dralator.fastfood.ui.LoginNewActivity
import com.dralator.fastfood.ui.manage.MainManageActivity
import com.google.firebase.auth.FirebaseAuth
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Tests that start as a manager: splash, the dashboard, then a tile. */
abstract class ManagerTest : AppTest() {
    lateinit var dashboard: MainManageActivity
    lateinit var managerId: String

    /** The tile's screen; with login, the manager signs in on the login screen first. */
    fun <T : Activity> tile(name: String, screen: Class<T>, login: Boolean = false): T = tileControlled(name, screen, login).get()

    /** [tile], with the screen's controller to take it through the rest of its life. */
    fun <T : Activity> tileControlled(name: String, screen: Class<T>, login: Boolean = false): ActivityController<T> {
        managerId = account("boss@example.com", userType = "Admin")
        if (login) FirebaseAuth.getInstance().signOut()
        dashboard = if (login) {
            val form = fromStart(LoginNewActivity::class.java)
            form.binding.phoneEditText.setText("boss@example.com")
            form.binding.btnLogin.performClick()
            idle()
            form.binding.passEdit.setText("secret1")
            form.binding.btnLogin.performClick()
            started(form, MainManageActivity::class.java)
        } else {
            fromStart(MainManageActivity::class.java)
        }
        rows(dashboard.findViewById(R.id.recyDashBoard))
            .single { it.findViewById<TextView>(R.id.heading).text == name }
            .findViewById<View>(R.id.layoutaaay).performClick()
        return controlled(dashboard, screen)
    }

    /**
     * On an order's loaded status sheet: runs [meanwhile], picks [status] and lets its five-second
     * countdown run out. Gives the token text that the sheet showed.
     */
    fun pickStatus(sheet: Dialog, status: String, meanwhile: () -> Unit = {}): String {
        meanwhile()
        idle()
        val shown = sheet.findViewById<TextView>(R.id.txtToken).text.toString()
        rows(sheet.findViewById(R.id.recyOrdStatus)).single { it.findViewById<TextView>(R.id.txtStatus).text == status }.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        return shown
    }
}
