package app.elrorex.android.Mvvm.model.response.ProductResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An attribute of a product (name, its options, whether it is visible and used for variations) or,
 * in a variation, the chosen option.
 */
public class Attributes implements Serializable {
    @SerializedName("id")
    @Expose
    public Integer id;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("option")
    @Expose
    public String option;

    @SerializedName("options")
    @Expose
    public ArrayList<String> options;

    @SerializedName("visible")
    @Expose
    public Boolean visible;

    @SerializedName("variation")
    @Expose
    public Boolean variation;
}
