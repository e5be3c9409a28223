package com.yk.faceapplication.util;

import com.android.volley.VolleyError;
import com.yk.faceapplication.callback.UploadCallback;
import com.yk.faceapplication.http.RequestUrl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a file to the files host as a multipart form, blocking: run it off the UI thread. The
 * server's answer (JSON whose data.file is the new file id) goes to the callback's success; an
 * answer with an error status or a failed connection goes to fail. A file that can't be read
 * throws before anything is sent.
 */
public class UploadUtil {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Uploads a picture; its type comes from its name (JPEG when unknown). */
    public static void uploadForm(Map<String, String> params, String fileFormName, File file, String newFileName,
                                  String token, UploadCallback callback) throws IOException {
        String name = newFileName != null ? newFileName : file.getName();
        String type = URLConnection.guessContentTypeFromName(name);
        upload(params, fileFormName, file, name, type != null ? type : "image/jpeg", token, callback);
    }

    /** Uploads a data file as plain bytes. */
    public static void uploadDataForm(Map<String, String> params, String fileFormName, File file, String newFileName,
                                      String token, UploadCallback callback) throws IOException {
        upload(params, fileFormName, file, newFileName != null ? newFileName : file.getName(),
                "application/octet-stream", token, callback);
    }

    private static void upload(Map<String, String> params, String fileFormName, File file, String fileName,
                               String type, String token, UploadCallback callback) throws IOException {
        if (!file.isFile() || !file.canRead()) {
            throw new FileNotFoundException(file.getPath());
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                body.addFormDataPart(param.getKey(), param.getValue());
            }
        }
        body.addFormDataPart(fileFormName, fileName, RequestBody.create(MediaType.parse(type), file));
        HttpUrl url = HttpUrl.get(RequestUrl.UPLOAD_FILE_URL).newBuilder().addQueryParameter("token", token).build();
        LogDebugger.info("upload " + file + " to " + url);
        String answer;
        int status;
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).post(body.build()).build()).execute()) {
            status = response.code();
            answer = response.body().string();
        } catch (IOException e) {
            callback.fail(new VolleyError(e));
            return;
        }
        if (status >= 200 && status < 300) {
            callback.success(answer);
        } else {
            callback.fail(new VolleyError("upload failed: " + status + " " + answer));
        }
    }
}
