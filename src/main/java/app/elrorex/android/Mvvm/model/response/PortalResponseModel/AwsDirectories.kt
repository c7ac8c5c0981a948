/*
 * Gathers one configuration object per portal section, from app icon to consent, into one data
 * class. Every field defaults to a new instance, so no-argument construction gives a fully
 * populated object. Only Dashboard is non-null.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class AwsDirectories(
    val AppIcon: AppIcons? = AppIcons(),
    val SplashScreen: SplashScreen? = SplashScreen(),
    val Dashboard: Dashboard = Dashboard(),
    val LoginRegister: LoginRegister? = LoginRegister(),
    val Profile: Profile? = Profile(),
    val PushNotification: PushNotification? = PushNotification(),
    val Support: Support? = Support(),
    val CountriesFlagUrl: CountriesFlagUrl? = CountriesFlagUrl(),
    val Icons: Icons? = Icons(),
    val Consent: Consent? = Consent(),
) {
    // lowerCamel name the screens read (the JSON key stays LoginRegister)
    @get:JvmName("loginRegisterOf") val loginRegister: LoginRegister? get() = LoginRegister
    /**
     * Each lowerCamel alias returns its capitalized property. The JvmName rename keeps the two
     * getters from clashing on the JVM.
     */
    @get:JvmName("countriesFlagUrlOf") val countriesFlagUrl: CountriesFlagUrl? get() = CountriesFlagUrl
    @get:JvmName("consentOf") val consent: Consent? get() = Consent
    @get:JvmName("iconsOf") val icons: Icons? get() = Icons
}
