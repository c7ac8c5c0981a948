/*
 * Registers MyOrderPaggingViewModel with Hilt in two parts. KeyModule places the class's fully
 * qualified name into a string set, and BindsModule maps that same name to the view model.
 */
package app.elrorex.android.Mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MyOrderPaggingViewModel_HiltModules {
  private MyOrderPaggingViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "app.elrorex.android.Mvvm.viewmodel.MyOrderPaggingViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keep this key equal to the string KeyModule returns.
     */
    @Binds
    @IntoMap
    @StringKey("app.elrorex.android.Mvvm.viewmodel.MyOrderPaggingViewModel")
    public abstract ViewModel binds(MyOrderPaggingViewModel vm);
  }
}
