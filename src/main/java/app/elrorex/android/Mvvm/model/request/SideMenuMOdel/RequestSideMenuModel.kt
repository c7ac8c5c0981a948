package app.elrorex.android.Mvvm.model.request.SideMenuMOdel

/**
 * Body type of two AmsApi side-menu calls that nothing calls; it carries no fields.
 */
class RequestSideMenuModel
