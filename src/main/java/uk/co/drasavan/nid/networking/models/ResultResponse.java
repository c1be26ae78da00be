/*
 * Gson model for a successful lookup: the citizen under main plus the list under citizenResult,
 * with statusCode later overwritten by NetworkManager.
 */
package uk.co.drasavan.nid.networking.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import uk.co.drasavan.nid.models.Citizen;

public class ResultResponse {

    @Expose
    @SerializedName("statusCode")
    public String statusCode;

    @Expose
    @SerializedName("main")
    public Citizen father;

    @Expose
    @SerializedName("citizenResult")
    public List<Citizen> result;
}
