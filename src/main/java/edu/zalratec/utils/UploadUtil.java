/*
 * Singleton that builds a multipart/form-data POST by hand. Each params entry becomes a text part,
 * then the file follows as an octet-stream part named fileKey, and the final boundary closes the
 * body. uploadFile captures the current listener and does all the work on a new thread. There it
 * calls initUpload with the file length, onUploadProcess with the running byte count after each
 * chunk, and onUploadDone exactly once at the end. The listener must be set before uploadFile is
 * called; setting a new one later does not affect an upload already started.
 */
package edu.zalratec.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads one file as multipart/form-data on a worker thread and reports through
 * OnUploadProcessListener (on that thread).
 */
public class UploadUtil {

    private static final String LINE_END = "\r\n";
    private static UploadUtil instance;
    /**
     * Static, so it is shared by all uploads and overwritten by whichever upload finishes last,
     * even when that upload failed.
     */
    private static int requestTime = 0;
    private OnUploadProcessListener onUploadProcessListener;

    public static synchronized UploadUtil getInstance() {
        if (instance == null) {
            instance = new UploadUtil();
        }
        return instance;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener listener) {
        this.onUploadProcessListener = listener;
    }

    /** Seconds the last upload took. */
    public static int getRequestTime() {
        return requestTime;
    }

    public void uploadFile(final String filePath, final String fileKey, final String requestURL,
                           final Map<String, String> params) {
        final OnUploadProcessListener listener = onUploadProcessListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                int code = -1;
                String message;
                try {
                    // A random UUID as the boundary makes a clash with the file's bytes unlikely.
                    String boundary = UUID.randomUUID().toString();
                    File file = new File(filePath);
                    HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        // Each text part is "--boundary", a header line, a blank line, then the
                        // value. For example, key "uid" with value "7" writes --boundary CRLF
                        // Content-Disposition: form-data; name="uid" CRLF CRLF 7 CRLF.
                        out.write(("--" + boundary + LINE_END
                                + "Content-Disposition: form-data; name=\"" + e.getKey() + "\"" + LINE_END
                                + LINE_END + e.getValue() + LINE_END).getBytes("UTF-8"));
                    }
                    out.write(("--" + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + fileKey + "\"; filename=\"" + file.getName() + "\"" + LINE_END
                            + "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
                    listener.initUpload((int) file.length());
                    InputStream in = new FileInputStream(file);
                    byte[] buf = new byte[8192];
                    int len;
                    int size = 0;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        size += len;
                        // Reported after each chunk of up to 8192 bytes. For example, a 20000-byte
                        // file reports 8192, 16384, then 20000.
                        listener.onUploadProcess(size);
                    }
                    in.close();
                    // The CRLF ends the file's bytes, and the extra "--" after the boundary marks
                    // the end of the whole body.
                    out.write((LINE_END + "--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
                    out.flush();
                    out.close();
                    // getResponseCode blocks until the server's status line arrives.
                    code = conn.getResponseCode();
                    // For status 400 and above, the body is readable only through getErrorStream,
                    // which can be null. In that case the loop is skipped and message is an empty
                    // string.
                    InputStream resp = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    while (resp != null && (len = resp.read(buf)) != -1) {
                        bytes.write(buf, 0, len);
                    }
                    message = bytes.toString("UTF-8");
                    conn.disconnect();
                } catch (Exception e) {
                    // code keeps whatever was read before the failure: it is -1 if the exception
                    // came before the status was read.
                    message = "上传失败：" + e.getMessage();
                }
                // Whole seconds, truncated. For example, 2900 ms gives 2.
                requestTime = (int) ((System.currentTimeMillis() - start) / 1000);
                listener.onUploadDone(code, message);
            }
        }).start();
    }

    public interface OnUploadProcessListener {
        /** responseCode is the HTTP status (-1 if none came); message is the reply body. */
        void onUploadDone(int responseCode, String message);

        void onUploadProcess(int uploadSize);

        void initUpload(int fileSize);
    }
}
