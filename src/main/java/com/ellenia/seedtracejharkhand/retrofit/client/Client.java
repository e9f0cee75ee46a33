package com.ellenia.seedtracejharkhand.retrofit.client;

import com.ellenia.seedtracejharkhand.retrofit.api.MiddlewareAPIEndPoints;
import com.ellenia.seedtracejharkhand.retrofit.service.MiddlewareService;
import com.ellenia.seedtracejharkhand.retrofit.service.WebAppService;

import co.infinum.retromock.Retromock;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the services of the two backends. A non-null token goes out on every request as
 * "Authorization: Bearer <token>". A client built to mock answers the service methods that carry
 * {@code @Mock} from their annotations; every other method reaches its server.
 */
public class Client {
    private final OkHttpClient okHttpClient;
    private final boolean mock;

    public Client(String jwtToken) {
        this(jwtToken, false);
    }

    public Client(String jwtToken, boolean mock) {
        this.mock = mock;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (jwtToken != null) {
            builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .addHeader("Authorization", "Bearer " + jwtToken)
                    .build()));
        }
        okHttpClient = builder.build();
    }

    public WebAppService getWebAppService() {
        return getWebAppService(mock);
    }

    public WebAppService getWebAppService(boolean mock) {
        return create(MiddlewareAPIEndPoints.WEB_APP_URL, WebAppService.class, mock);
    }

    public MiddlewareService getMiddlewareService() {
        return create(MiddlewareAPIEndPoints.MIDDLEWARE_URL, MiddlewareService.class, mock);
    }

    private <T> T create(String baseUrl, Class<T> service, boolean mock) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        if (mock) {
            return new Retromock.Builder().retrofit(retrofit).build().create(service);
        }
        return retrofit.create(service);
    }
}
