/*
 * Sends a blocking form POST with HttpURLConnection and reads the whole body, so it must not run
 * on the main thread.
 */
package norratia.wepunekar.tath.wati;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public class NetworkUtils {

    /**
     * Posts the pairs form-encoded and returns the answer's body, or null when the request fails.
     */
    public String getNormalResponce(String url, List<NameValuePair> pairs) {
        try {
            StringBuilder body = new StringBuilder();
            for (NameValuePair pair : pairs) {
                // Every pair is followed by '&', so the pairs a=1 and b=2 give the body a=1&b=2&
                // with a trailing separator.
                body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue(), "UTF-8")).append('&');
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200, including other 2xx codes, returns null without reading
            // the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                answer.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the server declares.
            return answer.toString("UTF-8");
        } catch (IOException e) {
            // Connection, write and read failures all end here as null, so callers cannot tell
            // them apart from a non-200 answer.
            return null;
        }
    }
}
