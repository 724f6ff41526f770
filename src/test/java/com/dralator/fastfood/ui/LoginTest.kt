/*
 * Checks the login screen, where a single email field decides the path. A known email reveals the
 * password field and then opens the home screen for that account's user type. An unknown email
 * reveals name and mobile fields and registers a customer. submit() types the email and presses
 * the same login button that is pressed again for the second step. The bad-email error, the
 * wrong-password toast and the reset email are read back from the views and shadows after idle().
 */
package com.dralator.fastfood.ui

import android.view.View
import com.dralator.fastfood.AppTest
import com.dralator.fastfood.MainActivity
import com.dralator.fastfood.ui.manage.MainManageActivity
import com.google.firebase.auth.FirebaseAuth
import com.pixplicity.easyprefs.library.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class LoginTest : AppTest() {
    private fun login(): LoginNewActivity {
        return fromStart(LoginNewActivity::class.java)
    }

    /**
     * The email goes into phoneEditText, and btnLogin handles both the email step and the password
     * step.
     */
    private fun LoginNewActivity.submit(email: String) {
        binding.phoneEditText.setText(email)
        binding.btnLogin.performClick()
        idle()
    }

    @Test
    fun knownEmailLogsInToTheHomeOfItsRole() {
        account("boss@example.com", userType = "Admin")
        // Signs out so the screen starts with nobody logged in, not with the account just created.
        FirebaseAuth.getInstance().signOut()
        val screen = login()
        // typed with a trailing space
        screen.submit("boss@example.com ")
        // The trimmed email matches the account, so the password field shows and the name field
        // stays hidden.
        assertEquals(View.VISIBLE, screen.binding.textPass.visibility)
        assertEquals(View.GONE, screen.binding.textInputName.visibility)
        screen.binding.passEdit.setText("secret1")
        screen.binding.btnLogin.performClick()
        idle()
        // An Admin user type leads to the manage dashboard, and the password itself is not kept in
        // Prefs.
        started(screen, MainManageActivity::class.java)
        assertEquals("Admin", Prefs.getString("userType", ""))
        assertEquals("boss@example.com", Prefs.getString("userEmail", ""))
        assertEquals("", Prefs.getString("userPassword", ""))
    }

    @Test
    fun newEmailRegistersACustomer() {
        val screen = login()
        screen.submit("new@example.com")
        // An unknown email shows the name field, which turns the next button press into a
        // registration.
        assertEquals(View.VISIBLE, screen.binding.textInputName.visibility)
        screen.binding.nameEditText.setText("Nia Cook")
        screen.binding.mobileEditText.setText("9123456780")
        screen.binding.passEdit.setText("secret9")
        screen.binding.btnLogin.performClick()
        idle()
        started(screen, MainActivity::class.java)
        val uid = FirebaseAuth.getInstance().uid!!
        val user = db.child("Users").child(uid).get().also { idle() }.result
        assertEquals("Nia Cook", user.child("userName").value)
        // Registered users get the "User" type, and no password is written to their Users record.
        assertEquals("User", user.child("userType").value)
        assertFalse(user.hasChild("userPassword"))
        assertEquals("", Prefs.getString("userPassword", ""))
    }

    @Test
    fun wrongPasswordAndBadEmailShowMessages() {
        account("eve@example.com")
        FirebaseAuth.getInstance().signOut()
        val screen = login()
        screen.submit("not-an-email")
        assertEquals("Please Enter Valid E-Mail ID", screen.binding.phoneEditText.error)
        screen.submit("eve@example.com")
        screen.binding.passEdit.setText("wrong-password")
        screen.binding.btnLogin.performClick()
        idle()
        // A wrong password shows the Firebase error text as a toast.
        assertEquals("The password is invalid or the user does not have a password.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun resetSendsThePasswordResetEmail() {
        account("eve@example.com")
        FirebaseAuth.getInstance().signOut()
        val screen = login()
        screen.submit("eve@example.com")
        screen.binding.tvReset.performClick()
        val dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Confirming the reset dialog sends the email to the address submitted earlier.
        assertEquals(listOf("eve@example.com"), FirebaseAuth.getInstance().sentPasswordResetEmails)
    }
}
