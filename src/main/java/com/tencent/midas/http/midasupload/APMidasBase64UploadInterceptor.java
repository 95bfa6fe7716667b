/*
 * Base64-encodes an upload request's file into a sibling file and points the request at it, so
 * later interceptors and the upload use the encoded copy. Requests of any other type pass through
 * untouched. The file is streamed in 3 KB chunks. On any exception the response is flagged so the
 * upload call's interceptor chain stops after this step, and the request keeps its original file.
 */
package com.tencent.midas.http.midasupload;

import android.util.Base64;
import android.util.Base64OutputStream;

import com.tencent.midas.http.core.HttpLog;
import com.tencent.midas.http.core.Interceptor;
import com.tencent.midas.http.core.Request;
import com.tencent.midas.http.core.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class APMidasBase64UploadInterceptor implements Interceptor {


    public Response intercept(Request request, Response curResponse) {
        if (request instanceof APMidasUploadRequest) {
            long timeStart = System.currentTimeMillis();
            File uploadFile = ((APMidasUploadRequest) request).getFile();
            // The output sits beside the input with ".encode" appended, e.g. /data/a.jpg becomes
            // /data/a.jpg.encode.
            String encodeFilePath = uploadFile.getParent() + File.separator + uploadFile.getName() + ".encode";
            File encodeFile = new File(encodeFilePath);
            if (encodeFile.exists()) {
                encodeFile.delete();
            }
            FileOutputStream os = null;
            Base64OutputStream base64OutputStream = null;
            FileInputStream fileInputStream = null;
            try {
                os = new FileOutputStream(encodeFilePath);
                // NO_WRAP keeps the encoded output as one continuous line with no line breaks.
                base64OutputStream = new Base64OutputStream(os, Base64.NO_WRAP);
                fileInputStream = new FileInputStream(uploadFile);

                // 3072 is a multiple of 3, so each full chunk maps to exactly 4096 Base64
                // characters.
                byte[] tempBuffer = new byte[3 * 1024];
                int len;

                while ((len = fileInputStream.read(tempBuffer)) != -1) {
                    base64OutputStream.write(tempBuffer, 0, len);
                }
                base64OutputStream.flush();
                os.flush();
                ((APMidasUploadRequest) request).setFile(new File(encodeFilePath));

                HttpLog.d("HTTP-UPLOAD-BASE64", "Base64 Encode completed: " + encodeFilePath);
            } catch (Exception e) {
                e.printStackTrace();
                HttpLog.e("HTTP-UPLOAD-BASE64", "Base64 Encode failed: " + e.getMessage());
                // Failure is reported through the flag instead of thrown;
                // getResponseWithInterceptorChain clears it and skips every later interceptor.
                curResponse.needBreakOtherInterceptors = true;
            } finally {
                // Closing the Base64 stream emits the last partial group and its padding, so it is
                // closed before the underlying file stream.
                if (base64OutputStream != null) {
                    try {
                        base64OutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            long delta = System.currentTimeMillis() - timeStart;
            HttpLog.d("HTTP-UPLOAD-TIME", "Base64 time: " + delta);


        }
        return curResponse;
    }


}
