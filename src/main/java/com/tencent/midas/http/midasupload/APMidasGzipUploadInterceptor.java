/*
 * Compresses an upload request's file with GZIP into a sibling ".gzip" file and swaps that file
 * into the request, leaving other request types untouched. The file is streamed through a 4 KB
 * buffer into a GZIPOutputStream wrapped around a FileOutputStream. The archive is complete only
 * once the finally block closes the GZIP stream. Any exception marks the response so the calling
 * chain stops here, and the request keeps its uncompressed file.
 */
package com.tencent.midas.http.midasupload;

import com.tencent.midas.http.core.HttpLog;
import com.tencent.midas.http.core.Interceptor;
import com.tencent.midas.http.core.Request;
import com.tencent.midas.http.core.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * 将待上传文件压缩为GZIP格式（RFC 1952），并用压缩后的文件替换请求中的文件
 */
public class APMidasGzipUploadInterceptor implements Interceptor
{

    public Response intercept(Request request, Response curResponse)
    {
        if (request instanceof APMidasUploadRequest)
        {
            long timeStart = System.currentTimeMillis();
            File uploadFile = ((APMidasUploadRequest) request).getFile();
            // Example: /data/log.txt is compressed to /data/log.txt.gzip in the same directory.
            String gzipFilePath = uploadFile.getParent() + File.separator + uploadFile.getName() + ".gzip";
            File gzipFile = new File(gzipFilePath);
            if (gzipFile.exists())
            {
                gzipFile.delete();
            }

            byte[] tempBuffer = new byte[4 * 1024];
            int len;
            FileInputStream fileInputStream = null;
            GZIPOutputStream gos = null;
            FileOutputStream os = null;
            try
            {
                fileInputStream = new FileInputStream(uploadFile);
                os = new FileOutputStream(gzipFilePath);
                gos = new GZIPOutputStream(os); // 默认缓冲区大小 gzipBufferSize = 512;
                // read returns -1 at end of file; an empty input still yields a GZIP file holding
                // just a header and trailer.
                while ((len = fileInputStream.read(tempBuffer)) != -1)
                    gos.write(tempBuffer, 0, len);
                // flush only pushes pending bytes; the trailer with CRC and length is written when
                // gos is closed in the finally block.
                gos.flush();

                ((APMidasUploadRequest) request).setFile(new File(gzipFilePath));

                HttpLog.d("HTTP-UPLOAD-GZIP", "GZIP completed: " + gzipFilePath);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                HttpLog.e("HTTP-UPLOAD-GZIP", "GZIP failed: " + e.getMessage());
                // Tells getResponseWithInterceptorChain to skip every later interceptor; setFile
                // was not reached, so the request still holds the original file.
                curResponse.needBreakOtherInterceptors = true;
            }
            finally
            {

                if (fileInputStream != null)
                {
                    try
                    {
                        fileInputStream.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                if (gos != null)
                {
                    try
                    {
                        // Closing gos finishes the deflate data, writes the trailer and closes os,
                        // all before intercept returns; the separate os close below covers the
                        // case where gos was never created.
                        gos.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                if (os != null)
                {
                    try
                    {
                        os.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            long delta = System.currentTimeMillis() - timeStart;
            HttpLog.d("HTTP-UPLOAD-TIME", "gzip time: " + delta);

        }
        return curResponse;
    }

}
