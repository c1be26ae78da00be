/*
 * Declares the one Retrofit call: a POST of the field map as a JSON body to GetCitizenIdsByGeadNo
 * under the base URL, with fixed headers. It returns the raw body so NetworkManager can choose
 * which model to parse.
 */
package uk.co.drasavan.nid.networking;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface NetworkService {

    @Headers({
            "Referer: http://info.nid.gov.ly/InfoNid/",
            "Content-Type: application/json;charset=UTF-8",
            "Origin: http://info.nid.gov.ly",
            "Host: info.nid.gov.ly",
            "Accept: application/json, text/plain, */*",
            "DNT: 1",
            "User-Agent: Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_3) AppleWebKit/604.5.6 (KHTML, like Gecko) Version/11.0.3 Safari/604.5.6"
    })
    @POST("GetCitizenIdsByGeadNo")
    Observable<ResponseBody> getCitizen(@Body Map<String, String> json);
}
