package app.elrorex.android.Mvvm.model.response.CountryDataResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One country of the store's country list (GET getCountryApi): its code, name and states.
 */
public class CustomerCountryDataResponse implements Serializable {
    @SerializedName("code")
    @Expose
    public String code;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("states")
    @Expose
    public ArrayList<States> states = new ArrayList<>();

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public ArrayList<States> getStates() {
        return states == null ? new ArrayList<>() : states;
    }
}
