/*
 * Robolectric tests of upload calls made by APMidasUploadNetworkManager against a local
 * MidasUploadServer, which is started and stopped around each test. A test writes a file into a
 * temporary folder and runs a call, either synchronously or through enqueue. It then checks what
 * the server received and which Response came back. An interceptor added in setUp counts its runs
 * in customRuns, so tests can tell when custom interceptors are skipped.
 */
package com.tencent.midas.http.midasupload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.midas.http.core.Call;
import com.tencent.midas.http.core.Callback;
import com.tencent.midas.http.core.Interceptor;
import com.tencent.midas.http.core.Request;
import com.tencent.midas.http.core.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;
import java.util.List;
import java.util.zip.GZIPInputStream;

import standin.server.MidasUploadServer;

@RunWith(RobolectricTestRunner.class)
public class APMidasHttpUploadCallTest {

    /**
     * new char[500] holds 500 NUL characters, each replaced by the 18-character line, so the file
     * is 9000 bytes.
     */
    private static final byte[] CONTENT = new String(new char[500]).replace("\0", "midas upload line\n").getBytes();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Port 0; request reads the actual port back from getPort.
     */
    private final MidasUploadServer server = new MidasUploadServer(0);
    private final APMidasUploadNetworkManager manager = new APMidasUploadNetworkManager();
    private int customRuns;

    @Before
    public void setUp() throws Exception {
        server.start();
        manager.addCustomInterceptor(new Interceptor() {
            // Passes the response on unchanged, only counting how often custom interceptors run.
            public Response intercept(Request request, Response curResponse) {
                customRuns++;
                return curResponse;
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private APMidasUploadRequest request(File file) {
        return new APMidasUploadRequest("http://127.0.0.1:" + server.getPort() + "/upload", file);
    }

    private File file() throws Exception {
        File file = tmp.newFile("log.txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write(CONTENT);
        out.close();
        return file;
    }

    /** The server got the Base64 of the GZIP of the file, and answered it back. */
    private void assertUploaded(int count, Response response) throws Exception {
        List<MidasUploadServer.Upload> uploads = server.uploads();
        assertEquals(count, uploads.size());
        // Checks the latest of count uploads: its body, Base64-decoded and unzipped, must give
        // CONTENT back, and the response must carry 200 and the same body as text.
        byte[] body = uploads.get(count - 1).body;
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(body)));
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            plain.write(buffer, 0, len);
        }
        assertArrayEquals(CONTENT, plain.toByteArray());
        assertEquals("/upload", uploads.get(count - 1).path);
        assertEquals(200, response.resultCode);
        assertEquals(new String(body, "UTF-8"), response.resultContent);
    }

    private Response enqueueAndWait(Call call, boolean noCustom) throws Exception {
        // An array, so that the anonymous callback can set it.
        final Response[] delivered = new Response[1];
        Callback callback = new Callback() {
            public void onResponse(Response response) {
                // Fails the callback if it runs off the main thread.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                delivered[0] = response;
            }
        };
        if (noCustom) {
            call.enqueueWithNoCustomInterceptor(callback);
        } else {
            call.enqueue(callback);
        }
        assertTrue(call.isExecuted());
        // Robolectric runs nothing posted to the main looper on its own, so the loop idles it
        // every 20 ms until the answer comes or 10 seconds pass.
        for (long end = System.currentTimeMillis() + 10000; delivered[0] == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(delivered[0]);
        return delivered[0];
    }

    @Test
    public void executeUploadsGzipThenBase64AndRunsCustomInterceptorsUnlessAskedNot() throws Exception {
        File file = file();
        Call call = manager.newCall(request(file));
        assertUploaded(1, call.execute());
        assertEquals(1, customRuns);
        // isExecuted, true right after enqueue, reads false again once execute has returned.
        assertFalse(call.isExecuted());

        // The second upload skips custom interceptors, so customRuns stays at 1.
        assertUploaded(2, manager.newCall(request(file)).executeWithNoCustomInterceptor());
        assertEquals(1, customRuns);
    }

    @Test
    public void enqueueDeliversTheAnswerToTheCallbackOnTheMainThread() throws Exception {
        File file = file();
        Response response = enqueueAndWait(manager.newCall(request(file)), false);
        assertUploaded(1, response);
        assertFalse(response.isStopped);
        assertEquals(1, customRuns);

        assertUploaded(2, enqueueAndWait(manager.newCall(request(file)), true));
        assertEquals(1, customRuns);
    }

    @Test
    public void failingStepStopsTheChainAndTheBreakFlagIsReset() throws Exception {
        File missing = new File(tmp.getRoot(), "missing.txt");
        APMidasUploadRequest request = request(missing);
        // A missing file stops the chain before any upload and before the custom interceptor,
        // giving resultCode 0 with the break flag back to false.
        Response response = manager.newCall(request).execute();
        assertFalse(response.needBreakOtherInterceptors);
        assertEquals(0, response.resultCode);
        assertEquals(missing, request.getFile());
        assertEquals(0, customRuns);
        assertTrue(server.uploads().isEmpty());
    }

    @Test
    public void cancelledCallStopsItsRequestAndItsResponseSaysSo() throws Exception {
        APMidasUploadRequest request = request(file());
        Call call = manager.newCall(request);
        // Cancelling before enqueue stops the request at once; enqueue still answers, with
        // isStopped set and nothing sent.
        call.cancel();
        assertTrue(call.isCanceled());
        assertTrue(request.isStopped());
        Response response = enqueueAndWait(call, false);
        assertTrue(response.isStopped);
        assertEquals(0, response.resultCode);
        assertTrue(server.uploads().isEmpty());
    }
}
