/*
 * Sends form-encoded POST requests to baseUrl plus a path. post runs request on a new thread and
 * parses the body as a JSON object. It then delivers the object or the error text to the listener
 * through a Handler on the main looper. KengSDK.init must set baseUrl first, because it is joined
 * with the path as is.
 */
package rentebex.handler;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rentebex.listeners.PostListener;
import rentebex.utils.Utils;

/**
 * 后台接口请求
 */
public class ApiHandler {
    /**后台接口地址，由KengSDK.init从配置读取*/
    public static String baseUrl;

    /**
     * 在子线程中以表单POST请求后台，结果回到主线程
     * @param path 接口路径，例如 level/api/commentList
     */
    public static void post(final String path, final Map<String, String> params, final PostListener listener) {
        // Created on the calling thread but bound to the main looper, so both callbacks run on the
        // UI thread whatever thread calls post.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A body that is not a JSON object, such as an array or plain text, throws
                    // JSONException and is reported through onError.
                    final JSONObject data = new JSONObject(request(path, params));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(data);
                        }
                    });
                } catch (final IOException | JSONException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e.toString());
                        }
                    });
                }
            }
        }).start();
    }

    private static String request(String path, Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Pairs follow the map's iteration order and are joined with & with no leading
            // separator. For example, keys a to 1 and b to x y give a=1&b=x+y, since URLEncoder
            // turns a space into a plus. A null value is sent as the text null.
            body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        // No separator is inserted between baseUrl and path, so one of them must supply the slash.
        HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        try {
            conn.setRequestMethod("POST");
            // Ten seconds each for connecting and for each read. A timeout surfaces as an
            // IOException and so reaches onError.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Every status other than 200, other 2xx codes included, becomes an IOException with
            // text such as HTTP 500.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            return Utils.readText(conn.getInputStream());
        } finally {
            // Runs both after the body has been read and on any failure.
            conn.disconnect();
        }
    }
}
