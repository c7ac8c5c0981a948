/*
 * Describes one customer-support module with a name, an integer status and nested data; every
 * field defaults to non-null.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

class DataCustomerSupportModules(
        val module: String? = "",
        val module_status: Int? = 0,
        val module_data: ModuleData? = ModuleData(),
): Serializable
