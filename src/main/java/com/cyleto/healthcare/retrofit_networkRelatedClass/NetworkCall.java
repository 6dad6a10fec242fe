/*
 * Sends one multipart POST per call to fileUploadDependant. It first installs the HTTPS defaults
 * from HttpsTrustManager, builds an OkHttp client and a Retrofit service on them, then posts the
 * file and message parts. The call runs asynchronously. Each outcome (success, error status or
 * transport failure) ends in one EventModel tagged "response" on the default EventBus, so
 * listeners must be registered before the upload starts.
 */
package com.cyleto.healthcare.retrofit_networkRelatedClass;

import com.cyleto.healthcare.Util.HttpsTrustManager;
import com.cyleto.healthcare.retrofit_modelClass.EventModel;
import com.cyleto.healthcare.retrofit_modelClass.ImageSenderInfo;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.File;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Uploads a dependant's document with its message; the server's answer arrives on EventBus as
 * EventModel("response", message).
 */
public class NetworkCall {

    private static final String BASE_URL = "https://portal.example/ServiceAPI/Healthcare/";

    /**
     * The endpoint's path is resolved against BASE_URL, which Retrofit only accepts when it ends
     * in a slash.
     */
    interface UploadService {
        @Multipart
        @POST("uploadDependantDocument.php")
        Call<ResponseBody> upload(@Part MultipartBody.Part file, @Part("message") RequestBody message);
    }

    public static void fileUploadDependant(String filePath, ImageSenderInfo imageSenderInfo) {
        // Runs first so the defaults read just below are the ones it has installed.
        HttpsTrustManager.allowMINETSSL();
        // OkHttp keeps its own TLS settings, so the defaults just installed are handed to it
        // explicitly.
        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory(), new HttpsTrustManager())
                .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                .build();
        UploadService service = new Retrofit.Builder().baseUrl(BASE_URL).client(client).build()
                .create(UploadService.class);

        File file = new File(filePath);
        // The part is named "file" and carries only the file's name, not its directory.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        RequestBody message = RequestBody.create(MediaType.parse("text/plain"), imageSenderInfo.getMessage());

        service.upload(filePart, message).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String message;
                try {
                    // Error statuses are read from errorBody, so the server's message is still
                    // shown. A null body, non-JSON text or a missing "message" key falls into the
                    // catch, and the exception's text is posted instead.
                    ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
                    message = new JSONObject(body.string()).getString("message");
                } catch (Exception e) {
                    message = e.getMessage();
                }
                EventBus.getDefault().post(new EventModel("response", message));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure posts the throwable's message under the same tag, so
                // listeners handle both paths alike.
                EventBus.getDefault().post(new EventModel("response", t.getMessage()));
            }
        });
    }
}
