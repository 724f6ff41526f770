// Stand-in for the PhonePe intent SDK (billing; not served here).
package com.phonepe.intent.sdk.api;

import androidx.annotation.NonNull;

public class B2BPGRequestBuilder {
  private String data;
  private String checksum;
  private String url;

  @NonNull
  public B2BPGRequestBuilder setData(@NonNull String data) {
    this.data = data;
    return this;
  }

  @NonNull
  public B2BPGRequestBuilder setChecksum(@NonNull String checksum) {
    this.checksum = checksum;
    return this;
  }

  @NonNull
  public B2BPGRequestBuilder setUrl(@NonNull String url) {
    this.url = url;
    return this;
  }

  @NonNull
  public B2BPGRequest build() {
    return new B2BPGRequest(data, checksum, url);
  }
}
