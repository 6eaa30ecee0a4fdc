/*
 * Sends an image from a content URI as an outgoing image message in a multipart POST. It reads the
 * API key, the address and the app's own number, copies the image into a cache file, then enqueues
 * the request so that PostImageMessageCallback handles the reply along with that file. Any
 * exception before enqueueing is logged, deletes the cache file and reaches the callback as a null
 * result with an error text.
 */
package com.evvodex.caller

import android.net.Uri
import android.util.Log
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject

suspend fun HttpService.postImageMessageCoroutine
    (imageUri: Uri, phoneNumber: String, caption:String, date: String, callback: (JSONObject?, String?) -> Unit) {

    // Known once written, so a failure before the call is handed on still deletes it.
    var tempImage: File? = null
    try {
        val apiKey = withContext(Dispatchers.IO) { repository.getApiKey()}.toString()
        val address = withContext(Dispatchers.IO) { repository.getAddress()  }.toString()
        // The async is awaited at once, so this acts like a direct call; a missing view model
        // gives an empty string, which triggers the repository lookup below.
        var myPhoneNumber = coroutineScope {
            async {
                historyViewModel?.getPhoneNumber() ?: "" // Empty string as a fallback value
            }.await()
        }
        if(myPhoneNumber.isEmpty()) {
            Log.d("HttpService", "phoneNumber is empty")
            myPhoneNumber = withContext(Dispatchers.IO) { repository.getPhoneNumber()  }.toString()
        }

        // The address becomes the subdomain of the endpoint, and an empty address selects a fixed
        // fallback host.
        var urlString = "https://$address.quanovex.pl/api/v1/mediahistory"
        if(address == ""){
            urlString = "https://err.quanovex.pl/api/v1/mediahistory"
        }

        val boundary = "----WebKitFormBoundary${UUID.randomUUID()}"
        val mediaType = "multipart/form-data; boundary=$boundary".toMediaType()

        val imageStream = context.contentResolver.openInputStream(imageUri)
        val imageFile = File(context.cacheDir, "temp_image_${System.currentTimeMillis()}.jpg")
        tempImage = imageFile
        // If the resolver returns a null stream, no bytes are copied and the cache file is left
        // unwritten.
        imageStream?.use { input ->
            imageFile.outputStream().use { output ->
                input.copyTo(output)
            }
        }

        // Both numbers lose a leading +48, so +48123456789 is sent as 123456789, while numbers
        // without that prefix pass unchanged.
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("phone_number", phoneNumber.removePrefix("+48"))
            .addFormDataPart("caption", caption)
            .addFormDataPart("date", date)
            .addFormDataPart("type", "outgoing")
            .addFormDataPart("app_phone_number", myPhoneNumber.removePrefix("+48"))
            .addFormDataPart("message_type", "image")
            .addFormDataPart("image", imageFile.name, imageFile.asRequestBody("image/jpeg".toMediaType()))
            .build()

        val request = Request.Builder()
            .url(urlString)
            .addHeader("apiKey", apiKey)
            .post(requestBody)
            .build()

        // The file is not deleted here because the request body reads from it when the call runs.
        client.newCall(request).enqueue(PostImageMessageCallback(this, callback, imageFile))

    } catch (e: Exception) {
        Log.e("HttpService", "Error in postImageMessage: ${e.message}")
        tempImage?.delete()
        callback(null, "Wystąpił błąd: ${e.message}")
    }

}
