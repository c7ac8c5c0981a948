/*
 * Registers BlogPaggingViewModel with Hilt in two parts. KeyModule contributes the class's fully
 * qualified name to a string set, and BindsModule puts the view model into a ViewModel map under
 * that same string.
 */
package app.elrorex.android.Mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BlogPaggingViewModel_HiltModules {
  private BlogPaggingViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "app.elrorex.android.Mvvm.viewmodel.BlogPaggingViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keep this key identical to the string KeyModule returns.
     */
    @Binds
    @IntoMap
    @StringKey("app.elrorex.android.Mvvm.viewmodel.BlogPaggingViewModel")
    public abstract ViewModel binds(BlogPaggingViewModel vm);
  }
}
