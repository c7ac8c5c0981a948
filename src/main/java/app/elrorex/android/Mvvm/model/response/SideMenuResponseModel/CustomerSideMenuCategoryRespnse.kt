/*
 * Holds the category tree that Gson reads from JSON for the customer side menu, three levels deep.
 * Each level repeats the same term fields. Each of the two upper levels adds a "children" list
 * typed as the next level down. Only the outer list item and its two nested levels are ever
 * filled, so the tree can't be any deeper than three.
 */
package app.elrorex.android.Mvvm.model.response.SideMenuResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CustomerSideMenuCategoryRespnse (
    @Expose
    @SerializedName("term_id")
    var term_id: String,
    @Expose
    @SerializedName("ID")
    var ID: Int,
    @Expose
    @SerializedName("title")
    var title: String,
    @Expose
    @SerializedName("name")
    var name: String,
    @Expose
    @SerializedName("slug")
    var slug: String,
    @Expose
    @SerializedName("term_group")
    var term_group: String,
    @Expose
    @SerializedName("term_taxonomy_id")
    var term_taxonomy_id: String,
    @Expose
    @SerializedName("taxonomy")
    var taxonomy: String,
    @Expose
    @SerializedName("description")
    var description: String,
    @Expose
    @SerializedName("parent")
    var parent: String,
    @Expose
    @SerializedName("count")
    var count: String,
    @Expose
    @SerializedName("filter")
    var filter: String,
    @Expose
    @SerializedName("depth")
    var depth: String,
    @Expose
    @SerializedName("children")
    var children: List<Children>,
){
    data class Children(
     @Expose
     @SerializedName("term_id")
     var term_id: String,
     @Expose
     @SerializedName("ID")
     var ID: Int,
     @Expose
     @SerializedName("title")
     var title: String,
     @Expose
     @SerializedName("name")
     var name: String,
     @Expose
     @SerializedName("slug")
     var slug: String,
     @Expose
     @SerializedName("term_group")
     var term_group: String,
     @Expose
     @SerializedName("term_taxonomy_id")
     var term_taxonomy_id: String,
     @Expose
     @SerializedName("taxonomy")
     var taxonomy: String,
     @Expose
     @SerializedName("description")
     var description: String,
     @Expose
     @SerializedName("parent")
     var parent: String,
     @Expose
     @SerializedName("count")
     var count: String,
     @Expose
     @SerializedName("filter")
     var filter: String,

     @Expose
     @SerializedName("depth")
     var depth: String,
     @Expose
     @SerializedName("children")
      var childrens: List<Childrenss>,

    ){
        /**
         * Third and deepest level. It has no children field, so Gson drops any "children" array
         * found at this depth along with whatever it contains.
         */
        data class Childrenss(
                        @Expose
                 @SerializedName("term_id")
                 var term_id: String,
                 @Expose
                 @SerializedName("ID")
                 var ID: Int,
                 @Expose
                 @SerializedName("title")
                 var title: String,
                 @Expose
                 @SerializedName("name")
                 var name: String,
                 @Expose
                 @SerializedName("slug")
                 var slug: String,
                 @Expose
                 @SerializedName("term_group")
                 var term_group: String,
                 @Expose
                 @SerializedName("term_taxonomy_id")
                 var term_taxonomy_id: String,
                 @Expose
                 @SerializedName("taxonomy")
                 var taxonomy: String,
                 @Expose
                 @SerializedName("description")
                 var description: String,
                 @Expose
                 @SerializedName("parent")
                 var parent: String,
                 @Expose
                 @SerializedName("count")
                 var count: String,
                 @Expose
                 @SerializedName("filter")
                 var filter: String,
                 @Expose
                 @SerializedName("depth")
                var depth: String,
            )
                 }


}
