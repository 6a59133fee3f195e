/*
 * Gathers consent and privacy flags from PrivacySettings into a "regs" object, wraps it with
 * device, app and SDK-key fields, and POSTs it to the regulations endpoint under the SDK base URL.
 * On HTTP 200 with success true, a non-empty managed_device_id replaces the stored one and the
 * whole response goes to RegulationsProcessor. Other outcomes are logged, and exceptions from the
 * request, parsing or processing are caught instead of propagating.
 */
package net.dorvitia.obfuscated;

import java.net.HttpURLConnection;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class RegulationsRequest extends AdRequestPayload {
   @Override
   public final JSONObject toJson() {
      // Both branches below build the same payload and differ only in gdpr, which takes the GDPR
      // consent value when it is non-null and false otherwise.
      PrivacySettings settings = PrivacySettings.getInstance();
      final JSONObject regs = new JSONObject();
      boolean defaultConsent = false;
      ConsentValue consent = settings.getGdprConsent();
      boolean flag;
      Boolean flagValue;
      if (consent != null) {
         flagValue = consent.getValue();
         if (flagValue != null) {
            flag = flagValue;
            JsonUtil.put(regs, "gdpr", flag);
            // A missing cgdpr consent, or one whose value is null, is sent as false;
            // below_consent_age follows the same fallback.
            consent = settings.getCgdprConsent();
            if (consent == null) {
               flagValue = null;
            } else {
               flagValue = consent.getValue();
            }

            if (flagValue != null) {
               flag = flagValue;
            } else {
               flag = false;
            }

            JsonUtil.put(regs, "cgdpr", flag);
            consent = settings.getBelowConsentAge();
            if (consent == null) {
               flagValue = null;
            } else {
               flagValue = consent.getValue();
            }

            if (flagValue != null) {
               flag = flagValue;
            } else {
               flag = false;
            }

            JsonUtil.put(regs, "below_consent_age", flag);
            String usPrivacy = settings.getUsPrivacy();
            if (usPrivacy == null) {
               // Substituting an empty string keeps the us_privacy key present even when nothing
               // is set.
               usPrivacy = "";
            }

            JsonUtil.put(regs, "us_privacy", usPrivacy);
            JsonUtil.put(regs, "ad_tracking_enabled", AdvertisingIdProvider.INSTANCE.isAdTrackingEnabled());
            consent = settings.getPackageUsageStatsConsent();
            // defaultConsent is false, so package_usage_stats_consent is false unless a non-null
            // consent value is stored.
            flag = defaultConsent;
            if (consent != null) {
               flagValue = consent.getValue();
               flag = defaultConsent;
               if (flagValue != null) {
                  flag = flagValue;
               }
            }

            JsonUtil.put(regs, "package_usage_stats_consent", flag);
            JSONObject payload = new JSONObject();
            JsonUtil.put(payload, "managed_device_id", DeviceIdStore.INSTANCE.getManagedDeviceId());
            AppConfig appConfig = AppConfig.INSTANCE;
            JsonUtil.put(payload, "app_id", appConfig.getAppId());
            // Whole seconds since the epoch, truncated; for example 12,345 ms becomes 12.
            JsonUtil.put(payload, "timestamp", System.currentTimeMillis() / 1000L);
            JsonUtil.put(payload, "publisher_sdk_key", appConfig.getPublisherSdkKey());
            // The flags travel nested under "regs", beside the identifying fields at the top
            // level.
            JsonUtil.put(payload, "regs", regs);
            return payload;
         }
      }

      // Reached when the GDPR consent or its value is null, so gdpr is sent as false; everything
      // after matches the branch above.
      flag = false;
      JsonUtil.put(regs, "gdpr", flag);
      consent = settings.getCgdprConsent();
      if (consent == null) {
         flagValue = null;
      } else {
         flagValue = consent.getValue();
      }

      if (flagValue != null) {
         flag = flagValue;
      } else {
         flag = false;
      }

      JsonUtil.put(regs, "cgdpr", flag);
      consent = settings.getBelowConsentAge();
      if (consent == null) {
         flagValue = null;
      } else {
         flagValue = consent.getValue();
      }

      if (flagValue != null) {
         flag = flagValue;
      } else {
         flag = false;
      }

      JsonUtil.put(regs, "below_consent_age", flag);
      String usPrivacy = settings.getUsPrivacy();
      if (usPrivacy == null) {
         usPrivacy = "";
      }

      JsonUtil.put(regs, "us_privacy", usPrivacy);
      JsonUtil.put(regs, "ad_tracking_enabled", AdvertisingIdProvider.INSTANCE.isAdTrackingEnabled());
      consent = settings.getPackageUsageStatsConsent();
      flag = defaultConsent;
      if (consent != null) {
         flagValue = consent.getValue();
         flag = defaultConsent;
         if (flagValue != null) {
            flag = flagValue;
         }
      }

      JsonUtil.put(regs, "package_usage_stats_consent", flag);
      JSONObject payload = new JSONObject();
      JsonUtil.put(payload, "managed_device_id", DeviceIdStore.INSTANCE.getManagedDeviceId());
      AppConfig appConfig = AppConfig.INSTANCE;
      JsonUtil.put(payload, "app_id", appConfig.getAppId());
      JsonUtil.put(payload, "timestamp", System.currentTimeMillis() / 1000L);
      JsonUtil.put(payload, "publisher_sdk_key", appConfig.getPublisherSdkKey());
      JsonUtil.put(payload, "regs", regs);
      return payload;
   }

   /**
    * The path is appended with no separator, so a base URL ending in "/" yields
    * "<base>api/set_regulations".
    */
   public final String getRegulationsUrl() {
      StringBuilder url = new StringBuilder();
      url.append(SdkRuntime.getInstance().getBaseUrl());
      url.append("api/set_regulations");
      return url.toString();
   }

   public final void sendRegulations() {
      try {
         String url = this.getRegulationsUrl();
         // The body is the serialized toJson payload, sent with the headers from the base request
         // class.
         HttpResponse response = HttpClient.post(this.getHeaders(), url, this.toJson().toString());
         int status = response.statusCode;
         // Only 200 is handled as a response to read; any other status, 201 or 204 included, falls
         // through to the HTTP error log with its body.
         if (status == HttpURLConnection.HTTP_OK) {
            String body = response.body;
            if (body != null) {
               // Breaking out of this labelled block lands on the "Failed to update regulations"
               // log, which happens when success is absent or false.
               successPath: {
                  try {
                     JSONObject result = new JSONObject(body);
                     // The body variable is reused for the server's message field, defaulting to
                     // empty, so the failure log prints that message and not the raw JSON.
                     body = result.optString("message", "");
                     if (!result.optBoolean("success", false)) {
                        break successPath;
                     }

                     // An empty id keeps the stored one.
                     String managedDeviceId = result.optString("managed_device_id", "");
                     Intrinsics.checkNotNull(managedDeviceId);
                     if (managedDeviceId.length() > 0) {
                        DeviceIdStore.INSTANCE.setManagedDeviceId(managedDeviceId);
                     }

                     StringBuilder message = new StringBuilder();
                     message.append("Regulations success: ");
                     message.append(body);
                     message.append(" managed_device_id: ");
                     message.append(managedDeviceId);
                     message.append(" appUsage: ");
                     // optString with no fallback gives an empty string when app_usage is absent.
                     message.append(result.optString("app_usage"));
                     SdkLogger.info(message.toString());
                     RegulationsProcessor.process(SdkRuntime.getInstance().getContext(), result, false);
                     // Returning here skips the failure log that follows the labelled block.
                     return;
                  } catch (Exception parseError) {
                     StringBuilder message = new StringBuilder();
                     message.append("Failed to parse regulations response: ");
                     message.append(parseError.getMessage());
                     SdkLogger.error(message.toString());
                     return;
                  }
               }

               StringBuilder message = new StringBuilder();
               message.append("Failed to update regulations, message: ");
               message.append(body);
               SdkLogger.error(message.toString());
               return;
            }

            // An empty response body is ignored.
            return;
         }

         StringBuilder message = new StringBuilder();
         message.append("Failed to request regulations - HTTP ");
         message.append(status);
         message.append(": ");
         message.append(response.body);
         SdkLogger.error(message.toString());
      } catch (Exception requestError) {
         StringBuilder message = new StringBuilder();
         message.append("Failed to request regulations - ");
         message.append(requestError.getMessage());
         SdkLogger.error(message.toString());
      }
   }
}
