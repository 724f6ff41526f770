// Stand-in for the PhonePe app's payment screen (billing; not served here): no money is ever
// taken, so it closes at once with RESULT_CANCELED and the caller's status check finds the
// transaction unpaid.
package com.phonepe.intent.sdk.api;

import android.app.Activity;
import android.os.Bundle;

public class TransactionActivity extends Activity {
  static final String EXTRA_MERCHANT_ID = "merchantId";
  static final String EXTRA_DATA = "data";
  static final String EXTRA_CHECKSUM = "checksum";
  static final String EXTRA_URL = "url";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setResult(RESULT_CANCELED);
    finish();
  }
}
