/*
 * Supplies pages for a banner pager. Each page is a new full-size ImageView whose picture Picasso
 * loads from a URL built from the page position. A tap on a page reports that position to the
 * listener set through setAdClickListener. The page count is fixed at two, whatever list is passed
 * to the constructor.
 */
package cc.lorraria.dongya.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;

import java.util.List;

/**
 * 主页图片轮播图适配器
 */
public class ImagePagerAdapter extends RecyclingPagerAdapter {
    private Context context;
    private List<Integer> imageIdList;
    /**
     * Callback for page taps, receiving the zero-based position of the tapped page.
     */
    public interface AdClickListener{
        void adClick(int position);
    }

    private AdClickListener mAdClickListener;

    public void setAdClickListener(AdClickListener mAdClickListener) {
        this.mAdClickListener = mAdClickListener;
    }

    private int size;
    private boolean isInfiniteLoop;

    public ImagePagerAdapter(Context context, List<Integer> imageIdList) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.size = 2;
        isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // The count is fixed at two, so only the ad1 and ad2 images are ever requested.
        return 2;
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        // With looping on, a raw position is folded into range, e.g. 5 % 2 = 1. With looping off,
        // the position is returned as is.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        // convertView is ignored and a new ImageView is built on every call. The holder is not
        // stored; the view's tag holds the position instead.
        ViewHolder holder = new ViewHolder();
        ImageView imageView = new ImageView(context);
        holder.imageView = imageView;
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setClickable(true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the page was created still
                // receives taps. With none set, taps do nothing.
                if(mAdClickListener!=null){
                    mAdClickListener.adClick(position);
                }
            }
        });
        imageView.setTag(position);
        TLog.d("广告url: " + SugarApi.BTURL + "/zhenongapk/ad"+(position + 1) + ".jpg");
        // Position 0 loads ad1.jpg and position 1 loads ad2.jpg under SugarApi.BTURL. The bundled
        // ad1 drawable shows while loading and when the load fails.
        App.getPicasso().load(SugarApi.BTURL + "/zhenongapk/ad"+(position + 1) + ".jpg")
                .placeholder(R.drawable.ad1)
                .error(R.drawable.ad1)
                .into(holder.imageView);
        return imageView;
    }

    /**
     *
     * @return the isInfiniteLoop
     */
    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * @param isInfiniteLoop the isInfiniteLoop to set
     */
    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        // Returns this so the call can be chained after the constructor.
        return this;
    }

    private static class ViewHolder {
        ImageView imageView;
    }
}
