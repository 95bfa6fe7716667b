/*
 * Holds a fixed address and a replaceable file: getFile returns whichever file was set last, by
 * the constructor or by setFile; neither value is checked for null.
 */
package com.tencent.midas.http.midasupload;

import com.tencent.midas.http.core.Request;

import java.io.File;

/**
 * 文件上传请求：待上传的文件和上传地址。拦截器会把文件换成处理后的副本（GZIP、Base64）。
 */
public class APMidasUploadRequest extends Request {

    private final String url;
    private File file;

    public APMidasUploadRequest(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
