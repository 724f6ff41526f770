// Stand-in for the PhonePe intent SDK (billing; not served here).
package com.phonepe.intent.sdk.api.models;

public enum PhonePeEnvironment {
  SANDBOX,
  RELEASE
}
