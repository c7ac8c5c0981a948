/*
 * Enrolls PostPaggingViewModel with Hilt. KeyModule contributes its fully qualified class name to
 * a string set, and BindsModule binds the view model into a ViewModel map under the identical key.
 */
package app.elrorex.android.Mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PostPaggingViewModel_HiltModules {
  private PostPaggingViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "app.elrorex.android.Mvvm.viewmodel.PostPaggingViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and KeyModule's string must stay the same.
     */
    @Binds
    @IntoMap
    @StringKey("app.elrorex.android.Mvvm.viewmodel.PostPaggingViewModel")
    public abstract ViewModel binds(PostPaggingViewModel vm);
  }
}
