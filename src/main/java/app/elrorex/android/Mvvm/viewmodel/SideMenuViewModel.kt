/*
 * Loads three side-menu lists through AmsServices: the menu itself, its categories and its
 * included pages. Each public method first blanks its own preference key, then starts a request on
 * a new thread with results on the main thread. On success it publishes the list to its LiveData
 * and stores the Gson JSON back under the same key. All three requests share one loading flag and
 * one CompositeDisposable. If requests overlap, whichever finishes last sets the final loading
 * value.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import app.elrorex.android.Mvvm.services.AmsServices
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference

import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class SideMenuViewModel : ViewModel() {
//Side menu from Api
    val customeSideMenuResponseModel = MutableLiveData<List<CustomerSideMenuRespnse>>()

/**
 * Category list. A failed category request leaves it unchanged.
 */
val customerSideMenuCategoryRespnse = MutableLiveData<List<CustomerSideMenuCategoryRespnse>>()

/**
 * Included-pages list. A failed request leaves it unchanged.
 */
val customerSideMenuIncludeRespnse = MutableLiveData<List<CustomerSideMenuIncludeRespnse>>()

    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()

    val loading= MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()

    /**
     * The key is blanked before the request, so anything that reads "_menuData" while the request
     * is running sees no menu instead of the previous one.
     */
    fun menuLoadData( menuValue:String) {
        NewSharedPreference.getInstance().putString("_menuData","")
        fetchSideMenuData(menuValue)
    }
    /**
     * The menu argument is passed on, but the category request URL comes only from preferences.
     */
    fun sideMenuCatgeGoryData(menu:String) {
        NewSharedPreference.getInstance().putString("_menuCategoryData","")
        fetchSideMenuCategoryData(menu)
    }

    /**
     * Works like menuLoadData, but for the "_menuIncludeData" key and the include request.
     */
    fun sideMenuIncludeData(menu:String) {
        Log.e("menu123","2")
        NewSharedPreference.getInstance().putString("_menuIncludeData","")
        fetchSideMenuInclData(menu)
    }
    //Fetcing Data
    private fun fetchSideMenuData(menuValue:String) {
        loading.value = true
        // menuValue goes straight to getSideMenuData with no change, so the caller decides what is
        // requested.
        disposable.addAll(amsServices.getSideMenuData(menuValue).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<CustomerSideMenuRespnse>>() {
                // On success the list is published first, then cached as JSON under "_menuData",
                // which replaces the blank set earlier.
                override fun onSuccess(value: List<CustomerSideMenuRespnse>) {
                    try {
                        loading.value = true
                        customeSideMenuResponseModel.value = value
                        val json = Gson().toJson(value)
                        NewSharedPreference.getInstance().putString("_menuData",json)
                        Log.e("check", customeSideMenuResponseModel.toString())
                    } catch (e: java.lang.Exception) {
                        Log.e("check", e.toString())
                    }
                }
                // On failure an empty list is published, but "_menuData" stays blank because of
                // menuLoadData.
                override fun onError(e: Throwable) {
                    loading.value = false
                    customeSideMenuResponseModel.value = emptyList()
                    Log.e("checks", e.toString())
                }
            }))
    }

    //Fetcing Data

    private fun fetchSideMenuCategoryData(menu:String) {
        loading.value = true
        disposable.addAll(amsServices.getSideMenuCatData(NewSharedPreference.getInstance()
            .getString(Constants.customerGetAllCategoryApi)+"?type:menu")
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<CustomerSideMenuCategoryRespnse>>() {
                override fun onSuccess(value: List<CustomerSideMenuCategoryRespnse>) {
                    try {
                        loading.value = true
                        customerSideMenuCategoryRespnse.value = value
                        val json = Gson().toJson(value)
                        // This replaces the blank that sideMenuCatgeGoryData wrote, so the key
                        // holds data only after a successful load.
                        NewSharedPreference.getInstance().putString("_menuCategoryData",json)
                        Log.e("checkss", customerSideMenuCategoryRespnse.toString())
                    } catch (e: java.lang.Exception) {
                        Log.e("check", e.toString())

                    }
                }
                // On failure "_menuCategoryData" stays blank and the category LiveData does not
                // change.
                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("checks", e.toString())
                }
            }))
    }

    //Fetcing Data

    private fun fetchSideMenuInclData(menu:String) {
        Log.e("SIDEMENU",menu)
        // The exact value "include[]" becomes an empty argument. For example, "include[]" sends
        // "", while "include[]=5" is sent unchanged.
        var checkmenu = if(menu == "include[]"){
            ""
        }else{
            menu
        }
        loading.value = true
        disposable.addAll(
            amsServices.getSideMenuPagesData(checkmenu).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<CustomerSideMenuIncludeRespnse>>() {
                // On success the list is published and then cached under "_menuIncludeData", which
                // replaces the blank written before the request.
                override fun onSuccess(value: List<CustomerSideMenuIncludeRespnse>) {
                    try {
                        loading.value = true
                        customerSideMenuIncludeRespnse.value = value
                        val json = Gson().toJson(value)
                        NewSharedPreference.getInstance().putString("_menuIncludeData",json)
                    } catch (e: java.lang.Exception) {
                        Log.e("check", e.toString())
                    }
                }
                // On failure only loading is reset. "_menuIncludeData" stays blank and the include
                // LiveData keeps its earlier value.
                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("checks", e.toString())
                }
            }))
    }
}
