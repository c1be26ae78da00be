/*
 * Reads the Firebase instance ID token; getToken gives an empty string instead of null when no
 * token exists yet, and a refresh only fetches the token without storing it.
 */
package uk.co.drasavan.nid.services;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class TokenService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        FirebaseInstanceId.getInstance().getToken();
    }

    public static String getToken(){
        return FirebaseInstanceId.getInstance().getToken() != null ?
                FirebaseInstanceId.getInstance().getToken() : "";
    }
}
