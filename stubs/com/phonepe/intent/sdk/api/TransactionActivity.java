// Stand-in for the PhonePe app's payment screen (billing; not served here): it hands the signed
// pay request to the PhonePe API whose address the manifest meta-data
// "com.phonepe.intent.sdk.api.host" names, takes no money, and closes with RESULT_CANCELED, so the
// caller's status check finds the transaction unpaid.
package com.phonepe.intent.sdk.api;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class TransactionActivity extends Activity {
  static final String EXTRA_MERCHANT_ID = "merchantId";
  static final String EXTRA_DATA = "data";
  static final String EXTRA_CHECKSUM = "checksum";
  static final String EXTRA_URL = "url";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String data = getIntent().getStringExtra(EXTRA_DATA);
    String checksum = getIntent().getStringExtra(EXTRA_CHECKSUM);
    String path = getIntent().getStringExtra(EXTRA_URL);
    new Thread(() -> {
      try {
        ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        HttpURLConnection connection = (HttpURLConnection) new URL(info.metaData.getString("com.phonepe.intent.sdk.api.host") + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("X-VERIFY", checksum);
        try (OutputStream out = connection.getOutputStream()) {
          out.write(("{\"request\":\"" + data + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        Log.d("PhonePe", "pay request answered " + connection.getResponseCode());
      } catch (Exception e) {
        Log.e("PhonePe", "pay request failed", e);
      }
      runOnUiThread(() -> {
        setResult(RESULT_CANCELED);
        finish();
      });
    }).start();
  }
}
