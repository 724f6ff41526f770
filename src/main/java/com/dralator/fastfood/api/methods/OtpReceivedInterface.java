/*
 * Declares three callbacks: an incoming Intent, an OTP string, and a timeout.
 */
package com.dralator.fastfood.api.methods;

import android.content.Intent;

public interface OtpReceivedInterface {
    void onOtpReceivedIntent(Intent intent);
    void onOtpReceived(String otp);
    void onOtpTimeout();
}
