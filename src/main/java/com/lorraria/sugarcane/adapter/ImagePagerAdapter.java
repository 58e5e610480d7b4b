/*
 * Supplies pages for an ad carousel, each page an ImageView that loads an image from the server
 * under SugarApi.URL through the app's Picasso instance. isInfiniteLoop decides both the page
 * count and how a pager position maps to an ad number. With looping off there are two pages,
 * mapped directly; with looping on the count is Integer.MAX_VALUE and positions wrap modulo size.
 * A tap on any page goes to the AdClickListener, if one is set, with the raw pager position.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.picasso.MemoryPolicy;

import java.util.List;

public class ImagePagerAdapter extends RecyclingPagerAdapter {

    private Context context;
    private List<Integer> imageIdList;
    /**
     * Divisor for wrapping positions in loop mode; the constructor sets it to 2.
     */
    private int size; //可以设置只显示几张图片
    private boolean isInfiniteLoop;
    private AdClickListener mAdClickListener;

    public interface AdClickListener
    {
        /**
         * Receives the raw pager position, not the wrapped ad index; e.g. in loop mode position 7
         * arrives as 7 even though the page shows ad2.
         */
        void adClick(int position);
    }

    public void setAdClickListener(AdClickListener adClickListener) {
        mAdClickListener = adClickListener;
    }

    /**
     * Looping starts off, so the pager has two pages until setInfiniteLoop(true) is called.
     */
    public ImagePagerAdapter(Context context, List<Integer> imageIdList) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.size = 2;
        isInfiniteLoop = false;
    }

    /**
     * Maps a pager position to an ad index. With looping it is position % size, e.g. 5 % 2 = 1,
     * which loads ad2; without looping the position passes through, and it stays in range because
     * getCount is then 2.
     */
    private int getPosition(int position) {
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        // A new ImageView is built on every call; the view passed in is not reused.
        ViewHolder holder = new ViewHolder();
        ImageView imageView = new ImageView(context);
        holder.imageView = imageView;
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);  //铺满
        imageView.setClickable(true); //可以点击

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //对应广告每一页position的点击事件
                if (mAdClickListener != null) {
                    mAdClickListener.adClick(position);
                }
            }
        });

        // The tag holds the raw position, not the wrapped index.
        imageView.setTag(position);

        // Page 0 loads ".../zhenongapk/ad1.jpg" and page 1 loads "ad2.jpg".
        TLog.d("广告url: " + SugarApi.URL + "/zhenongapk/ad" + (getPosition(position) + 1) + ".jpg");
        // NO_CACHE makes Picasso skip its memory cache, so each page fetch bypasses it; ad3 shows
        // while loading and on failure, and fit() waits until the view is measured and then sizes
        // the image to it.
        App.getPicasso().load(SugarApi.URL + "/zhenongapk/ad" + (getPosition(position) + 1) + ".jpg")
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .placeholder(R.drawable.ad3)
                .error(R.drawable.ad3)
                .fit() //使图像匹配imageView的大小
                .into(holder.imageView);

        return imageView;
    }

    /**
     * @return the isInfiniteLoop
     */
    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * @param isInfiniteLoop the isInfiniteLoop to set
     */
    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        // Returns this so the call can be chained after the constructor; it should be set before
        // the pager reads getCount.
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    /**
     * The count is fixed at 2 and matches ad1 and ad2, or runs on without end when looping. size is
     * also 2. Changing the number of ads means changing both.
     */
    @Override
    public int getCount() {
        return isInfiniteLoop ? Integer.MAX_VALUE : 2;
    }

    private static class ViewHolder {
        ImageView imageView;
    }

}
