/*
 * Maps a JSON category tree, as Gson reads it, onto a fixed chain of nested data classes, one
 * class per depth level. The root object holds a "children" list of Childrens. Each level down to
 * Childrenes2 holds its own "children" list of the next class, so the tree can be at most seven
 * levels deep. Every class reads the same set of keys, and every key is matched through
 * @SerializedName rather than through the Kotlin property name. When Gson is built to skip fields
 * without @Expose, the @Expose marks are what keep these fields in the mapping.
 */
package app.elrorex.android.Mvvm.model.response.CustomerCategoryResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Top level of the tree, where every field is nullable and defaults to null, so a key missing from
 * the JSON leaves null. Gson fills the Any? fields with whatever kind of value the JSON holds: a
 * JSON string becomes a String, and a JSON number becomes a Double, so "parent": 0 arrives as 0.0.
 * A term_id that cannot be read as a number, such as "abc", makes Gson throw while parsing.
 */
data class CustomerCategoryResponseModel(
    @Expose
    @SerializedName("term_id")
    var term_id:Int?=null,
    @Expose
    @SerializedName("name")
    var name:Any?=null,
    @Expose
    @SerializedName("slug")
    var slug:Any?=null,
    @Expose
    @SerializedName("term_group")
    var term_group:Any?=null,
    @Expose
    @SerializedName("term_taxonomy_id")
    var term_taxonomy_id:Any?=null,
    @Expose
    @SerializedName("taxonomy")
    var taxonomy:Any?=null,
    @Expose
    @SerializedName("description")
    var description:Any?=null,
    @Expose
    @SerializedName("parent")
    var parent:Any?=null,
    @Expose
    @SerializedName("count")
    var count:Any?=null,
    @Expose
    @SerializedName("filter")
    var filter:Any?=null,
    @Expose
    @SerializedName("depth")
    var depth:Any?=null,
    @Expose
    @SerializedName("children")
    var children : List<Childrens>?=null

){
    /**
     * Second level, reached through the root's children list. Unlike the root, its fields are
     * typed String, and Gson turns a JSON number into its text here, so "count": 3 is stored as
     * "3". Its own "children" key fills childrens with the third level, and that list stays null
     * when the key is absent.
     */
    data class Childrens(
        @Expose
        @SerializedName("term_id")
        var term_id:Int,
        @Expose
        @SerializedName("name")
        var name:String,
        @Expose
        @SerializedName("slug")
        var slug:String,
        @Expose
        @SerializedName("term_group")
        var term_group:String,
        @Expose
        @SerializedName("term_taxonomy_id")
        var term_taxonomy_id:String,
        @Expose
        @SerializedName("taxonomy")
        var taxonomy:String,
        @Expose
        @SerializedName("description")
        var description:String,
        @Expose
        @SerializedName("parent")
        var parent:String,
        @Expose
        @SerializedName("count")
        var count:String,
        @Expose
        @SerializedName("filter")
        var filter:String,
        @Expose
        @SerializedName("depth")
        var depth:String,
        @Expose
        @SerializedName("children")
        var childrens : List<Childrensss>?=null

    )
    data class  Childrensss(
        @Expose
        @SerializedName("term_id")
        var term_id:Int,
        @Expose
        @SerializedName("name")
        var name:String,
        @Expose
        @SerializedName("slug")
        var slug:String,
        @Expose
        @SerializedName("term_group")
        var term_group:String,
        @Expose
        @SerializedName("term_taxonomy_id")
        var term_taxonomy_id:String,
        @Expose
        @SerializedName("taxonomy")
        var taxonomy:String,
        @Expose
        @SerializedName("description")
        var description:String,
        @Expose
        @SerializedName("parent")
        var parent:String,
        @Expose
        @SerializedName("count")
        var count:String,
        @Expose
        @SerializedName("filter")
        var filter:String,
        @Expose
        @SerializedName("depth")
        var depth:String,
        @Expose
        @SerializedName("children")
        var childrens1 : List<Childrenes>?=null

    )
    /**
     * Fourth level. Its "children" key fills childrens2 with Childrenes1 entries, and a JSON null
     * or a missing key leaves that list null.
     */
    data class  Childrenes(
        @Expose
        @SerializedName("term_id")
        var term_id:Int,
        @Expose
        @SerializedName("name")
        var name:String,
        @Expose
        @SerializedName("slug")
        var slug:String,
        @Expose
        @SerializedName("term_group")
        var term_group:String,
        @Expose
        @SerializedName("term_taxonomy_id")
        var term_taxonomy_id:String,
        @Expose
        @SerializedName("taxonomy")
        var taxonomy:String,
        @Expose
        @SerializedName("description")
        var description:String,
        @Expose
        @SerializedName("parent")
        var parent:String,
        @Expose
        @SerializedName("count")
        var count:String,
        @Expose
        @SerializedName("filter")
        var filter:String,
        @Expose
        @SerializedName("depth")
        var depth:String,
        @Expose
        @SerializedName("children")
        var childrens2 : List<Childrenes1>?=null

    )
    /**
     * Fifth level, with the same shape as the levels above. Its nested entries go into childrens3
     * as Childrenes2 objects.
     */
    data class  Childrenes1(
        @Expose
        @SerializedName("term_id")
        var term_id:Int,
        @Expose
        @SerializedName("name")
        var name:String,
        @Expose
        @SerializedName("slug")
        var slug:String,
        @Expose
        @SerializedName("term_group")
        var term_group:String,
        @Expose
        @SerializedName("term_taxonomy_id")
        var term_taxonomy_id:String,
        @Expose
        @SerializedName("taxonomy")
        var taxonomy:String,
        @Expose
        @SerializedName("description")
        var description:String,
        @Expose
        @SerializedName("parent")
        var parent:String,
        @Expose
        @SerializedName("count")
        var count:String,
        @Expose
        @SerializedName("filter")
        var filter:String,
        @Expose
        @SerializedName("depth")
        var depth:String,
        @Expose
        @SerializedName("children")
        var childrens3 : List<Childrenes2>?=null

    )
    /**
     * Sixth level, the last class that declares a "children" list. Its entries are Childrenes4
     * objects, which are the leaves of this model.
     */
    data class  Childrenes2(
        @Expose
        @SerializedName("term_id")
        var term_id:Int,
        @Expose
        @SerializedName("name")
        var name:String,
        @Expose
        @SerializedName("slug")
        var slug:String,
        @Expose
        @SerializedName("term_group")
        var term_group:String,
        @Expose
        @SerializedName("term_taxonomy_id")
        var term_taxonomy_id:String,
        @Expose
        @SerializedName("taxonomy")
        var taxonomy:String,
        @Expose
        @SerializedName("description")
        var description:String,
        @Expose
        @SerializedName("parent")
        var parent:String,
        @Expose
        @SerializedName("count")
        var count:String,
        @Expose
        @SerializedName("filter")
        var filter:String,
        @Expose
        @SerializedName("depth")
        var depth:String,
        @Expose
        @SerializedName("children")
        var childrens4 : List<Childrenes4>?=null

    )
    /**
     * Seventh and deepest level, with no "children" property. Gson skips JSON keys that have no
     * matching field, so any categories nested below this level are dropped without an error.
     * Reading a deeper tree would mean adding another class and a children list here.
     */
    data class  Childrenes4(
        @Expose
        @SerializedName("term_id")
        var term_id:Int,
        @Expose
        @SerializedName("name")
        var name:String,
        @Expose
        @SerializedName("slug")
        var slug:String,
        @Expose
        @SerializedName("term_group")
        var term_group:String,
        @Expose
        @SerializedName("term_taxonomy_id")
        var term_taxonomy_id:String,
        @Expose
        @SerializedName("taxonomy")
        var taxonomy:String,
        @Expose
        @SerializedName("description")
        var description:String,
        @Expose
        @SerializedName("parent")
        var parent:String,
        @Expose
        @SerializedName("count")
        var count:String,
        @Expose
        @SerializedName("filter")
        var filter:String,
        @Expose
        @SerializedName("depth")
        var depth:String,

    )
}
