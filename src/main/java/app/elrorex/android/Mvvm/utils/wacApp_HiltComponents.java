/*
 * Declares the Hilt component tree for the wacApp application as Dagger types. SingletonC is the
 * root, and each nested builder module registers one child subcomponent and binds that child's
 * Builder to the matching Hilt builder interface. The chain runs from SingletonC to
 * ActivityRetainedC and ServiceC, from ActivityRetainedC to ActivityC and ViewModelC, from
 * ActivityC to FragmentC and ViewC, and from FragmentC to ViewWithFragmentC. A child is built only
 * through its parent, so it sees every binding its ancestors provide. The injector interfaces each
 * component implements decide which classes it can inject.
 */
package app.elrorex.android.Mvvm.utils;

import app.elrorex.android.Mvvm.di.ProductAppModule;
import app.elrorex.android.Mvvm.viewmodel.BlogPaggingViewModel_HiltModules;
import app.elrorex.android.Mvvm.viewmodel.MyAppsPaggingViewModel_HiltModules;
import app.elrorex.android.Mvvm.viewmodel.MyOrderPaggingViewModel_HiltModules;
import app.elrorex.android.Mvvm.viewmodel.PostPaggingViewModel_HiltModules;
import app.elrorex.android.Mvvm.viewmodel.ProductPaggingViewModel_HiltModules;
import app.elrorex.android.Mvvm.views.activity.BlogList.CustomerBlogListActivity_GeneratedInjector;
import app.elrorex.android.Mvvm.views.activity.BlogSearch.CustomerBlogSearchActivity_GeneratedInjector;
import app.elrorex.android.Mvvm.views.activity.FilterAndSort.CustomerSortActivity_GeneratedInjector;
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity_GeneratedInjector;
import app.elrorex.android.Mvvm.views.activity.MyOrders.CustomerMyOrdersActivity_GeneratedInjector;
import app.elrorex.android.Mvvm.views.activity.PostType.PostTypeActivity_GeneratedInjector;
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ProductListScreen_GeneratedInjector;
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment_GeneratedInjector;
import app.elrorex.android.Mvvm.views.fragment.CustomerBlogListFragment_GeneratedInjector;
import app.elrorex.android.Mvvm.views.fragment.CustomerBlogListPaggerFragment_GeneratedInjector;
import app.elrorex.android.Mvvm.views.fragment.CustomerBlogPaggereFregment_GeneratedInjector;
import app.elrorex.android.Mvvm.views.fragment.CustomerMyOrdersFragment_GeneratedInjector;
import app.elrorex.android.Mvvm.views.fragment.CustomerPostTypeFregment_GeneratedInjector;

import com.example.mvvmsamplebypraroop.di.ApiModule;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Serves only as a namespace for the nested component and module types. Dagger reads the
 * annotations on those nested types, not on this class.
 */
public final class wacApp_HiltComponents {
  /**
   * Private, so the holder class itself is never instantiated.
   */
  private wacApp_HiltComponents() {}

  /**
   * A component whose lifetime is the life of the application.
   */
  @Singleton
  @Component(
    modules = {
        ApiModule.class,
        ApplicationContextModule.class,
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
        ProductAppModule.class,
        ActivityRetainedCBuilderModule.class,
        ServiceCBuilderModule.class
    }
  )
  public abstract static class SingletonC implements wacApp_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Listing ActivityRetainedC as a subcomponent here, and installing this module in SingletonC, is
   * what makes SingletonC the parent of the activity-retained component.
   */
  @dagger.Module(
    subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Exposes the concrete builder under Hilt's ActivityRetainedComponentBuilder type. That is the
     * type the builder entry point on SingletonC returns, so without this binding the entry point
     * has nothing to supply.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Makes ServiceC a child of SingletonC, so services see singleton bindings but get their own
   * component instance.
   */
  @dagger.Module(
    subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * ServiceC lists no modules and implements no service injector interfaces, so it only exposes
   * bindings inherited from SingletonC.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the activity retained.
   */
  @Subcomponent(
    modules = {
        BlogPaggingViewModel_HiltModules.KeyModule.class,
        HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
        MyAppsPaggingViewModel_HiltModules.KeyModule.class,
        MyOrderPaggingViewModel_HiltModules.KeyModule.class,
        PostPaggingViewModel_HiltModules.KeyModule.class,
        ProductPaggingViewModel_HiltModules.KeyModule.class,
        ActivityCBuilderModule.class,
        ViewModelCBuilderModule.class
    }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // This builder is the only route to an ActivityRetainedC, reached through
    // ActivityRetainedCBuilderModule in the singleton component.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Installed in ActivityRetainedC, so each activity component is created from the
   * activity-retained component, and inherits its bindings, rather than coming from the singleton
   * directly.
   */
  @dagger.Module(
    subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Backs the ActivityComponentBuilderEntryPoint that ActivityRetainedC implements. This is how
     * an activity obtains a builder for its own ActivityC.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * ViewModelC hangs off ActivityRetainedC, not ActivityC, so view model bindings can use
   * retained-scope objects but not activity-scope ones.
   */
  @dagger.Module(
    subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Gives Hilt's view model factory a ViewModelComponentBuilder, from which it builds a
     * ViewModelC.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Each BindsModule adds one view model to a string-keyed ViewModel map, and
   * ViewModelFactoriesEntryPoint exposes that map. The KeyModules in ActivityRetainedC add the
   * same strings to a set, and the two must agree for a view model to be found by name.
   */
  @Subcomponent(
    modules = {
        BlogPaggingViewModel_HiltModules.BindsModule.class,
        HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
        MyAppsPaggingViewModel_HiltModules.BindsModule.class,
        MyOrderPaggingViewModel_HiltModules.BindsModule.class,
        PostPaggingViewModel_HiltModules.BindsModule.class,
        ProductPaggingViewModel_HiltModules.BindsModule.class
    }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the activity.
   */
  @Subcomponent(
    modules = {
        HiltWrapper_ActivityModule.class,
        HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
        FragmentCBuilderModule.class,
        ViewCBuilderModule.class
    }
  )
  public abstract static class ActivityC implements CustomerBlogListActivity_GeneratedInjector,
      CustomerBlogSearchActivity_GeneratedInjector,
      CustomerSortActivity_GeneratedInjector,
      NewMainActivity_GeneratedInjector,
      CustomerMyOrdersActivity_GeneratedInjector,
      PostTypeActivity_GeneratedInjector,
      ProductListScreen_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Built from ActivityRetainedC through ActivityComponentBuilder. The injector interfaces on
    // ActivityC give each listed activity an inject method here, and an activity not listed has
    // none.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Makes FragmentC a child of ActivityC, so fragment bindings can use the activity-scope objects
   * of the hosting activity's component.
   */
  @dagger.Module(
    subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * ViewC is a child of ActivityC. Views that need fragment bindings use ViewWithFragmentC under
   * FragmentC instead.
   */
  @dagger.Module(
    subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Backs the ViewComponentBuilderEntryPoint on ActivityC, so view component managers get their
     * builder from the activity's component.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * The only module registers ViewWithFragmentC as a child. The listed fragment injector
   * interfaces give each of those fragments an inject method on this component.
   */
  @Subcomponent(
    modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements ProductListScreenFragment_GeneratedInjector,
      CustomerBlogListFragment_GeneratedInjector,
      CustomerBlogListPaggerFragment_GeneratedInjector,
      CustomerBlogPaggereFregment_GeneratedInjector,
      CustomerMyOrdersFragment_GeneratedInjector,
      CustomerPostTypeFregment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Installed only in FragmentC, so ViewWithFragmentC sees the fragment, activity, retained and
   * singleton bindings along its parent chain.
   */
  @dagger.Module(
    subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * With no modules or injectors, ViewC only passes on what ActivityC and its ancestors provide.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Leaf of the tree, with no modules and no child builders.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
