/*
 * Looks up a citizen's family record on the registry server and fetches images over plain HTTP.
 * The constructor builds an OkHttp client and a Retrofit NetworkService around one CookieManager.
 * That manager is also installed as the process-wide cookie handler, so HttpURLConnection calls
 * such as getBitmap, the lookup and any caller of getHttpClient share one cookie store. getCitizen
 * posts the lookup on an IO thread and parses the raw body into a ResultResponse. It stores the
 * parsed result in CitizenActivity's static fields and reports back through ProcessRequest.
 */
package uk.co.drasavan.nid.networking;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.drasavan.nid.App;
import uk.co.drasavan.nid.activities.CitizenActivity;
import uk.co.drasavan.nid.models.Citizen;
import uk.co.drasavan.nid.networking.models.NetworkResponse;
import uk.co.drasavan.nid.networking.models.ResultResponse;

public class NetworkManager {

    // The setting nid.base.url points the app at another registry server, such as a local one.
    private static final String BASE_URL = System.getProperty("nid.base.url", "http://info.nid.gov.ly/InfoNid/Citizen/");
    /**
     * The captcha address is on the same server as the lookup, so a cookie it sets stays in the
     * shared CookieManager and goes out with the lookup.
     */
    public static final String CAPTCHA_URL = BASE_URL + "GetChap";

    private CookieManager cookieManager;
    private NetworkService service;
    private OkHttpClient httpClient;

    private void initNetworkManager() {
        cookieManager = new CookieManager();
        // ACCEPT_ALL stores cookies from every host, not just the one that was requested.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        // Making it the default lets HttpURLConnection read and write the same store that
        // JavaNetCookieJar gives OkHttp.
        CookieHandler.setDefault(cookieManager);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Connect, read and write each get their own 18-second limit.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(18, TimeUnit.SECONDS)
                .readTimeout(18, TimeUnit.SECONDS)
                .writeTimeout(18, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .cookieJar(new JavaNetCookieJar(cookieManager))
                .build();
        RxJava2CallAdapterFactory rxAdapter = RxJava2CallAdapterFactory.create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(rxAdapter)
                .client(httpClient)
                .build();

        service = retrofit.create(NetworkService.class);
    }

    public NetworkManager() {
        initNetworkManager();
    }

    /**
     * If service is null, everything is rebuilt, including a new empty CookieManager that replaces
     * the default handler and drops the stored cookies.
     */
    private NetworkService useService() {
        if (service == null) {
            initNetworkManager();
        }
        return service;
    }

    public void dispose() {

    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public void getCitizen(final String registration, String birthYear, String captcha, final ProcessRequest processRequest) {
        // The keys are the server's field names, and Gson sends the map as one JSON object body.
        Map<String, String> json = new HashMap<>();
        json.put("_geadnum", registration);
        json.put("_yearofbirth", birthYear);
        json.put("_seqretNo", captcha);

        useService().getCitizen(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(responseBody -> {
                    // Every exception from reading or parsing the body is rewrapped as a plain
                    // Exception with the same message. onError's IOException branch therefore only
                    // sees failures of the request itself. If the error reply has no
                    // citizenResult, the message is null.
                    try {
                        String response = responseBody.string();
                        App.Log(response);
                        Gson gson = new Gson();
                        // A reply without citizen IDs carries the server's error text
                        if (!response.contains("NationalID")) {
                            throw new Exception(gson.fromJson(response, NetworkResponse.class).result);
                        }
                        return gson.fromJson(response, ResultResponse.class);
                    } catch (Exception e) {
                        throw new Exception(e.getMessage());
                    }
                })
                .subscribe(new Observer<ResultResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultResponse result) {
                        // The reply's statusCode is overwritten with the registration number that
                        // was sent.
                        result.statusCode = registration;

                        // The result goes into static fields that CitizenActivity reads, and the
                        // saved flag is cleared for the new family.
                        CitizenActivity.SAVED_FAMILY = false;
                        CitizenActivity.FAMILY = result;

                        if(result.father != null)
                            result.father.validateJSON(false);

                        for (Citizen citizen : result.result) {
                            citizen.validateJSON(true);
                        }

                        processRequest.OnComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        String msg;
                        // An HttpException comes from a non-2xx reply and gets a fixed
                        // server-error message. Other I/O failures get a fixed message asking for
                        // a connection.
                        if (e instanceof HttpException) {
                            msg = "حدث خطأ اثناء استرداد المعلومات من الخادم.";
                        } else if (e instanceof IOException) {
                            msg = "الرجاء الاتصال بالإنترنت وإعادة المحاولة.";
                        } else {
                            msg = e.getMessage();
                        }
                        processRequest.OnError(msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Runs on the calling thread and returns null on any failure, for example a bad URL or bytes
     * that BitmapFactory cannot decode.
     */
    public static Bitmap getBitmap(String url) {
        Bitmap image = null;
        try {
            URL imageUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            image = BitmapFactory.decodeStream(is);
            is.close();
            conn.disconnect();

        } catch (Exception ignored) {

        }
        return image;
    }

    /**
     * getCitizen calls OnComplete once the family is stored, or OnError with a message ready to
     * show.
     */
    public interface ProcessRequest {
        void OnComplete();
        void OnError(String msg);
    }
}
