/*
 * Shows a footer row for a Paging list's load state. The adapter inflates error_state once per
 * holder and attaches the retry listener there, so rebinding never stacks listeners. Each
 * LoadState change then reaches the holder's bind, which sets whether the loader image and the
 * retry button are visible.
 */
package app.elrorex.android.Mvvm.adapter.ProductPagging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R

import coil.Coil
import coil.request.ImageRequest

/**
 * Paging footer adapter; the retry button in each holder invokes the retry callback.
 */
class LoaderStateAdapter(private val retry: () -> Unit) : LoadStateAdapter<LoaderStateAdapter.LoaderStateViewHolder>()
{
    override fun onBindViewHolder(holder: LoaderStateViewHolder, loadState: LoadState) {
      holder.bind(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoaderStateViewHolder {
      val holder = LoaderStateViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.error_state, parent, false))
      holder.retry.setOnClickListener { retry() }
      return holder
    }

    class LoaderStateViewHolder(view: View) : RecyclerView.ViewHolder(view)
    {
      var retry = view.findViewById<Button>(R.id.retry)
      var progress_bar = view.findViewById<ProgressBar>(R.id.progress_bar)
      var _progressBarLoadMore = view.findViewById<ImageView>(R.id._progressBarLoadMore)

      /**
       * Starts the animated loader image on every bind, then hides or shows it by the "isVisible"
       * preference and the load state; the retry button shows only on error.
       */
      fun bind(loadState: LoadState) {
        try {
          // A failure while enqueuing the animated drawable is swallowed, so the visibility steps
          // below still run.
          Coil.imageLoader(_progressBarLoadMore.context).enqueue(
            ImageRequest.Builder(_progressBarLoadMore.context).data(R.drawable.loadergif).target(_progressBarLoadMore).build()
          )
        }catch (_:Exception){}
        try
        {
          if (NewSharedPreference.getInstance().getString("isVisible") == "1") {
            _progressBarLoadMore.visibility = View.GONE
          } else {
            _progressBarLoadMore.visibility = View.VISIBLE
          }
        }
        catch (e: Exception)
        {
          // If the preference cannot be read, the loader image defaults to visible.
          _progressBarLoadMore.visibility = View.VISIBLE
        }
        retry.visibility = if (loadState is LoadState.Error) View.VISIBLE else View.GONE
        // Runs after the preference check and overrides it. For NotLoading or Error the image
        // always ends hidden, so it stays visible only while loading and when "isVisible" is not
        // "1".
        if (loadState !is LoadState.Loading) _progressBarLoadMore.visibility = View.GONE
      }
    }
}
