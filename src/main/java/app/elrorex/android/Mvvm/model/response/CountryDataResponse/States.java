package app.elrorex.android.Mvvm.model.response.CountryDataResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One state of a country in the store's country list.
 */
public class States implements Serializable {
    @SerializedName("code")
    @Expose
    public String code;

    @SerializedName("name")
    @Expose
    public String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
