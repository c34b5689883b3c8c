// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): a request's URL, query parameters and form (post) data.
package in.srain.cube.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestData {

    private String url;
    private final Map<String, Object> query = new LinkedHashMap<>();
    private final Map<String, Object> post = new LinkedHashMap<>();

    /** Sets the request URL. */
    public RequestData setRequestUrl(String url) {
        this.url = url;
        return this;
    }

    /** Adds form data; a request with form data is sent as a POST. */
    public RequestData addPostData(Map<String, ?> data) {
        post.putAll(data);
        return this;
    }

    /** Adds a query parameter. */
    public RequestData addQueryData(String key, Object value) {
        query.put(key, value);
        return this;
    }

    boolean hasPostData() {
        return !post.isEmpty();
    }

    /** The URL with the query parameters appended. */
    String requestUrl() {
        String params = encode(query);
        if (params.isEmpty()) {
            return url;
        }
        return url + (url.indexOf('?') < 0 ? "?" : "&") + params;
    }

    /** The form body, application/x-www-form-urlencoded. */
    String postBody() {
        return encode(post);
    }

    /** Encodes the pairs as key=value&...; null values are left out. */
    private static String encode(Map<String, ?> pairs) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, ?> e : pairs.entrySet()) {
                if (e.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
