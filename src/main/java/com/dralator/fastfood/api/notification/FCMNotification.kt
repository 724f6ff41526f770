/*
 * Sends push messages through Firebase Cloud Messaging and shows incoming ones as local Android
 * notifications. pushFCMNotification posts a legacy-style body authorized by a server key over
 * HttpURLConnection and blocks its caller. sendNotificationToFCM builds an HTTP v1 "message" body
 * and posts it with OkHttp on a new thread, authorized by a bearer token that getAccessToken gets
 * from a service-account asset. showNotification posts the on-device notification on channel
 * "new_order", which setupChannels creates on Android O and later, and takes its vibration from
 * getVibrationPattern.
 */
package com.dralator.fastfood.api.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.auth.oauth2.GoogleCredentials
import com.google.common.collect.ImmutableList
import com.google.gson.Gson
import com.dralator.fastfood.BuildConfig
import com.dralator.fastfood.MainActivity
import com.dralator.fastfood.R
import com.dralator.fastfood.utils.Constant
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import java.util.Random
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject

object FCMNotification {
    /**
     * Posts one message to the single device in deviceIdKey (trimmed) at fcmUrl, with title and
     * text in both the "data" and "notification" objects. It runs on the calling thread, so on
     * Android it must be called off the main thread. Every exception is caught and printed, and
     * nothing is returned.
     */
    fun pushFCMNotification(deviceIdKey: String, authKey: String, fcmUrl: String, title: String?, text: String?) {
        try {
            println("FCM url : $fcmUrl")
            println("DeviceIdKey : $deviceIdKey")
            val url = URL(fcmUrl)
            val conn = url.openConnection() as HttpURLConnection
            conn.setUseCaches(false)
            conn.setDoInput(true)
            conn.setDoOutput(true)
            conn.requestMethod = "POST"
            conn.setRequestProperty("Authorization", "key=$authKey")
            conn.setRequestProperty("Content-Type", "application/json")
            val data = JSONObject()
            data.put("title", title)
            data.put("message", text)
            data.put("priority", "high")
            val info = JSONObject()
            info.put("data", data)
            info.put("to", deviceIdKey.trim())
            val notification = JSONObject()
            notification.put("title", title)
            notification.put("text", text)
            info.put("notification", notification)

            // All headers must be set before this point, because opening the output stream
            // connects and sends the request line and headers.
            val writer = OutputStreamWriter(conn.outputStream)
            // Send FCM message content.
            writer.write(info.toString())
            writer.flush()
            writer.close()
            // Reading responseCode completes the exchange and waits for the server's reply.
            val responseCode = "Response Code : " + conn.responseCode
            println(responseCode)
            // The body is read as ISO-8859-1 into content, which is then dropped. For an error
            // status, HttpURLConnection throws from inputStream, so that case ends in the catch
            // block.
            val inputStream = BufferedReader(InputStreamReader(conn.inputStream, "iso-8859-1"))
            val content = StringBuffer()
            while (true) {
                val result: String = inputStream.readLine() ?: break
                content.append(result)
            }
            inputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Loads service-account credentials from the app asset, scopes them to cloud-platform and
     * returns the OAuth2 access token string. Refreshing makes a network call, so this also
     * belongs off the main thread. On IOException it returns an empty string, which means no token
     * was obtained.
     */
    fun getAccessToken(cxt: Context): String {
        val firebaseMessagingScope = "https://www.googleapis.com/auth/cloud-platform"
        try {
            val inputStream = cxt.assets.open("saabrafast.json")
            val googleCredentials = GoogleCredentials
                .fromStream(inputStream)
                .createScoped(ImmutableList.of(firebaseMessagingScope))
            // Freshly loaded credentials hold no token, so this first refresh fetches one. Without
            // it accessToken would be null.
            googleCredentials.refreshIfExpired()
            return googleCredentials.accessToken.tokenValue
        } catch (e: IOException) {
            println("Error loading credentials: ${e.message}")
            return ""
        }
    }


    /**
     * Builds a v1 body of the form {"message": {token, notification, data, android?}} and returns
     * right after starting the send. The outcome is only logged.
     */
    @Throws(JSONException::class)
    fun sendNotificationToFCM(token: String, accessToken: String, title: String, body: String) {
        val notificationData = JSONObject()
        val messageObject = JSONObject()
        Log.e("TAG", "notifyImg : "+ Constant.appModel.notifyImg)

        messageObject.put("token", token)
        val notification = JSONObject()
        notification.put("title", title)
        notification.put("body", body)

        messageObject.put("notification", notification)

        // The data map repeats title and body and carries flags as the strings "true" and "high",
        // because FCM requires every data value to be a string.
        val data = JSONObject()
        data.put("title", title)
        data.put("body", body)
        data.put("message", body)
        data.put("sound", "alarm")
        data.put("priority", "high")
        data.put("show_order", "true")
        data.put("play_sound", "true")

        messageObject.put("data", data)

        // TextUtils.isEmpty is true for both null and "". The android block, with its high
        // priority, image, colour and sound, is therefore added only when notifyImg has text.
        if(!TextUtils.isEmpty(Constant.appModel.notifyImg)){
            val android = JSONObject()
            android.put("priority", "high")
            val androidNotification = JSONObject()
            androidNotification.put("image", Constant.appModel.notifyImg.toString())
            androidNotification.put("color", "#3074EA")
            androidNotification.put("sound", "alarm")
            androidNotification.put("default_sound", "false")
            android.put("notification", androidNotification)

            messageObject.put("android", android)

        }



        notificationData.put("message", messageObject)

        val client = OkHttpClient()
        Log.e("TAG", "payload : "+Gson().toJson(notificationData))
        // The sent JSON is notificationData itself. For example, title "Hi" and body "New order"
        // give {"message":{"token":…,"notification":{"title":"Hi","body":"New
        // order"},"data":{…}}}.
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaType(), notificationData.toString())
        val request = Request.Builder()
            .url(BuildConfig.FCM_BASE_URL + "v1/projects/YOUR_PROJECT_ID/messages:send")
            .addHeader("Authorization", "Bearer $accessToken")
            .addHeader("Content-Type", "application/json")
            .post(requestBody)
            .build()

        // execute() blocks until the response arrives, so each call runs it on its own new thread.
        // Failures there are caught and logged and never reach the caller.
        val thread = Thread {
            try {
                val response = client.newCall(request).execute()
                if (response.isSuccessful) {
                    Log.d("FCM", "Notification sent successfully")
                } else {
                    Log.d("FCM", "Failed to send notification: " + response.message)
                }
                println("Response Code: ${response.code}")
                println("Response Body: "+Gson().toJson(response.body))
            } catch (e: Exception) {
                Log.e("FCM", "Error: ${e.message}")
            }
        }

        thread.start()
    }


    /**
     * Shows a notification with a random id from 0 to 2999, so repeated calls usually stack. If
     * two calls draw the same id, the later one replaces the earlier. Tapping it opens
     * MainActivity and clears any activities above an existing instance.
     */
    fun showNotification(
        mContext: Context,
        title: String?,
        message: String?
    ) {
        val random = Random()
        var notificationId = random.nextInt(3000)

        val mBuilder = NotificationCompat.Builder(mContext, "new_order")
        val bigPictureStyle = NotificationCompat.BigPictureStyle()

        val intent = Intent(mContext, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // Every call uses request code 0 and an equal intent. FLAG_CANCEL_CURRENT therefore
        // cancels the PendingIntent held by earlier notifications from this method, and only the
        // newest one opens the app.
        val pendingIntent = PendingIntent.getActivity(
            mContext, 0,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )



        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val pattern: LongArray = getVibrationPattern(mContext)

        // The non-null assertion makes this throw if getBitmapImg returns null.
        val largeIcon: Bitmap = Constant.getBitmapImg(mContext, R.drawable.ic_food_cook)!!

        // display large image
        val bigPicture = BitmapFactory.decodeResource(
            mContext.resources,
            R.drawable.image4splas
        )
        bigPictureStyle.bigLargeIcon(largeIcon).bigPicture(bigPicture)
            .setBigContentTitle(title).setSummaryText(message)

        // Set notification color
        mBuilder.color = mContext.resources.getColor(R.color.greenDark, mContext.theme)

        // On Android O and later, the channel's settings govern sound, vibration and importance.
        // The builder's sound, vibrate and priority values apply only on older versions.
        val notification: Notification = mBuilder
            .setSmallIcon(R.drawable.ic_sabbra_logo)
            .setLargeIcon(largeIcon)
            .setTicker(title)
            .setWhen(Calendar.getInstance().timeInMillis)
            .setAutoCancel(true)
            .setVibrate(pattern)
            .setContentTitle(title)
            .setStyle(bigPictureStyle)
            .setContentText(message)
            .setSound(sound)
            .setContentIntent(pendingIntent)
            .setDefaults(Notification.DEFAULT_SOUND)
            .setPriority(Notification.PRIORITY_DEFAULT)
            .setCategory(NotificationCompat.CATEGORY_SOCIAL)
            .build()
        val notificationManager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The channel must exist before notify on O and later. Creating it again with the same id
        // keeps any settings the user has changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupChannels(notificationManager)
        }

        notificationManager.notify(notificationId, notification)
    }

    /**
     * Reads the comma-separated millisecond pattern from the manifest meta-data. For example,
     * "0,300,100,300," gives [0,300,100,300], because dropLastWhile removes the empty entry after
     * the trailing comma. Only NameNotFoundException is caught, so a non-numeric entry throws
     * NumberFormatException to the caller. Missing meta-data falls back to [0,500,200,500]: wait
     * 0, vibrate 500, pause 200, vibrate 500.
     */
    fun getVibrationPattern(context: Context) : LongArray{
        try {
            val json =  context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).
            metaData.getString("com.dralator.fastfood.notification.default_vibration")
            json?.let {
                return json.split(",").dropLastWhile { it.isEmpty() }.toTypedArray().map { it.toLong() }.toLongArray()
            }

        }catch (e: PackageManager.NameNotFoundException){
            e.printStackTrace()
        }
        return longArrayOf( 0, 500, 200, 500)
    }

    /**
     * The channel id "new_order" must match the one given to the builder in showNotification. If
     * the manager is null, nothing is created.
     */
    private fun setupChannels(notificationManager: NotificationManager?) {
        val name = "Dralator Order"
        val description = "Order notification"
        val importance = NotificationManager.IMPORTANCE_HIGH
        val mChannel = NotificationChannel("new_order", name, importance)
        mChannel.description = description
        mChannel.enableLights(true)
        mChannel.setLightColor(Color.BLUE)
        mChannel.enableVibration(true)
        mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        notificationManager?.createNotificationChannel(mChannel)
    }


}
