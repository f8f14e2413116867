/*
 * Sends text fields and files to a URL as one multipart/form-data POST and returns the response
 * body as a UTF-8 string. The URL goes through BaseApplication.rewriteUrl before the connection
 * opens. The body is written straight to the connection's output stream: one part per parameter,
 * then one part per file path, then the closing delimiter. A response outside 2xx becomes an
 * IOException, and the connection is disconnected on every path.
 */
package com.velviro.common.http;

import com.velviro.base.BaseApplication;
import com.velviro.common.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * 表单加文件的multipart上传；也是把代码里固定的服务器地址换成设置里的服务器(server_url)的地方
 */
public class HttpClientUpload {

    private static final String TAG = HttpClientUpload.class.getSimpleName();

    /**
     * 选图列表里表示"添加"按钮的标记项，不是文件
     */
    private static final String ADD_MARKER = "add";

    /**
     * Multipart framing requires CRLF line ends; a bare "\n" would not separate the headers from
     * the content.
     */
    private static final String LINE_END = "\r\n";
    /**
     * Starts each part delimiter, and both starts and ends the closing delimiter.
     */
    private static final String PREFIX = "--";

    /**
     * 上传文件和参数
     *
     * @param url       服务端接口
     * @param filePaths 图片路径列表（跳过"add"标记）
     * @param params    表单参数
     * @param fileField 文件在表单里的字段名
     * @return 应答内容
     */
    public static String uploadFile(String url, List<String> filePaths, Map<String, String> params,
                                    String fileField) throws Exception {
        // A per-call boundary from the current milliseconds; it must not occur inside any part's
        // bytes, or the server would split the body there.
        String boundary = "----CjyFormBoundary" + System.currentTimeMillis();
        // The rewritten URL is the one connected to; the original url is only used in the log line
        // and the exception text.
        HttpURLConnection conn = (HttpURLConnection) new URL(BaseApplication.rewriteUrl(url)).openConnection();
        try {
            // 15 s to connect, 60 s to wait between reads of the response.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(60000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            // The header carries the boundary without the leading "--", which the body delimiters
            // add.
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // Example: bid=11 gives "--B\r\nContent-Disposition: form-data;
            // name="bid"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n11\r\n". A null value
            // is sent as an empty string.
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    StringBuilder part = new StringBuilder();
                    part.append(PREFIX).append(boundary).append(LINE_END);
                    part.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"")
                            .append(LINE_END);
                    part.append("Content-Type: text/plain; charset=UTF-8").append(LINE_END);
                    part.append(LINE_END);
                    part.append(entry.getValue() == null ? "" : entry.getValue());
                    part.append(LINE_END);
                    out.write(part.toString().getBytes("UTF-8"));
                }
            }
            if (filePaths != null) {
                for (String path : filePaths) {
                    // The picker's "add" entry is skipped, so a list such as ["a.jpg", "add"]
                    // uploads one file.
                    if (ADD_MARKER.equals(path)) {
                        continue;
                    }
                    File file = new File(path);
                    StringBuilder head = new StringBuilder();
                    head.append(PREFIX).append(boundary).append(LINE_END);
                    // Every file uses the same field name, so the server receives repeated
                    // fileField parts with each file's own name.
                    head.append("Content-Disposition: form-data; name=\"").append(fileField)
                            .append("\"; filename=\"").append(file.getName()).append("\"").append(LINE_END);
                    head.append("Content-Type: application/octet-stream").append(LINE_END);
                    head.append(LINE_END);
                    out.write(head.toString().getBytes("UTF-8"));
                    // A missing file throws FileNotFoundException here and escapes the method. The
                    // finally block still disconnects, but the parts already written are lost.
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[4096];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        in.close();
                    }
                    // Ends the file's bytes before the next delimiter; without it the next "--"
                    // would be read as file content.
                    out.write(LINE_END.getBytes("UTF-8"));
                }
            }
            // Closing delimiter "--B--\r\n", which marks the end of the whole form.
            out.write((PREFIX + boundary + PREFIX + LINE_END).getBytes("UTF-8"));
            out.flush();
            // The body stream must be closed before getResponseCode, which sends the request and
            // reads the status line.
            out.close();

            int status = conn.getResponseCode();
            LogUtils.d(TAG, "上传 " + url + " 应答码:" + status);
            // Any status outside 200–299 throws with the status and the original URL, and the
            // response body is not read.
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " " + url);
            }
            return readAll(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Reads the stream to its end into memory, then decodes it; the stream is always closed.
     */
    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            // Decoding after all bytes are collected keeps a multibyte UTF-8 character whole even
            // when it spans two 4096-byte reads.
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
