/*
 * An OkHttp interceptor that rewrites each outgoing request before passing it down the chain. The
 * token is fixed when the interceptor is built, so a changed token needs a new interceptor.
 */
package api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds "Authorization: Bearer token" to every request when a token is stored.
 */
public class AuthInterceptor implements Interceptor {

    private final String token;

    public AuthInterceptor(String token) {
        this.token = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // header replaces any Authorization header already on the request rather than adding a
        // second one.
        if (token != null && token.length() != 0) {
            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
        }
        return chain.proceed(request);
    }
}
