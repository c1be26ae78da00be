/*
 * Gson model for the server's error reply; its citizenResult text becomes the lookup's error
 * message.
 */
package uk.co.drasavan.nid.networking.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NetworkResponse {

    @Expose
    @SerializedName("status")
    public String statusCode;

    @Expose
    @SerializedName("citizenResult")
    public String result;
}
