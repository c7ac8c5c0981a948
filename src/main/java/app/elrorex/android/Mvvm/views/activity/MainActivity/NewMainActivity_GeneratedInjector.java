/*
 * Declares the single method through which a NewMainActivity receives its injected members.
 */
package app.elrorex.android.Mvvm.views.activity.MainActivity;

public interface NewMainActivity_GeneratedInjector {
  void injectNewMainActivity(NewMainActivity newMainActivity);
}
