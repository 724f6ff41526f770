package com.dralator.fastfood

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.dralator.fastfood.ui.LoginNewActivity
import com.dralator.fastfood.ui.manage.MainManageActivity
import com.google.firebase.auth.FirebaseAuth

/** Tests that start as a manager: splash, the dashboard, then a tile. */
abstract class ManagerTest : AppTest() {
    lateinit var dashboard: MainManageActivity
    lateinit var managerId: String

    /** The tile's screen; with login, the manager signs in on the login screen first. */
    fun <T : Activity> tile(name: String, screen: Class<T>, login: Boolean = false): T {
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
        return started(dashboard, screen)
    }
}
