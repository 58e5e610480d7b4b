package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.AdBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Pager adapter that shows one image per AdBean. The count is the list size, so each page position
 * indexes the list directly, unless the pages loop.
 */
public class AdPagerAdapter extends RecyclingPagerAdapter {

    private Context context;
    private List<AdBean> adList;
    private AdClickListener mAdClickListener;
    private boolean isInfiniteLoop;
    private int size;

    public AdPagerAdapter(Context context, List<AdBean> adList) {
        this.context = context;
        this.adList = adList;
        this.size = 2;
        isInfiniteLoop = false;
    }

    public void setAdClickListener(AdClickListener mAdClickListener) {
        this.mAdClickListener = mAdClickListener;
    }

    @Override
    public int getCount() {
        // Looping, the pages run on without end while there is an ad to repeat.
        return isInfiniteLoop && !adList.isEmpty() ? Integer.MAX_VALUE : adList.size();
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        // With the loop flag on, the position wraps modulo the number of ads. For example, with
        // two ads position 5 gives 1. With the flag off, the position is returned unchanged.
        return isInfiniteLoop ? position % adList.size() : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder = new ViewHolder();
        ImageView imageView = new ImageView(context);
        holder.imageView = imageView;
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setClickable(true);
        // The listener reports the ad this view was built for, from its position captured as a
        // final parameter.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdClickListener != null) {
                    mAdClickListener.adClick(getPosition(position));
                }
            }
        });
        imageView.setTag(position);
        Picasso picasso = App.getPicasso();
        // When App supplies no Picasso instance, the image view is returned with no picture or
        // placeholder.
        if(picasso != null){
            // Placeholder and error share one drawable, so a failed load looks the same as a
            // pending one. fit() scales to the view's measured size.
            picasso.load(adList.get(getPosition(position)).getIconUrl())
                    .placeholder(R.drawable.ad3)
                    .error(R.drawable.ad3)
                    .fit()
                    .into(holder.imageView);
        }
        return imageView;
    }

    private static class ViewHolder {

        ImageView imageView;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public AdPagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    public interface AdClickListener {
        void adClick(int position);
    }
}
