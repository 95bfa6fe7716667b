/*
 * Acts only on an APMidasUploadRequest that is not stopped; any other request passes through with
 * the response untouched. The body is whatever getFile returns at this moment, so an interceptor
 * that ran earlier and replaced the file decides what is sent. The file is streamed in
 * fixed-length mode. Then the status and the answer's body are stored on the response, with the
 * body read from the error stream for codes of 400 and up. Any exception ends the upload with
 * needBreakOtherInterceptors set, and the file stream and the connection are released in every
 * case.
 */
package com.tencent.midas.http.midasupload;

import com.tencent.midas.http.core.HttpLog;
import com.tencent.midas.http.core.Interceptor;
import com.tencent.midas.http.core.Request;
import com.tencent.midas.http.core.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The upload itself: POSTs the request's (already prepared) file to the request's address and puts
 * the server's status and answer in the response. A stopped request is not sent.
 */
public class APMidasUploadInterceptor implements Interceptor {

    public Response intercept(Request request, Response curResponse) {
        if (request instanceof APMidasUploadRequest && !request.isStopped()) {
            APMidasUploadRequest uploadRequest = (APMidasUploadRequest) request;
            File file = uploadRequest.getFile();
            HttpURLConnection connection = null;
            InputStream in = null;
            try {
                connection = (HttpURLConnection) new URL(uploadRequest.getUrl()).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                // Fixed-length mode sends the file's length as Content-Length without buffering
                // the body, so the copy loop must write exactly that many bytes; HttpURLConnection
                // raises an IOException otherwise, which ends in the catch below.
                connection.setFixedLengthStreamingMode(file.length());
                OutputStream out = connection.getOutputStream();
                in = new FileInputStream(file);
                // The same 4 KB buffer and len are reused below for reading the answer.
                byte[] buffer = new byte[4 * 1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                // Closing the stream finishes the body before getResponseCode reads the status.
                out.close();

                curResponse.resultCode = connection.getResponseCode();
                // For 400 and above the body is on the error stream, which can be null when the
                // server sent none; the null check below then leaves the content empty.
                InputStream answer = curResponse.resultCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                if (answer != null) {
                    while ((len = answer.read(buffer)) != -1) {
                        body.write(buffer, 0, len);
                    }
                    answer.close();
                }
                // Decoded as UTF-8 whatever charset the server names; a missing or empty body
                // gives an empty string.
                curResponse.resultContent = body.toString("UTF-8");
                HttpLog.d("HTTP-UPLOAD", "upload completed: " + curResponse.resultCode);
            } catch (Exception e) {
                HttpLog.e("HTTP-UPLOAD", "upload failed: " + e.getMessage());
                // resultCode and resultContent keep whatever was set before the failure, for
                // example a status that was read just before reading the body failed.
                curResponse.needBreakOtherInterceptors = true;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        // The same response object comes back, changed in place or not at all.
        return curResponse;
    }
}
