// Stand-in for the PhonePe intent SDK (billing; not served here): it never takes money. The
// payment intent opens TransactionActivity, which answers that nothing was paid.
package com.phonepe.intent.sdk.api;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.phonepe.intent.sdk.api.models.PhonePeEnvironment;

import java.util.ArrayList;
import java.util.List;

public final class PhonePe {
  private static String merchantId;
  private static String flowId;

  private PhonePe() {}

  public static boolean init(@NonNull Context context, @NonNull PhonePeEnvironment environment,
      @NonNull String merchantId, @Nullable String flowId) {
    PhonePe.merchantId = merchantId;
    PhonePe.flowId = flowId;
    return true;
  }

  public static void setFlowId(@NonNull String flowId) throws PhonePeInitException {
    check();
    PhonePe.flowId = flowId;
  }

  /** No UPI app can be asked on this device. */
  @NonNull
  public static List<UPIApplicationInfo> getUpiApps() throws PhonePeInitException {
    check();
    return new ArrayList<>();
  }

  @Nullable
  public static Intent getImplicitIntent(@NonNull Context context, @NonNull B2BPGRequest request,
      @NonNull String packageName) throws PhonePeInitException {
    check();
    return new Intent(context, TransactionActivity.class)
        .putExtra(TransactionActivity.EXTRA_MERCHANT_ID, merchantId)
        .putExtra(TransactionActivity.EXTRA_DATA, request.data)
        .putExtra(TransactionActivity.EXTRA_CHECKSUM, request.checksum)
        .putExtra(TransactionActivity.EXTRA_URL, request.url);
  }

  private static void check() throws PhonePeInitException {
    if (merchantId == null) throw new PhonePeInitException("PhonePe SDK is not initialized");
  }
}
