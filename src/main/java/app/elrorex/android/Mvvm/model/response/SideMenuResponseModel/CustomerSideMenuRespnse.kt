/*
 * Three nested Gson-mapped data classes describe a side menu's JSON: a top-level item, its
 * Children, and their Childrensss. Each class carries the same set of post and menu-item string
 * fields under identical JSON keys. Gson fills a list of top-level items, descends through each
 * "children" array into Children, and from there into Childrensss. Childrensss has no children
 * property, so the parsed tree stops at three levels. There are no hand-written methods or shared
 * state. Equality, hashing, copy and destructuring all come from the data class modifier, and
 * every property is a mutable var, so callers can edit a parsed item in place.
 */
package app.elrorex.android.Mvvm.model.response.SideMenuResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CustomerSideMenuRespnse(
        @Expose
        @SerializedName("ID")
        var ID: String,
        @Expose
        @SerializedName("post_author")
        var post_author: String,
        @Expose
        @SerializedName("post_date")
        var post_date: String,
        @Expose
        @SerializedName("date")
        var date: String,
        @Expose
        @SerializedName("post_date_gmt")
        var post_date_gmt: String,
        @Expose
        @SerializedName("post_content")
        var post_content: String,
        @Expose
        @SerializedName("post_title")
        var post_title: String,
        @Expose
        @SerializedName("post_excerpt")
        var post_excerpt: String,
        @Expose
        @SerializedName("post_status")
        var post_status: String,
        @Expose
        @SerializedName("comment_status")
        var comment_status: String,
        @Expose
        @SerializedName("ping_status")
        var ping_status: String,
        @Expose
        @SerializedName("post_password")
        var post_password: String,
        @Expose
        @SerializedName("post_name")
        var post_name: String,
        @Expose
        @SerializedName("to_ping")
        var to_ping: String,
        @Expose
        @SerializedName("pinged")
        var pinged: String,
        @Expose
        @SerializedName("post_modified")
        var post_modified: String,
        @Expose
        @SerializedName("post_modified_gmt")
        var post_modified_gmt: String,
        @Expose
        @SerializedName("post_content_filtered")
        var post_content_filtered: String,
        @Expose
        @SerializedName("post_parent")
        var post_parent: String,
        @Expose
        @SerializedName("guid")
        var guid: String,
        @Expose
        @SerializedName("menu_order")
        var menu_order: String,
        @Expose
        @SerializedName("post_type")
        var post_type: String,
        @Expose
        @SerializedName("post_mime_type")
        var post_mime_type: String,
        @Expose
        @SerializedName("comment_count")
        var comment_count: String,
        @Expose
        @SerializedName("filter")
        var filter: String,
        @Expose
        @SerializedName("db_id")
        var db_id: String,
        @Expose
        @SerializedName("menu_item_parent")
        var menu_item_parent: String,
        @Expose
        @SerializedName("object_id")
        var object_id: String,
        @Expose
        @SerializedName("object")
        var objects: String,
        @Expose
        @SerializedName("type")
        var type: String,
        @Expose
        @SerializedName("type_label")
        var type_label: String,
        @Expose
        @SerializedName("url")
        var url: String,
        @Expose
        @SerializedName("title")
        var title: String,
        @Expose
        @SerializedName("target")
        var target: String,
        @Expose
        @SerializedName("attr_title")
        var attr_title: String,
        @Expose
        @SerializedName("description")
        var description: String,
        @Expose
        @SerializedName("xfn")
        var xfn: String,
        @Expose
        @SerializedName("children")
        var children: List<Children>
) {
    // Second level, parsed from each entry of the parent's children array; its own "children" key
    // is read into childrensss. Field order differs from the outer class: here post_author
    // precedes date, while the outer class puts post_date before date. Positional constructor
    // calls or componentN destructuring therefore cannot be copied between the classes, but named
    // arguments avoid the problem. The generated equals and hashCode include the nested list, so
    // two Children are equal only if their whole subtree matches. Changing a var after storing the
    // object in a HashSet or HashMap key changes its hash and can make it unfindable.
    data class Children(
            @Expose
            @SerializedName("ID")
            var ID: String,
            @Expose
            @SerializedName("post_author")
            var post_author: String,
            @Expose
            @SerializedName("date")
            var date: String,
            @Expose
            @SerializedName("post_date")
            var post_date: String,
            @Expose
            @SerializedName("post_date_gmt")
            var post_date_gmt: String,
            @Expose
            @SerializedName("post_content")
            var post_content: String,
            @Expose
            @SerializedName("post_title")
            var post_title: String,
            @Expose
            @SerializedName("post_excerpt")
            var post_excerpt: String,
            @Expose
            @SerializedName("post_status")
            var post_status: String,
            @Expose
            @SerializedName("comment_status")
            var comment_status: String,
            @Expose
            @SerializedName("ping_status")
            var ping_status: String,
            @Expose
            @SerializedName("post_password")
            var post_password: String,
            @Expose
            @SerializedName("post_name")
            var post_name: String,
            @Expose
            @SerializedName("to_ping")
            var to_ping: String,
            @Expose
            @SerializedName("pinged")
            var pinged: String,
            @Expose
            @SerializedName("post_modified")
            var post_modified: String,
            @Expose
            @SerializedName("post_modified_gmt")
            var post_modified_gmt: String,
            @Expose
            @SerializedName("post_content_filtered")
            var post_content_filtered: String,
            @Expose
            @SerializedName("post_parent")
            var post_parent: String,
            @Expose
            @SerializedName("guid")
            var guid: String,
            @Expose
            @SerializedName("menu_order")
            var menu_order: String,
            @Expose
            @SerializedName("post_type")
            var post_type: String,
            @Expose
            @SerializedName("post_mime_type")
            var post_mime_type: String,
            @Expose
            @SerializedName("comment_count")
            var comment_count: String,
            @Expose
            @SerializedName("filter")
            var filter: String,
            @Expose
            @SerializedName("db_id")
            var db_id: String,
            @Expose
            @SerializedName("menu_item_parent")
            var menu_item_parent: String,
            @Expose
            @SerializedName("object_id")
            var object_id: String,
            @Expose
            @SerializedName("object")
            var objects: String,
            @Expose
            @SerializedName("type")
            var type: String,
            @Expose
            @SerializedName("type_label")
            var type_label: String,
            @Expose
            @SerializedName("url")
            var url: String,
            @Expose
            @SerializedName("title")
            var title: String,
            @Expose
            @SerializedName("target")
            var target: String,
            @Expose
            @SerializedName("attr_title")
            var attr_title: String,
            @Expose
            @SerializedName("description")
            var description: String,
            @Expose
            @SerializedName("xfn")
            var xfn: String,
            @Expose
            @SerializedName("children")
            var childrensss: List<Childrensss>
    )

    // Third and deepest level. It has the same keys as Children, except that it declares no
    // children property. Gson skips JSON keys that have no matching field, so any fourth-level
    // items in the response are dropped without an error. Showing deeper menus would need a list
    // property under the "children" key here, plus a class for its elements. In this class date
    // comes before post_author, unlike both outer classes, which matters only for positional
    // construction or destructuring. As in the outer classes, all values are Strings and may
    // arrive null when the key is missing.
    data class Childrensss(
            @Expose
            @SerializedName("ID")
            var ID: String,
            @Expose
            @SerializedName("date")
            var date: String,
            @Expose
            @SerializedName("post_author")
            var post_author: String,
            @Expose
            @SerializedName("post_date")
            var post_date: String,
            @Expose
            @SerializedName("post_date_gmt")
            var post_date_gmt: String,
            @Expose
            @SerializedName("post_content")
            var post_content: String,
            @Expose
            @SerializedName("post_title")
            var post_title: String,
            @Expose
            @SerializedName("post_excerpt")
            var post_excerpt: String,
            @Expose
            @SerializedName("post_status")
            var post_status: String,
            @Expose
            @SerializedName("comment_status")
            var comment_status: String,
            @Expose
            @SerializedName("ping_status")
            var ping_status: String,
            @Expose
            @SerializedName("post_password")
            var post_password: String,
            @Expose
            @SerializedName("post_name")
            var post_name: String,
            @Expose
            @SerializedName("to_ping")
            var to_ping: String,
            @Expose
            @SerializedName("pinged")
            var pinged: String,
            @Expose
            @SerializedName("post_modified")
            var post_modified: String,
            @Expose
            @SerializedName("post_modified_gmt")
            var post_modified_gmt: String,
            @Expose
            @SerializedName("post_content_filtered")
            var post_content_filtered: String,
            @Expose
            @SerializedName("post_parent")
            var post_parent: String,
            @Expose
            @SerializedName("guid")
            var guid: String,
            @Expose
            @SerializedName("menu_order")
            var menu_order: String,
            @Expose
            @SerializedName("post_type")
            var post_type: String,
            @Expose
            @SerializedName("post_mime_type")
            var post_mime_type: String,
            @Expose
            @SerializedName("comment_count")
            var comment_count: String,
            @Expose
            @SerializedName("filter")
            var filter: String,
            @Expose
            @SerializedName("db_id")
            var db_id: String,
            @Expose
            @SerializedName("menu_item_parent")
            var menu_item_parent: String,
            @Expose
            @SerializedName("object_id")
            var object_id: String,
            @Expose
            @SerializedName("object")
            var objects: String,
            @Expose
            @SerializedName("type")
            var type: String,
            @Expose
            @SerializedName("type_label")
            var type_label: String,
            @Expose
            @SerializedName("url")
            var url: String,
            @Expose
            @SerializedName("title")
            var title: String,
            @Expose
            @SerializedName("target")
            var target: String,
            @Expose
            @SerializedName("attr_title")
            var attr_title: String,
            @Expose
            @SerializedName("description")
            var description: String,
            @Expose
            @SerializedName("xfn")
            var xfn: String
    )
}
