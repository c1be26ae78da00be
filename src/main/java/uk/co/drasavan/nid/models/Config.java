package uk.co.drasavan.nid.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import uk.co.drasavan.nid.managers.ConfigManager;

/**
 * Every setter persists through ConfigManager.saveApp. That saves the instance ConfigManager
 * loaded last, which may not be this one.
 */
public class Config {

    public static int DEFAULT_VOLUME = 3;
    @SerializedName("hasInitialised")
    @Expose
    private boolean initialised;
    @SerializedName("alertCode")
    @Expose
    private int alertCode;
    @SerializedName("usage")
    @Expose
    private int usage;
    @SerializedName("volume")
    @Expose
    private int volume;

    public boolean hasInitialised() {
        return initialised;
    }

    public int getAlertCode() {
        return alertCode;
    }

    public int getUsage() {
        return usage;
    }

    public int getVolume() {
        return volume;
    }

    public void setAlertCode(int code) {
        this.alertCode = code;
        ConfigManager.saveApp();
    }

    public void setInitialised(boolean value) {
        this.initialised = value;
        ConfigManager.saveApp();
    }

    /**
     * Adds one to usage on each call and takes no value.
     */
    public void setUsage() {
        this.usage ++;
        ConfigManager.saveApp();
    }

    /**
     * Clamps to the range DEFAULT_VOLUME to 500: 700 becomes 500 and 1 becomes 3. DEFAULT_VOLUME
     * is mutable, so the lower bound is read at call time.
     */
    public void setVolume(int volume) {
        this.volume = volume >= 500 ? 500 : volume;
        this.volume = DEFAULT_VOLUME > this.volume ? DEFAULT_VOLUME : this.volume;
        ConfigManager.saveApp();
    }

    /**
     * Gson calls this no-arg constructor, so keys missing from stored JSON keep these defaults.
     */
    public Config() {
        this.initialised = false;
        this.alertCode = 0;
        this.usage = 0;
        this.volume = DEFAULT_VOLUME;
    }
}
