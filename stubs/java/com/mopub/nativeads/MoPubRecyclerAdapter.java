// Stand-in for MoPub's native ad adapter (com.mopub:mopub-sdk, an ad service): wraps the app's
// adapter and, once ads are loaded, shows one plain coloured ad row at the positioning's place.
package com.mopub.nativeads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mopub.common.MoPub;

@SuppressWarnings({"rawtypes", "unchecked"})
public class MoPubRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int AD_VIEW_TYPE = -0x4d6f50;
    private final Activity activity;
    private final RecyclerView.Adapter original;
    private final int adPosition;
    private boolean adLoaded;

    public MoPubRecyclerAdapter(Activity activity, RecyclerView.Adapter original,
                                MoPubNativeAdPositioning.MoPubServerPositioning positioning) {
        this.activity = activity;
        this.original = original;
        this.adPosition = positioning.adPosition;
        original.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    private boolean hasAd() {
        return adLoaded && original.getItemCount() >= adPosition;
    }

    /** The wrapped adapter's position, or -1 for the ad row. */
    public int getOriginalPosition(int position) {
        if (!hasAd() || position < adPosition) return position;
        return position == adPosition ? -1 : position - 1;
    }

    // The renderer is ignored and ad rows are plain grey views; the real adapter needs a
    // registered renderer and uses it to draw each ad.
    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
    }

    // No request is made: unless standInFail is set, the ad row appears at once, while the real
    // adapter fetches ads for this unit ID.
    public void loadAds(String adUnitId) {
        if (MoPub.standInFail) return;
        adLoaded = true;
        notifyDataSetChanged();
    }

    public void destroy() {
        adLoaded = false;
    }

    @Override
    public int getItemCount() {
        return original.getItemCount() + (hasAd() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int originalPosition = getOriginalPosition(position);
        return originalPosition == -1 ? AD_VIEW_TYPE : original.getItemViewType(originalPosition);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != AD_VIEW_TYPE) return original.onCreateViewHolder(parent, viewType);
        View view = new View(activity);
        view.setBackgroundColor(Color.GRAY);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (100 * activity.getResources().getDisplayMetrics().density)));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int originalPosition = getOriginalPosition(position);
        if (originalPosition != -1) original.onBindViewHolder(holder, originalPosition);
    }
}
