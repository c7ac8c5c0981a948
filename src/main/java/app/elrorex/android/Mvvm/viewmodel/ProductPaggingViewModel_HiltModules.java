/*
 * Registers ProductPaggingViewModel with Dagger in two ways. KeyModule adds the class's fully
 * qualified name to a set of strings, and BindsModule puts the view model into a map of ViewModel
 * keyed by that same name.
 */
package app.elrorex.android.Mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProductPaggingViewModel_HiltModules {
  private ProductPaggingViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "app.elrorex.android.Mvvm.viewmodel.ProductPaggingViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match the string KeyModule returns exactly, or the set entry and the map entry
     * will not line up.
     */
    @Binds
    @IntoMap
    @StringKey("app.elrorex.android.Mvvm.viewmodel.ProductPaggingViewModel")
    public abstract ViewModel binds(ProductPaggingViewModel vm);
  }
}
