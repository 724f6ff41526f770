// Stand-in for ShimmerRecyclerViewX (not served here): a RecyclerView that shows grey
// placeholder rows while its data loads.
package com.lorsatro.shimmerrecyclerviewx;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ShimmerRecyclerViewX extends RecyclerView {
  /**
   * Placeholders here are five plain grey rows with no shimmer animation. The constructor reads
   * none of the library's demo attributes, whereas the library animates a shimmer over its demo
   * layout.
   */
  private final Adapter<ViewHolder> shimmerAdapter = new Adapter<ViewHolder>() {
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View row = new View(parent.getContext());
      int height = (int) (96 * parent.getResources().getDisplayMetrics().density);
      MarginLayoutParams params = new MarginLayoutParams(LayoutParams.MATCH_PARENT, height);
      params.setMargins(0, height / 8, 0, height / 8);
      row.setLayoutParams(params);
      row.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
      return new ViewHolder(row) {};
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {}

    @Override
    public int getItemCount() {
      return 5;
    }
  };
  private Adapter<?> actualAdapter;

  public ShimmerRecyclerViewX(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public void showShimmerAdapter() {
    if (getLayoutManager() == null) setLayoutManager(new LinearLayoutManager(getContext()));
    if (getAdapter() != shimmerAdapter) actualAdapter = getAdapter();
    super.setAdapter(shimmerAdapter);
  }

  public void hideShimmerAdapter() {
    if (getAdapter() == shimmerAdapter) super.setAdapter(actualAdapter);
  }

  @Override
  public void setAdapter(@Nullable Adapter adapter) {
    actualAdapter = adapter;
    super.setAdapter(adapter);
  }
}
