package com.core.base;

import com.priroto.cn.base.BaseApplication;
import app.network.EmptyBodyConverterFactory;
import app.core.common.util.Logger;
import app.core.common.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;

@Metadata(
        mv = {1, 1, 8},
        bv = {1, 0, 2},
        d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0004\u0018\0 \u00032\u00020\u0001:\u0002\u0003\u0004B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0005"},
        d2 = {"Lcom/core/base/RetrofitClient;", "", "()V", "Companion", "RegisterRetrofit", "core_release"}
)
public final class RetrofitClient {
    public static final RetrofitClient.Companion Companion = new RetrofitClient.Companion(null);
    private static final Lazy retrofitLazy;

    private RetrofitClient() {
    }

    static {
        retrofitLazy = LazyKt.lazy(retrofitProvider.INSTANCE);
    }

    @Metadata(
            mv = {1, 1, 8},
            bv = {1, 0, 2},
            d1 = {"\0F\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\u000b\u001a\u00020\fX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\r\"\u0004\b\u000e\u0010\u000fR\u000e\u0010\u0010\u001a\u00020\u0011X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0012\u001a\u00020\u0013X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0014\u001a\u00020\u0015X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0011\u0010\u0016\u001a\u00020\u0017\u00a2\u0006\b\n\0\u001a\u0004\b\u0018\u0010\u0019\u00a8\u0006\u001a"},
            d2 = {"Lcom/core/base/RetrofitClient$RegisterRetrofit;", "", "()V", "cache", "Lokhttp3/Cache;", "cacheControl", "Lokhttp3/CacheControl;", "cacheSize", "", "httpCacheDirectory", "Ljava/io/File;", "isAllowCache", "", "()Z", "setAllowCache", "(Z)V", "loggingInterceptor", "Lokhttp3/logging/HttpLoggingInterceptor;", "netInterceptor", "Lokhttp3/Interceptor;", "okHttpClient", "Lokhttp3/OkHttpClient;", "retrofit", "Lretrofit2/Retrofit;", "getRetrofit", "()Lretrofit2/Retrofit;", "core_release"}
    )
    public static final class RegisterRetrofit {
        private static File httpCacheDirectory;
        private static long cacheSize;
        private static Cache cache;
        private static CacheControl cacheControl;
        private static Interceptor netInterceptor;
        private static HttpLoggingInterceptor loggingInterceptor;
        private static boolean isAllowCache;
        private static OkHttpClient okHttpClient;
        @NotNull
        private static Retrofit retrofit;
        public static RetrofitClient.RegisterRetrofit INSTANCE;

        public final void setAllowCache(boolean allowCache) {
            isAllowCache = allowCache;
        }

        public final boolean isAllowCache() {
            return isAllowCache;
        }

        @NotNull
        public final Retrofit getRetrofit() {
            return retrofit;
        }

        private RegisterRetrofit() {
            INSTANCE = this;
            isAllowCache = true;
            BaseApplication appContext = BaseApplication.Companion.getInstance();
            File cacheDir = appContext.getCacheDir();
            httpCacheDirectory = new File(cacheDir, "responses");
            cacheSize = 104857600L;
            cache = new Cache(httpCacheDirectory, cacheSize);
            cacheControl = (new CacheControl.Builder()).maxAge(0, TimeUnit.SECONDS).maxStale(30, TimeUnit.DAYS).build();
            netInterceptor = RetrofitClient.RegisterRetrofit.CacheInterceptor.INSTANCE;
            loggingInterceptor = new HttpLoggingInterceptor();
            okHttpClient = (new OkHttpClient.Builder()).connectTimeout(1L, TimeUnit.MINUTES).readTimeout(1L, TimeUnit.MINUTES).writeTimeout(1L, TimeUnit.MINUTES).cache(cache).addInterceptor(loggingInterceptor.setLevel(Logger.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE)).addInterceptor(netInterceptor).build();
            retrofit = (new Retrofit.Builder()).baseUrl(System.getProperty("priroto.api.url", "https://api.app-server.example/v3/")).client(okHttpClient).addConverterFactory(new EmptyBodyConverterFactory()).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).addCallAdapterFactory(com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create()).build();
        }

        static {
            new RetrofitClient.RegisterRetrofit();
        }

        // Serves cached responses while offline if caching is allowed, and adds the client headers.
        @Metadata(
                k = 3,
                mv = {1, 1, 8},
                bv = {1, 0, 2},
                d1 = {"\0\u0010\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\u0010\0\u001a\n \u0002*\u0004\u0018\u00010\u00010\u00012\u000e\u0010\u0003\u001a\n \u0002*\u0004\u0018\u00010\u00040\u0004H\n\u00a2\u0006\u0002\b\u0005"},
                d2 = {"<anonymous>", "Lokhttp3/Response;", "kotlin.jvm.PlatformType", "chain", "Lokhttp3/Interceptor$Chain;", "intercept"}
        )
        static final class CacheInterceptor implements Interceptor {
            public static final RetrofitClient.RegisterRetrofit.CacheInterceptor INSTANCE = new RetrofitClient.RegisterRetrofit.CacheInterceptor();

            @Override
            public final Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                String cacheHeader = "public, max-age=0,max-stale=0";
                Request.Builder builder = request.newBuilder();
                if (!NetworkUtils.isNetworkConnected() && RetrofitClient.RegisterRetrofit.INSTANCE.isAllowCache()) {
                    cacheHeader = "public, only-if-cached, max-stale=2419200";
                    builder.cacheControl(RetrofitClient.RegisterRetrofit.cacheControl);
                }

                Request newRequest = builder.addHeader("Content-Type", "application/x-www-form-urlencoded").addHeader("x-tradestudy-access-key-id", BaseApplication.Companion.getInstance().getAccessKeyId()).addHeader("x-tradestudy-client-version", BaseApplication.Companion.getInstance().getClientVersion()).addHeader("x-tradestudy-client-device", BaseApplication.Companion.getInstance().getClientDevice()).build();
                Response response = chain.proceed(newRequest);
                return response.newBuilder().removeHeader("Pragma").removeHeader("Cache-Control").header("Cache-Control", cacheHeader).build();
            }

            private CacheInterceptor() {
            }
        }
    }

    @Metadata(
            mv = {1, 1, 8},
            bv = {1, 0, 2},
            d1 = {"\0$\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u001f\u0010\t\u001a\u0002H\n\"\u0004\b\0\u0010\n2\f\u0010\u000b\u001a\b\u0012\u0004\u0012\u0002H\n0\f\u00a2\u0006\u0002\u0010\rJ'\u0010\t\u001a\u0002H\n\"\u0004\b\0\u0010\n2\f\u0010\u000b\u001a\b\u0012\u0004\u0012\u0002H\n0\f2\u0006\u0010\u000e\u001a\u00020\u000f\u00a2\u0006\u0002\u0010\u0010R\u001b\u0010\u0003\u001a\u00020\u00048BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0011"},
            d2 = {"Lcom/core/base/RetrofitClient$Companion;", "", "()V", "retrofit", "Lretrofit2/Retrofit;", "getRetrofit", "()Lretrofit2/Retrofit;", "retrofit$delegate", "Lkotlin/Lazy;", "createService", "T", "clz", "Ljava/lang/Class;", "(Ljava/lang/Class;)Ljava/lang/Object;", "isAllowCache", "", "(Ljava/lang/Class;Z)Ljava/lang/Object;", "core_release"}
    )
    public static final class Companion {
        private final Retrofit getRetrofit() {
            return (Retrofit)RetrofitClient.retrofitLazy.getValue();
        }

        public final <T> T createService(@NotNull Class<T> clz) {
            RetrofitClient.RegisterRetrofit.INSTANCE.setAllowCache(true);
            return this.getRetrofit().create(clz);
        }

        public final <T> T createService(@NotNull Class<T> clz, boolean isAllowCache) {
            RetrofitClient.RegisterRetrofit.INSTANCE.setAllowCache(isAllowCache);
            return this.getRetrofit().create(clz);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Metadata(
            k = 3,
            mv = {1, 1, 8},
            bv = {1, 0, 2},
            d1 = {"\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002"},
            d2 = {"<anonymous>", "Lretrofit2/Retrofit;", "invoke"}
    )
    static final class retrofitProvider extends Lambda implements Function0 {
        public static final RetrofitClient.retrofitProvider INSTANCE = new RetrofitClient.retrofitProvider();

        @NotNull
        public final Retrofit getRetrofit() {
            return RetrofitClient.RegisterRetrofit.INSTANCE.getRetrofit();
        }

        @Override
        public Object invoke() {
            return this.getRetrofit();
        }

        retrofitProvider() {
            super(0);
        }
    }
}
