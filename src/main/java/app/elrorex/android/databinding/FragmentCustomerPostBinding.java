/*
 * Wraps the fragment_customer_post layout so a screen reaches its list, loading indicators, error
 * text and empty-state panel through typed fields. inflate builds the view tree and passes it to
 * bind, which looks each view up once; getRoot hands back the top view for the fragment to show.
 */
package app.elrorex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.elrorex.android.R;

/**
 * View binding of layout fragment_customer_post, written by hand (nothing generates bindings in
 * this build): inflate, then findViewById for the views the screen uses.
 */
public final class FragmentCustomerPostBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final RecyclerView recyclerCustomerPosts;
  @NonNull public final ProgressBar customerPostItemProgress;
  @NonNull public final TextView customerPostItemProgressError;
  @NonNull public final RelativeLayout rlvNodataFound;
  @NonNull public final ProgressBar pagginProgress;

  private FragmentCustomerPostBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // findViewById returns null when the layout lacks that id, so the layout's ids and these
    // lookups must be kept in step.
    this.recyclerCustomerPosts = rootView.findViewById(R.id.recycler_customer_posts);
    this.customerPostItemProgress = rootView.findViewById(R.id.customer_post_itemProgress);
    this.customerPostItemProgressError = rootView.findViewById(R.id.customer_post_itemProgress_error);
    this.rlvNodataFound = rootView.findViewById(R.id.rlv_nodataFound);
    this.pagginProgress = rootView.findViewById(R.id.pagginProgress);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerPostBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent build the root's layout params;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_customer_post, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerPostBinding bind(@NonNull View rootView) {
    return new FragmentCustomerPostBinding(rootView);
  }
}
