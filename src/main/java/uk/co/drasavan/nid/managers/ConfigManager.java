package uk.co.drasavan.nid.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import uk.co.drasavan.nid.App;
import uk.co.drasavan.nid.models.Config;

public class ConfigManager {

    public static String PREF_CONFIG = "APP_SETTINGS";
    private static Config config;
    private static Gson gson;

    /**
     * Reads and parses the stored preference on every call, and replaces the cached instance each
     * time. Changes made to an instance returned earlier are not saved by saveApp. An empty
     * string, JSON that parses to null, or unparsable JSON all give a default Config.
     */
    public static Config appDefault(){
        SharedPreferences configSettings = App.mContext.getSharedPreferences(PREF_CONFIG, Context.MODE_PRIVATE);
        String configJson = configSettings.getString(PREF_CONFIG, "");
        if(configJson.isEmpty()){
            config = new Config();
        }else {
            try {
                if(gson == null){
                    gson = new Gson();
                }
                config = gson.fromJson(configJson, Config.class);
                if(config == null){
                    config = new Config();
                }
            }catch (Exception _e){
                _e.printStackTrace();
                config = new Config();
            }
        }
        return config;
    }

    /**
     * Writes the instance that appDefault returned last, and does nothing before the first
     * appDefault call. commit() writes synchronously.
     */
    public static void saveApp(){
        if(config != null){
            if(gson == null){
                gson = new Gson();
            }
            SharedPreferences configSettings = App.mContext.getSharedPreferences(PREF_CONFIG, Context.MODE_PRIVATE);
            String configJson = gson.toJson(config);
            configSettings.edit().putString(PREF_CONFIG, configJson).commit();
        }
    }
}
