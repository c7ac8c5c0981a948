package app.elrorex.android.Mvvm.model.response.ProductResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A store product or product variation (WooCommerce product JSON plus the store's ams_* price
 * fields), from the product list, details, related and variation endpoints. Fields stay null when
 * the JSON lacks them; callers read them as fields or through the getters.
 */
public class ProductResonseModel implements Serializable {
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("slug")
    @Expose
    public String slug;
    @SerializedName("permalink")
    @Expose
    public String permalink;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("short_description")
    @Expose
    public String short_description;
    @SerializedName("sku")
    @Expose
    public String sku;
    @SerializedName("price")
    @Expose
    public String price;
    @SerializedName("regular_price")
    @Expose
    public String regular_price;
    @SerializedName("sale_price")
    @Expose
    public String sale_price;
    @SerializedName("on_sale")
    @Expose
    public Boolean on_sale;
    @SerializedName("purchasable")
    @Expose
    public Boolean purchasable;
    @SerializedName("virtual")
    @Expose
    public Boolean virtual;
    @SerializedName("external_url")
    @Expose
    public String external_url;
    @SerializedName("button_text")
    @Expose
    public String button_text;
    @SerializedName("tax_status")
    @Expose
    public String tax_status;
    @SerializedName("manage_stock")
    @Expose
    public Object manage_stock;
    @SerializedName("stock_quantity")
    @Expose
    public Integer stock_quantity;
    @SerializedName("stock_status")
    @Expose
    public String stock_status;
    @SerializedName("backorders")
    @Expose
    public String backorders;
    @SerializedName("sold_individually")
    @Expose
    public Boolean sold_individually;
    @SerializedName("average_rating")
    @Expose
    public String average_rating;
    @SerializedName("rating_count")
    @Expose
    public Integer rating_count;
    @SerializedName("related_ids")
    @Expose
    public List<Integer> related_ids;
    @SerializedName("parent_id")
    @Expose
    public Integer parent_id;
    @SerializedName("images")
    @Expose
    public List<Image> images;
    @SerializedName("image")
    @Expose
    public Image image;
    @SerializedName("attributes")
    @Expose
    public List<Attributes> attributes;
    @SerializedName("default_attributes")
    @Expose
    public List<default_attributes> default_attributes;
    @SerializedName("meta_data")
    @Expose
    public List<MetaData> meta_data;
    @SerializedName("categories")
    @Expose
    public List<Category> categories;
    @SerializedName("ams_price_to_display")
    @Expose
    public String ams_price_to_display;
    @SerializedName("ams_product_discount_percentage")
    @Expose
    public Object ams_product_discount_percentage;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getPermalink() {
        return permalink;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public String getShort_description() {
        return short_description;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public String getRegular_price() {
        return regular_price;
    }

    public String getSale_price() {
        return sale_price;
    }

    public Boolean getOn_sale() {
        return on_sale;
    }

    public Boolean getPurchasable() {
        return purchasable;
    }

    public Boolean getVirtual() {
        return virtual;
    }

    public String getExternal_url() {
        return external_url;
    }

    public String getButton_text() {
        return button_text;
    }

    public String getTax_status() {
        return tax_status;
    }

    public Object getManage_stock() {
        return manage_stock;
    }

    public Integer getStock_quantity() {
        return stock_quantity;
    }

    public String getStock_status() {
        return stock_status;
    }

    public String getBackorders() {
        return backorders;
    }

    public Boolean getSold_individually() {
        return sold_individually;
    }

    public String getAverage_rating() {
        return average_rating;
    }

    public Integer getRating_count() {
        return rating_count;
    }

    public List<Integer> getRelated_ids() {
        return related_ids;
    }

    public Integer getParent_id() {
        return parent_id;
    }

    public List<Image> getImages() {
        return images;
    }

    public Image getImage() {
        return image;
    }

    public List<Attributes> getAttributes() {
        return attributes;
    }

    public List<default_attributes> getDefault_attributes() {
        return default_attributes;
    }

    public List<MetaData> getMeta_data() {
        return meta_data;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public String getAms_price_to_display() {
        return ams_price_to_display;
    }

    public Object getAms_product_discount_percentage() {
        return ams_product_discount_percentage;
    }

    /** One meta entry of the product (key and value). */
    public static class MetaData implements Serializable {
        @SerializedName("id") @Expose public Object id;
        @SerializedName("key") @Expose public String key;
        @SerializedName("value") @Expose public Object value;
    }

    /** A category the product belongs to. */
    public static class Category implements Serializable {
        @SerializedName("id") @Expose public Integer id;
        @SerializedName("name") @Expose public String name;
        @SerializedName("slug") @Expose public String slug;

        @Override
        public String toString() {
            return name == null ? "" : name;
        }
    }

    /** The server's error text when an error body is read as this model (ProductViewModel logs it). */
    @SerializedName("message") @Expose public String message;
}
