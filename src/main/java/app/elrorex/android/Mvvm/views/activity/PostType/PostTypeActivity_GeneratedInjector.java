/*
 * Declares the single method through which a PostTypeActivity receives its injected members.
 */
package app.elrorex.android.Mvvm.views.activity.PostType;

public interface PostTypeActivity_GeneratedInjector {
  void injectPostTypeActivity(PostTypeActivity postTypeActivity);
}
