/*
 * Wraps a Retrofit service that returns RxJava Observables for music search, fonts, pictures,
 * audio upload and conversion results. Each public method builds an absolute URL from the static
 * baseUrl plus a path and passes it through @Url, so the request goes to that full address instead
 * of being resolved against Retrofit's base. The service is built once, when the holder creates
 * the singleton on the first getInstance call, so baseUrl must be set before that; later changes
 * to baseUrl still reach the per-call URLs but not Retrofit's base.
 */
package app.network;

import com.dalmeren.func.entity.AudioConvertResult;
import com.dalmeren.func.entity.BackgroundListResult;
import com.dalmeren.func.entity.RecommendMusicResult;
import com.dalmeren.func.entity.SearchMusicResult;
import com.dalmeren.func.entity.SearchMusicUrlResult;
import com.dalmeren.func.entity.StringResult;
import com.dalmeren.func.entity.TextFontListResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public class ApiClient {
    /**
     * Must hold an absolute URL before the first getInstance call, because initService parses it
     * once to derive Retrofit's base.
     */
    public static String baseUrl = "";
    /**
     * Static and assigned only by initService, which the singleton constructor runs once.
     */
    private static ApiService service;

    public static ApiClient getInstance() {
        return ClientHolder.INSTANCE;
    }

    /**
     * Sends a fixed limit of 30 and puts page unchanged into the offset query, so page 2 is sent
     * as offset=2 with limit=30.
     */
    public Observable<SearchMusicResult> searchMusic(String keyword, int page) {
        String fullUrl = baseUrl + "/music/search";
        return this.service.searchMusic(fullUrl, keyword, 30, page);
    }

    public Observable<TextFontListResult> fetchFonts(int page, int size) {
        String fullUrl = baseUrl + "/api/v1/font";
        return this.service.getFonts(fullUrl, page, size);
    }

    public Observable<SearchMusicUrlResult> fetchMusicUrl(String musicId) {
        String fullUrl = baseUrl + "/music/music/url";
        return this.service.getMusicUrl(fullUrl, musicId);
    }

    /**
     * Sends the file as a single multipart form part named file, using the file's own name as the
     * filename.
     */
    public Observable<StringResult> uploadAudio(boolean watermark, File audioFile) {
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), audioFile);
        MultipartBody.Builder partBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        partBuilder.addFormDataPart("file", audioFile.getName(), body);
        String url2 = baseUrl + "/api/v1/alivoice/listen";
        return this.service.uploadAudio(url2, partBuilder.build());
    }

    public Observable<BackgroundListResult> fetchPictures(String type, int page, int size) {
        String fullUrl = baseUrl + "/api/v1/picture";
        return this.service.getPictures(fullUrl, type, page, size);
    }

    public Observable<AudioConvertResult> fetchAudioResult(String taskId) {
        String fullUrl = baseUrl + "/api/v1/alivoice/result1";
        return this.service.getAudioResult(fullUrl, taskId);
    }

    /**
     * Issues a GET to baseUrl itself, with category, page and size as query parameters.
     */
    public Observable<BackgroundListResult> fetchAllPictures(String type, int page, int size) {
        String fullUrl = baseUrl + "";
        return this.service.getAllPictures(fullUrl, type, page, size);
    }

    public Observable<RecommendMusicResult> fetchRecommendMusic(String type, int page, int size) {
        String fullUrl = baseUrl + "/api/v1/music";
        return this.service.getRecommendMusic(fullUrl, type, page, size);
    }

    interface ApiService {

        @GET
        Observable<RecommendMusicResult> getRecommendMusic(@Url String url, @Query("category") String category, @Query("page") Integer page, @Query("size") Integer size);

        @POST
        Observable<StringResult> uploadAudio(@Url String url, @Body RequestBody body);

        @GET
        Observable<TextFontListResult> getFonts(@Url String url, @Query("page") Integer page, @Query("size") Integer size);

        @GET
        Observable<SearchMusicUrlResult> getMusicUrl(@Url String url, @Query("id") String id);

        @GET
        Observable<SearchMusicResult> searchMusic(@Url String url, @Query("keywords") String keyword, @Query("limit") int limit, @Query("offset") int offset);

        @GET
        Observable<AudioConvertResult> getAudioResult(@Url String url, @Query("taskId") String taskId);

        @GET
        Observable<BackgroundListResult> getPictures(@Url String url, @Query("category") String category, @Query("page") Integer pageNo, @Query("size") Integer limit);

        @GET
        Observable<BackgroundListResult> getAllPictures(@Url String url, @Query("category") String category, @Query("page") Integer pageNo, @Query("size") Integer limit);
    }

    private static class ClientHolder {
        private static final ApiClient INSTANCE = new ApiClient();
    }

    /**
     * Builds OkHttp with a 15 s connect timeout, 20 s read and write timeouts and retry on
     * connection failure, a Gson that reads Date fields from JSON numbers, and a Retrofit instance
     * with Gson conversion and RxJava call adaptation.
     */
    private static synchronized void initService() {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder.connectTimeout(15, TimeUnit.SECONDS);
        httpBuilder.readTimeout(20, TimeUnit.SECONDS);
        httpBuilder.writeTimeout(20, TimeUnit.SECONDS);
        httpBuilder.retryOnConnectionFailure(true);
        httpBuilder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return chain.proceed(chain.request().newBuilder().build());
            }
        });
        OkHttpClient okClient = httpBuilder.build();
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Dates arrive as epoch milliseconds, so 1000 becomes one second after the epoch; a JSON
        // object or a non-numeric value makes parsing fail.
        gsonBuilder.registerTypeAdapter((Type) Date.class, (Object) new JsonDeserializer() {
            @Override
            public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                return parseDate(json, typeOfT, context);
            }

            public Date parseDate(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                return new Date(json.getAsJsonPrimitive().getAsLong());
            }
        });
        Gson gson = gsonBuilder.create();
        // Retrofit's base URL is the scheme and host part of baseUrl.
        String host = "";
        try {
            URL baseUrl2 = new URL(baseUrl);
            host = baseUrl.substring(0, baseUrl.indexOf(baseUrl2.getHost())) + baseUrl2.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        Retrofit retrofit = new Retrofit.Builder().baseUrl(host).client(okClient).addConverterFactory(GsonConverterFactory.create(gson)).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        service = retrofit.create(ApiService.class);
    }

    /**
     * Private, so the only instance is the one the holder class creates when the JVM initializes
     * it on the first getInstance call.
     */
    private ApiClient() {
        initService();
    }

}
