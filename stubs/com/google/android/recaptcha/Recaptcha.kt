// Stand-in for the reCAPTCHA Enterprise SDK (not served here; it needs Google's servers): the
// client is made here, and every execute fails because no verdict service can be reached.
package com.google.android.recaptcha

import android.app.Application

object Recaptcha {
    suspend fun getClient(application: Application, siteKey: String): Result<RecaptchaClient> =
        Result.success(RecaptchaClient(siteKey))
}

class RecaptchaClient internal constructor(private val siteKey: String) {
    suspend fun execute(action: RecaptchaAction): Result<String> =
        Result.failure(RecaptchaException("No reCAPTCHA service for key $siteKey, action ${action.action}"))
}

class RecaptchaAction private constructor(val action: String) {
    companion object {
        val LOGIN = RecaptchaAction("login")
    }
}

class RecaptchaException(message: String) : Exception(message)
