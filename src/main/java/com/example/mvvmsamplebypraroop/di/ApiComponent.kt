/*
 * Dagger component built from ApiModule; each method fills the injected fields of the service
 * instance passed in.
 */
package com.example.mvvmsamplebypraroop.di

import app.elrorex.android.Mvvm.services.AmsServices
import app.elrorex.android.Mvvm.services.PortalAmsServices
import dagger.Component

@Component(modules = [ApiModule::class])
interface ApiComponent {
    fun inject(service: AmsServices)
    fun injects(service: PortalAmsServices)
}
