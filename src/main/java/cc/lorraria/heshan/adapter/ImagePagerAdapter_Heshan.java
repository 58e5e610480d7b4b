/*
 * Supplies pages for a banner pager by extending RecyclingPagerAdapter and always reports two
 * pages. Each getView builds a new ImageView tagged with its position. It loads the image through
 * the app's Picasso instance from SugarApi.URL plus /zhenongapk/ad, position + 1 and .jpg, showing
 * the ad1 drawable while loading or on error. A click on a page passes its position to the
 * AdClickListener, if one is set.
 */
package cc.lorraria.heshan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.RecyclingPagerAdapter;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;

import java.util.List;

public class ImagePagerAdapter_Heshan extends RecyclingPagerAdapter {
    private Context context;
    private List<Integer> imageIdList;

    private int size;
    private boolean isInfiniteLoop;
    private AdClickListener mAdClickListener;

    public ImagePagerAdapter_Heshan(Context context, List<Integer> imageIdList) {
        this.context = context;
        this.imageIdList = imageIdList;
        // size matches the fixed page count from getCount, and getPosition wraps an index by it
        // when looping is on.
        size = 2;
        isInfiniteLoop = false;
    }

    public void setAdClickListener (AdClickListener adClickListener){
        mAdClickListener = adClickListener;
    }

    @Override
    public int getCount() {
        return 2;
    }

    private int getPosition(int position) {
        // With looping on, position 5 maps to 5 % 2 = 1; with looping off, the position is
        // returned unchanged.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        // A new ImageView is created for every page; the recycled view is not reused
        ViewHolder holder = new ViewHolder();
        ImageView imageView = new ImageView(context);
        holder.imageView = imageView;
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setClickable(true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, a click does nothing.
                if (mAdClickListener != null) {
                    mAdClickListener.adClick(position);
                }
            }
        });
        imageView.setTag(position);

        // Position 0 gives ad1.jpg and position 1 gives ad2.jpg under that path.
        TLog.d("广告url: " + SugarApi.URL + "/zhenongapk/ad" + (position + 1) + ".jpg");
        App.getPicasso()
                .load(SugarApi.URL  + "/zhenongapk/ad"+(position+1)+".jpg")
                .placeholder(R.drawable.ad1)
                .error(R.drawable.ad1)
                .into(holder.imageView);

        return imageView;
    }

    private static class ViewHolder {
        ImageView imageView;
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
    public ImagePagerAdapter_Heshan setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }
    
    public interface AdClickListener{
    	public void adClick(int position);
    }
}
