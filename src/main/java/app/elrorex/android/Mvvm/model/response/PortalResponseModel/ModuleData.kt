/*
 * Holds string settings for one module, each defaulting to empty; show_chat_on_all_screen is typed
 * Any?, so it accepts any value type.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

class ModuleData(
    val module_app_id:String?="",
    val module_client_id:String?="",
    val module_url:String?="",
    val module_licence_id:String?="",
    val module_group_id:String?="",
    val module_account_key:String?="",
    val module_script:String?="",
    val show_chat_on_all_screen:Any?=""
)
