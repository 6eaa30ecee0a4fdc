/*
 * Wraps a remote contacts REST API for the dialer. Each public suspend method reads the API key
 * and address from the shared PersonItemRepository, builds a URL on a host derived from that
 * address, sends the request with OkHttp on the IO dispatcher, and turns the JSON reply into
 * ContactModel values. Every outcome is returned as a Result rather than thrown. Non-2xx replies
 * go through handleErrorResponse, which closes the response and maps the status code to an
 * exception. When the dummy-data flag is set, the read, toggle and delete calls answer from a
 * fixed in-memory list without touching the network, and add and update return their validated
 * input.
 */
package com.evvodex.caller.contacts

import android.content.Context
import android.util.Log
import android.util.Patterns
import com.evvodex.caller.DialerApplication
import com.evvodex.caller.database.PersonItemRepository
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps one OkHttpClient and one repository reference for its lifetime, so reusing a single
 * instance shares the client's connection pool across all calls.
 */
class ContactsApiService(private val context: Context) {
    private val TAG = "ContactsApiService"
    /**
     * Connect, read and write each time out after 30 seconds; a timeout surfaces as an IOException
     * that the calling method's catch turns into a failed Result.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()
    /**
     * The application context must be a DialerApplication; any other Application class makes this
     * cast throw ClassCastException when the service is constructed.
     */
    private val repository: PersonItemRepository =
        (context.applicationContext as DialerApplication).personRepository

    // Flaga dla testowania z danymi mockowymi
    private val USE_DUMMY_DATA = false

    /**
     * Fetches one page of contacts; the reply must be an object holding a "data" array and a
     * "pagination" object. For example limit=50, offset=100 asks for entries after the first 100;
     * if pagination lacks "limit" or "offset", the requested 50 and 100 are echoed back, and
     * hasMore defaults to false.
     */
    suspend fun getContacts(limit: Int = 100, offset: Int = 0): Result<ContactsPaginationModel> = withContext(Dispatchers.IO) {
        try {
            // With the flag set, the whole dummy list comes back as a single page whatever limit
            // and offset ask for, and hasMore is false so paging stops.
            if (USE_DUMMY_DATA) {
                val dummyContacts = getDummyContacts()
                return@withContext Result.success(
                    ContactsPaginationModel(
                        contacts = dummyContacts,
                        totalCount = dummyContacts.size.toString(),
                        limit = limit,
                        offset = offset,
                        hasMore = false
                    )
                )
            }

            // Both values are fetched from the repository on each call rather than cached in this
            // class.
            val apiKey = repository.getApiKey()
            val address = repository.getAddress()

            // Null and empty are treated alike; either missing value fails the call before any
            // request is built.
            if (apiKey.isNullOrEmpty() || address.isNullOrEmpty()) {
                // The key is masked whenever it is present, so only a null or empty key is printed
                // as is.
                Log.e(TAG, "Brak klucza API lub adresu - apiKey=${if (apiKey.isNullOrEmpty()) apiKey else "***"}, address=$address")
                return@withContext Result.failure(Exception("Brak klucza API lub adresu"))
            }

            // The address becomes the leftmost host label, and limit and offset are inserted as
            // decimal integers.
            val url = "https://$address.quanovex.pl/api/v1/contacts?limit=$limit&offset=$offset"
            Log.d(TAG, "Making request to: $url")

            val request = Request.Builder()
                .url(url)
                .addHeader("apiKey", apiKey)
                .get()
                .build()

            // execute() blocks until the reply arrives or a timeout fires; running inside
            // withContext(Dispatchers.IO) keeps that wait off the caller's thread.
            val response = client.newCall(request).execute()

            Log.d(TAG, "Response code: ${response.code}")
            Log.d(TAG, "Response message: ${response.message}")

            if (!response.isSuccessful) {
                Log.e(TAG, "Request failed with code: ${response.code}")
                // Podgląd treści, aby handleErrorResponse mógł ją jeszcze odczytać
                val errorBody = response.peekBody(Long.MAX_VALUE).string()
                Log.e(TAG, "Error body: $errorBody")
                // handleErrorResponse closes the response, so nothing after this return may touch
                // it.
                return@withContext handleErrorResponse(response)
            }

            // string() consumes and closes the body, so it can be read only once; the text is kept
            // in responseBody for both logging and parsing.
            val responseBody = response.body?.string()
            Log.d(TAG, "Response body: $responseBody")

            if (responseBody != null) {
                // A reply that is not a JSON object, or one missing "data" or "pagination", throws
                // JSONException, which the catch below turns into a failed Result.
                val jsonResponse = JSONObject(responseBody)
                // API zwraca obiekt z polem "data", które zawiera tablicę kontaktów
                val dataArray = jsonResponse.getJSONArray("data")
                Log.d(TAG, "Found ${dataArray.length()} contacts in data array")

                val contacts = parseContactsFromJson(dataArray)

                // Pobieranie metadanych paginacji
                val paginationObj = jsonResponse.getJSONObject("pagination")
                // total_count stays a string: optString turns a numeric JSON value into its text,
                // so 42 becomes "42", and an absent key gives "0".
                val totalCount = paginationObj.optString("total_count", "0")

                val paginationModel = ContactsPaginationModel(
                    contacts = contacts,
                    totalCount = totalCount,
                    limit = paginationObj.optInt("limit", limit),
                    offset = paginationObj.optInt("offset", offset),
                    hasMore = paginationObj.optBoolean("has_more", false)
                )

                Log.d(TAG, "Successfully parsed ${contacts.size} contacts")
                return@withContext Result.success(paginationModel)
            } else {
                // A successful status with no body fails here, whereas updateContact treats the
                // same case as success.
                Log.e(TAG, "Response body is null")
                return@withContext Result.failure(Exception("Pusta odpowiedź z serwera"))
            }
        } catch (e: Exception) {
            // Exceptions from the network, the repository or JSON parsing all end here and are
            // returned as the failure, not rethrown.
            Log.e(TAG, "Exception in getContacts: ${e.message}")
            Log.e(TAG, "Exception stacktrace:", e)
            Result.failure(e)
        }
    }
    /**
     * Builds ContactModel values in array order, and an empty array gives an empty list. Each
     * element must be a JSON object, or getJSONObject throws and the whole page fails. Missing
     * text fields default to an empty string; note is null when the key is absent or holds JSON
     * null, while the image and last-call fields are null only when the key is absent.
     */
    private fun parseContactsFromJson(jsonArray: JSONArray): List<ContactModel> {
        val contacts = mutableListOf<ContactModel>()
        for (i in 0 until jsonArray.length()) {
            val jsonContact = jsonArray.getJSONObject(i)

            val id = jsonContact.optString("id", "")
            val name = jsonContact.optString("name", "")
            val phone = jsonContact.optString("phone", "")
            val email = jsonContact.optString("email", "")
            val note = if (jsonContact.has("note") && !jsonContact.isNull("note")) jsonContact.optString("note") else null
            val isFavorite = jsonContact.optBoolean("isFavorite", false)
            val imageUrl = if (jsonContact.has("imageUrl")) jsonContact.optString("imageUrl") else null
            // The server key lastCallDate is stored in the model's lastCallDateTime.
            val lastCallDate = if (jsonContact.has("lastCallDate")) jsonContact.optString("lastCallDate") else null
            val lastCallDuration = if (jsonContact.has("lastCallDuration")) jsonContact.optString("lastCallDuration") else null
            val lastCallType = if (jsonContact.has("lastCallType")) jsonContact.optString("lastCallType") else null

            contacts.add(
                ContactModel(
                    id = id,
                    name = name,
                    phone = phone,
                    email = email,
                    note = note,
                    imageUrl = imageUrl,
                    isFavorite = isFavorite,
                    lastCallDateTime = lastCallDate,
                    lastCallDuration = lastCallDuration,
                    lastCallType = lastCallType
                )
            )
        }
        return contacts
    }
    /**
     * Loads one contact. Unlike the list call, the reply is the bare contact object, not wrapped
     * in "data"; it is parsed with the same field rules as parseContactsFromJson.
     */
    suspend fun getContactById(contactId: String): Result<ContactModel> = withContext(Dispatchers.IO) {
        try {
            if (USE_DUMMY_DATA) {
                // Ids are compared exactly; an id not in the fixed list yields a failure rather
                // than an empty model.
                val contact = getDummyContacts().find { it.id == contactId }
                return@withContext if (contact != null) {
                    Result.success(contact)
                } else {
                    Result.failure(Exception("Kontakt nie został znaleziony"))
                }
            }

            val apiKey = repository.getApiKey()
            val address = repository.getAddress()

            if (apiKey.isNullOrEmpty() || address.isNullOrEmpty()) {
                return@withContext Result.failure(Exception("Brak klucza API lub adresu"))
            }

            val url = "https://$address.quanovex.pl/api/v1/contacts/$contactId"

            val request = Request.Builder()
                .url(url)
                .addHeader("apiKey", apiKey)
                .get()
                .build()

            val response = client.newCall(request).execute()

            if (!response.isSuccessful) {
                return@withContext handleErrorResponse(response)
            }

            val responseBody = response.body?.string()
            if (responseBody != null) {
                val jsonContact = JSONObject(responseBody)
                val id = jsonContact.optString("id", "")
                val name = jsonContact.optString("name", "")
                val phone = jsonContact.optString("phone", "")
                val email = jsonContact.optString("email", "")
                val note = if (jsonContact.has("note") && !jsonContact.isNull("note")) jsonContact.optString("note") else null
                val isFavorite = jsonContact.optBoolean("isFavorite", false)
                val imageUrl = if (jsonContact.has("imageUrl")) jsonContact.optString("imageUrl") else null
                val lastCallDate = if (jsonContact.has("lastCallDate")) jsonContact.optString("lastCallDate") else null
                val lastCallDuration = if (jsonContact.has("lastCallDuration")) jsonContact.optString("lastCallDuration") else null
                val lastCallType = if (jsonContact.has("lastCallType")) jsonContact.optString("lastCallType") else null

                val contact = ContactModel(
                    id = id,
                    name = name,
                    phone = phone,
                    email = email,
                    note = note,
                    imageUrl = imageUrl,
                    isFavorite = isFavorite,
                    lastCallDateTime = lastCallDate,
                    lastCallDuration = lastCallDuration,
                    lastCallType = lastCallType
                )
                Result.success(contact)
            } else {
                Result.failure(Exception("Pusta odpowiedź z serwera"))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error fetching contact by ID: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * Validates, then POSTs a new contact. Validation runs before the dummy-data check and the
     * credential check, so invalid input is rejected even when no request would be sent. A blank
     * name or phone fails with IllegalArgumentException; email is optional, but when not blank it
     * must match the platform email pattern.
     */
    suspend fun addContact(model: ContactModel): Result<ContactModel> = withContext(Dispatchers.IO) {
        try {
            // Walidacja danych wejściowych
            if (model.name.isBlank()) {
                return@withContext Result.failure(IllegalArgumentException("Nazwa nie może być pusta"))
            }

            if (model.phone.isBlank()) {
                return@withContext Result.failure(IllegalArgumentException("Numer telefonu nie może być pusty"))
            }

            if (model.email.isNotBlank() && !isValidEmail(model.email)) {
                return@withContext Result.failure(IllegalArgumentException("Niepoprawny format email"))
            }

            if (USE_DUMMY_DATA) {
                // The fake id comes from the current time in milliseconds, so two adds within the
                // same millisecond get the same id.
                return@withContext Result.success(model.copy(
                    id = "new-${System.currentTimeMillis()}"
                ))
            }

            val apiKey = repository.getApiKey()
            val address = repository.getAddress()

            if (apiKey.isNullOrEmpty() || address.isNullOrEmpty()) {
                return@withContext Result.failure(Exception("Brak klucza API lub adresu"))
            }

            val url = "https://$address.quanovex.pl/api/v1/contacts"

            val json = JSONObject().apply {
                put("name", model.name)
                // Every "+48" occurrence is removed, not only a leading one, and the ends are
                // trimmed; for example "+48 12 34" becomes "12 34", with its inner space kept.
                put("phone", model.phone.replace("+48", "").trim()) // Usuń prefiks i białe znaki
                // A blank email is left out of the body, while a null or empty note is sent as
                // explicit JSON null, so the note key is present in every add request.
                if (model.email.isNotBlank()) {
                    put("email", model.email)
                }
                if (!model.note.isNullOrEmpty()) {
                    put("note", model.note)
                } else {
                    put("note", JSONObject.NULL)
                }
                put("isFavorite", model.isFavorite)
            }

            // The media type carries charset=utf-8, so the serialized JSON is encoded as UTF-8.
            val requestBody = json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

            val request = Request.Builder()
                .url(url)
                .addHeader("apiKey", apiKey)
                .addHeader("Content-Type", "application/json")
                .post(requestBody)
                .build()

            val response = client.newCall(request).execute()

            if (!response.isSuccessful) {
                return@withContext handleErrorResponse(response)
            }

            val responseBody = response.body?.string()
            if (responseBody != null) {
                val jsonResponse = JSONObject(responseBody)

                // id falls back to an empty string when the reply lacks it. Name, phone, email and
                // isFavorite fall back to the submitted model, and the phone fallback is the
                // unstripped input. Note and the remaining fields fall back to null.
                val id = jsonResponse.optString("id", "")
                val name = jsonResponse.optString("name", model.name)
                val phone = jsonResponse.optString("phone", model.phone)
                val email = jsonResponse.optString("email", model.email)
                val note = if (jsonResponse.has("note") && !jsonResponse.isNull("note")) jsonResponse.optString("note") else null
                val isFavorite = jsonResponse.optBoolean("isFavorite", model.isFavorite)
                val imageUrl = if (jsonResponse.has("imageUrl")) jsonResponse.optString("imageUrl") else null
                val lastCallDate = if (jsonResponse.has("lastCallDate")) jsonResponse.optString("lastCallDate") else null
                val lastCallDuration = if (jsonResponse.has("lastCallDuration")) jsonResponse.optString("lastCallDuration") else null
                val lastCallType = if (jsonResponse.has("lastCallType")) jsonResponse.optString("lastCallType") else null

                val newContact = ContactModel(
                    id = id,
                    name = name,
                    phone = phone,
                    email = email,
                    note = note,
                    imageUrl = imageUrl,
                    isFavorite = isFavorite,
                    lastCallDateTime = lastCallDate,
                    lastCallDuration = lastCallDuration,
                    lastCallType = lastCallType
                )

                Result.success(newContact)
            } else {
                Result.failure(Exception("Pusta odpowiedź z serwera"))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error adding contact: ${e.message}")
            // The message goes to the error log; the full stack trace is logged only at debug
            // level.
            Log.d(TAG, "Error adding contact",e)
            Result.failure(e)
        }
    }

    /**
     * Sends the full contact with PUT to the path of model.id, using the same validation and body
     * rules as addContact. Unlike addContact, nearly every field of the reply falls back to the
     * submitted model, including id, imageUrl and the last-call fields, so a partial reply keeps
     * the local values. Note is the exception and becomes null when the reply lacks it.
     */
    suspend fun updateContact(model: ContactModel): Result<ContactModel> = withContext(Dispatchers.IO) {
        try {
            // Walidacja danych wejściowych
            if (model.name.isBlank()) {
                return@withContext Result.failure(IllegalArgumentException("Nazwa nie może być pusta"))
            }
            if (model.phone.isBlank()) {
                return@withContext Result.failure(IllegalArgumentException("Numer telefonu nie może być pusty"))
            }
            if (model.email.isNotBlank() && !isValidEmail(model.email)) {
                return@withContext Result.failure(IllegalArgumentException("Niepoprawny format email"))
            }

            if (USE_DUMMY_DATA) {
                // W trybie testowym, po prostu zwracamy przekazany model
                return@withContext Result.success(model)
            }

            val apiKey = repository.getApiKey()
            val address = repository.getAddress()

            if (apiKey.isNullOrEmpty() || address.isNullOrEmpty()) {
                return@withContext Result.failure(Exception("Brak klucza API lub adresu"))
            }

            // Utworzenie URL żądania
            val url = "https://$address.quanovex.pl/api/v1/contacts/${model.id}"

            // Przygotowanie obiektu JSON z danymi kontaktu
            val json = JSONObject().apply {
                put("name", model.name)
                put("phone", model.phone.replace("+48", "").trim()) // Usuń prefiks i białe znaki
                if (model.email.isNotBlank()) {
                    put("email", model.email)
                }
                if (!model.note.isNullOrEmpty()) {
                    put("note", model.note)
                } else {
                    put("note", JSONObject.NULL)
                }
                put("isFavorite", model.isFavorite)
            }

            // The logged body holds name, phone, email, note and the favourite flag; the API key
            // travels only in the header.
            Log.d(TAG, "Updating contact with JSON: $json")

            // Przygotowanie body żądania
            val requestBody = json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

            // Budowanie żądania HTTP
            val request = Request.Builder()
                .url(url)
                .addHeader("apiKey", apiKey)
                .addHeader("Content-Type", "application/json")
                .put(requestBody)
                .build()

            // Wykonanie żądania
            val response = client.newCall(request).execute()

            if (!response.isSuccessful) {
                return@withContext handleErrorResponse(response)
            }

            val responseBody = response.body?.string()
            if (responseBody != null) {
                val jsonResponse = JSONObject(responseBody)
                Log.d(TAG, "API Response: $responseBody")

                // For example, a reply of {"name":"B"} keeps the submitted id, phone, email,
                // favourite flag and last-call fields, sets name to "B" and sets note to null.
                val id = jsonResponse.optString("id", model.id)
                val name = jsonResponse.optString("name", model.name)
                val phone = jsonResponse.optString("phone", model.phone)
                val email = jsonResponse.optString("email", model.email)
                val note = if (jsonResponse.has("note") && !jsonResponse.isNull("note")) jsonResponse.optString("note") else null
                val isFavorite = jsonResponse.optBoolean("isFavorite", model.isFavorite)
                val imageUrl = if (jsonResponse.has("imageUrl")) jsonResponse.optString("imageUrl") else model.imageUrl
                val lastCallDate = if (jsonResponse.has("lastCallDate")) jsonResponse.optString("lastCallDate") else model.lastCallDateTime
                val lastCallDuration = if (jsonResponse.has("lastCallDuration")) jsonResponse.optString("lastCallDuration") else model.lastCallDuration
                val lastCallType = if (jsonResponse.has("lastCallType")) jsonResponse.optString("lastCallType") else model.lastCallType

                // Tworzenie obiektu ContactModel na podstawie odpowiedzi
                val updatedContact = ContactModel(
                    id = id,
                    name = name,
                    phone = phone,
                    email = email,
                    note = note,
                    imageUrl = imageUrl,
                    isFavorite = isFavorite,
                    lastCallDateTime = lastCallDate,
                    lastCallDuration = lastCallDuration,
                    lastCallType = lastCallType
                )
                Log.d(TAG, "Parsed updated contact: ${updatedContact.toString()}")
                Result.success(updatedContact)
            } else {
                // Jeśli odpowiedź jest pusta, ale status HTTP był pomyślny, zwracamy model, który był wysłany
                Result.success(model)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error updating contact: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * Changes only the favourite flag with a PUT whose body has the single key isFavorite. No
     * model is passed in, so missing text fields in the reply become empty strings rather than
     * earlier values; a complete ContactModel needs a reply that echoes the whole contact.
     */
    suspend fun toggleFav(contactId: String, isFavorite: Boolean): Result<ContactModel> = withContext(Dispatchers.IO) {
        try {
            if (USE_DUMMY_DATA) {
                val contact = getDummyContacts().find { it.id == contactId }
                return@withContext if (contact != null) {
                    // copy returns a new object and getDummyContacts builds a fresh list on each
                    // call, so later dummy reads still show the old flag.
                    Result.success(contact.copy(isFavorite = isFavorite))
                } else {
                    Result.failure(Exception("Kontakt nie został znaleziony"))
                }
            }

            val apiKey = repository.getApiKey()
            val address = repository.getAddress()

            if (apiKey.isNullOrEmpty() || address.isNullOrEmpty()) {
                return@withContext Result.failure(Exception("Brak klucza API lub adresu"))
            }

            val url = "https://$address.quanovex.pl/api/v1/contacts/$contactId"

            // Wysyłamy tylko parametr isFavorite
            val json = JSONObject().apply {
                put("isFavorite", isFavorite)
            }

            val requestBody = json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

            val request = Request.Builder()
                .url(url)
                .addHeader("apiKey", apiKey)
                .addHeader("Content-Type", "application/json")
                .put(requestBody)
                .build()

            val response = client.newCall(request).execute()

            if (!response.isSuccessful) {
                return@withContext handleErrorResponse(response)
            }

            val responseBody = response.body?.string()
            if (responseBody != null) {
                val jsonResponse = JSONObject(responseBody)

                // Only id and isFavorite have meaningful fallbacks: the requested contactId and
                // the requested flag.
                val id = jsonResponse.optString("id", contactId)
                val name = jsonResponse.optString("name", "")
                val phone = jsonResponse.optString("phone", "")
                val email = jsonResponse.optString("email", "")
                val note = if (jsonResponse.has("note") && !jsonResponse.isNull("note")) jsonResponse.optString("note") else null
                val isFav = jsonResponse.optBoolean("isFavorite", isFavorite)
                val imageUrl = if (jsonResponse.has("imageUrl")) jsonResponse.optString("imageUrl") else null
                val lastCallDate = if (jsonResponse.has("lastCallDate")) jsonResponse.optString("lastCallDate") else null
                val lastCallDuration = if (jsonResponse.has("lastCallDuration")) jsonResponse.optString("lastCallDuration") else null
                val lastCallType = if (jsonResponse.has("lastCallType")) jsonResponse.optString("lastCallType") else null

                val updatedContact = ContactModel(
                    id = id,
                    name = name,
                    phone = phone,
                    email = email,
                    note = note,
                    imageUrl = imageUrl,
                    isFavorite = isFav,
                    lastCallDateTime = lastCallDate,
                    lastCallDuration = lastCallDuration,
                    lastCallType = lastCallType
                )
                Result.success(updatedContact)
            } else {
                Result.failure(Exception("Pusta odpowiedź z serwera"))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error toggling favorite: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * Sends DELETE for one id. Every success path returns true, so a failure is reported only
     * through a failed Result, never through false.
     */
    suspend fun deleteContact(contactId: String): Result<Boolean> = withContext(Dispatchers.IO) {
        try {
            if (USE_DUMMY_DATA) {
                return@withContext Result.success(true)
            }

            val apiKey = repository.getApiKey()
            val address = repository.getAddress()

            if (apiKey.isNullOrEmpty() || address.isNullOrEmpty()) {
                return@withContext Result.failure(Exception("Brak klucza API lub adresu"))
            }

            val url = "https://$address.quanovex.pl/api/v1/contacts/$contactId"

            val request = Request.Builder()
                .url(url)
                .addHeader("apiKey", apiKey)
                .delete()
                .build()

            val response = client.newCall(request).execute()

            // Any 2xx status counts as deleted; the response body is not read, only closed.
            if (!response.isSuccessful) {
                return@withContext handleErrorResponse(response)
            }
            // Closing releases the connection, because this success path never calls string(),
            // which would otherwise close the body.
            response.close()

            Result.success(true)
        } catch (e: Exception) {
            Log.e(TAG, "Error deleting contact: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * Maps a non-2xx response to a failed Result and closes it. Only a 400 response reads the
     * body, and it can be read once only.
     */
    private fun <T> handleErrorResponse(response: Response): Result<T> {
        // use closes the response once the when has produced its Result, on every branch.
        return response.use { when (response.code) {
            // A 400 reply is expected to be JSON with a "message" field. A null body is parsed as
            // "{}", and a missing message or a non-JSON body falls back to the generic
            // invalid-input text.
            400 -> {
                // Spróbuj odczytać komunikat błędu z odpowiedzi
                try {
                    val errorBody = response.body?.string()
                    val jsonError = JSONObject(errorBody ?: "{}")
                    val message = jsonError.optString("message", "Nieprawidłowe dane wejściowe")
                    Result.failure(IllegalArgumentException(message))
                } catch (e: Exception) {
                    Result.failure(IllegalArgumentException("Nieprawidłowe dane wejściowe"))
                }
            }
            // 401, 404 and 409 map to IOException with fixed texts shared by every endpoint, and
            // any other code, such as 500, produces a message ending in that number. Only 400
            // becomes IllegalArgumentException, so callers can tell input errors from other
            // failures by exception type.
            401 -> Result.failure(IOException("Nieautoryzowany dostęp - sprawdź klucz API"))
            404 -> Result.failure(IOException("Kontakty nie zostały znalezione"))
            409 -> Result.failure(IOException("Konflikt - zasób już istnieje"))
            else -> Result.failure(IOException("Błąd serwera: ${response.code}"))
        } }
    }

    /**
     * matches() requires the whole string to fit the platform pattern, so an address with a
     * trailing space fails.
     */
    private fun isValidEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Returns a new list of three fixed contacts with ids "1" to "3" on each call; it is read only
     * when the dummy-data flag is set.
     */
    private fun getDummyContacts(): List<ContactModel> {
        return listOf(
            ContactModel(
                id = "1",
                name = "Jan Kowalski",
                phone = "+48 500 123 456",
                email = "jan.kowalski@example.com",
                note = "Ważny klient",
                isFavorite = true,
                lastCallDateTime = "2025-04-20T14:04:00",
                lastCallDuration = "00:05:23",
                lastCallType = "outgoing"
            ),
            ContactModel(
                id = "2",
                name = "Anna Nowak",
                phone = "+48 600 789 123",
                email = "anna.nowak@example.com",
                note = null,
                isFavorite = false,
                lastCallDateTime = "2025-04-18T10:15:00",
                lastCallDuration = "00:02:45",
                lastCallType = "incoming"
            ),
            ContactModel(
                id = "3",
                name = "Piotr Wiśniewski",
                phone = "+48 700 456 789",
                email = "piotr.wisniewski@example.com",
                note = "Dzwoni wieczorami",
                isFavorite = true,
                lastCallDateTime = "2025-04-15T20:30:00",
                lastCallDuration = "00:10:12",
                lastCallType = "outgoing"
            )
        )
    }
}
