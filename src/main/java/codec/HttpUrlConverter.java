package codec;

import B2.CompletionSink;

import okhttp3.HttpUrl;

/**
 * {@link HttpUrl} 到 {@code String} 的转换。
 */
public final class HttpUrlConverter implements Converter<HttpUrl, String> {
    @Override
    public String convert(HttpUrl url, CompletionSink sink) {
        // A null url throws NullPointerException before any string is produced.
        return url.toString();
    }
}
