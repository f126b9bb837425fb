/*
 * Sends one blocking HTTP request to a path under Glob.baseUrl and reports the outcome through
 * ResultCallBack before returning.
 */
package com.cyvivel.fakevideocall.aaaaaaaa.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests on the app-list server. callGet blocks on the caller's thread, so it must not be called
 * on the main thread.
 */
public class CallAPI {

    /**
     * Its methods run on the thread that called callGet, before callGet returns.
     */
    public interface ResultCallBack {
        void onSuccess(int responseCode, String responseString);

        void onFailure(int responseCode, String responseString);

        void onCancelled();
    }

    /**
     * Requests Glob.baseUrl + url, as a POST when isPost and a GET otherwise, with cred as the
     * Authorization header when it is not empty. A 2xx answer calls onSuccess with the body; any
     * other code, or an IOException (code 0), calls onFailure.
     */
    public static void callGet(String cred, String url, boolean isPost, ResultCallBack callBack) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(Glob.baseUrl + url).openConnection();
            connection.setRequestMethod(isPost ? "POST" : "GET");
            if (!TextUtils.isEmpty(cred)) {
                connection.setRequestProperty("Authorization", cred);
            }
            int code = connection.getResponseCode();
            // Integer division keeps the hundreds digit. 200 and 204 give 2 and succeed, and 301
            // gives 3 and fails. -1, which getResponseCode returns for a reply that is not valid
            // HTTP, gives 0 and fails.
            if (code / 100 != 2) {
                callBack.onFailure(code, connection.getResponseMessage());
                return;
            }
            StringBuilder body = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line endings, so every line, the last included, ends with one
                    // '\n': a body "a", CRLF, "b" comes back as "a\nb\n".
                    body.append(line).append('\n');
                }
            } finally {
                reader.close();
            }
            callBack.onSuccess(code, body.toString());
        } catch (IOException e) {
            callBack.onFailure(0, e.toString());
        } finally {
            // Disconnect runs on every path, including both callback returns and an IOException.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
