package uk.co.drasavan.nid.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.drasavan.nid.App;
import uk.co.drasavan.nid.networking.models.ResultResponse;

public class FamilyManager {

    private static String PREF_FAMILY = "FAMILY_SETTINGS";
    private static List<ResultResponse> mFamily;
    private static Gson mGson;

    /**
     * Each call reloads from preferences and replaces mFamily. A list returned earlier is no
     * longer the one that add and remove change.
     */
    public static List<ResultResponse> families(){
        SharedPreferences configSettings = App.mContext.getSharedPreferences(PREF_FAMILY, Context.MODE_PRIVATE);
        String configJson = configSettings.getString(PREF_FAMILY, "");
        if(configJson.isEmpty()){
            mFamily = new ArrayList<>();
        }else {
            try {
                if(mGson == null){
                    mGson = new Gson();
                }
                // A stored "null" gives a null array, and Arrays.asList throws on it. The catch
                // turns that into an empty list. The ArrayList copy keeps the list growable for
                // add.
                mFamily = new ArrayList<>(Arrays.asList(mGson.fromJson(configJson, ResultResponse[].class)));
                if(mFamily == null){
                    mFamily = new ArrayList<>();
                }
            }catch (Exception _e){
                _e.printStackTrace();
                mFamily = new ArrayList<>();
            }
        }
        return mFamily;
    }

    /**
     * Does nothing until families() has run once. Duplicates are not checked, and the whole list
     * is rewritten each time.
     */
    public static void add(ResultResponse data){
        if(mFamily != null){
            if(mGson == null){
                mGson = new Gson();
            }
            mFamily.add(data);
            SharedPreferences configSettings = App.mContext.getSharedPreferences(PREF_FAMILY, Context.MODE_PRIVATE);
            String familyJson = mGson.toJson(mFamily);
            configSettings.edit().putString(PREF_FAMILY, familyJson).commit();
        }
    }

    public static void remove(String title){
        if(mFamily != null){
            if(mGson == null){
                mGson = new Gson();
            }
            // Matches on statusCode. Only the first match is removed, and the break stops the
            // for-each before it touches the changed list. A null statusCode throws. The list is
            // saved again even when nothing matched.
            for(ResultResponse r : mFamily){
                if(r.statusCode.equals(title)){
                    mFamily.remove(r);
                    break;
                }
            }
            SharedPreferences configSettings = App.mContext.getSharedPreferences(PREF_FAMILY, Context.MODE_PRIVATE);
            String familyJson = mGson.toJson(mFamily);
            configSettings.edit().putString(PREF_FAMILY, familyJson).commit();
        }
    }
}
