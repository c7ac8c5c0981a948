package app.elrorex.android.Mvvm.utils;

/**
 * Members injection entry point for {@link wacApp} in the singleton component.
 */
public interface wacApp_GeneratedInjector {
  /**
   * Fills the injectable members of the given application instance from the singleton component.
   */
  void injectwacApp(wacApp wacApp);
}
