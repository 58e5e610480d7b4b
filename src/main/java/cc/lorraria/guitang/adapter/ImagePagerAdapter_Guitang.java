/*
 * Shows a two-page image pager whose pages are ImageViews loaded over the network, with a click
 * callback for each page. getView builds a fresh ImageView on each call and asks the shared
 * Picasso instance from App to load that page's image into it. Taps are handed to the
 * AdClickListener set through setAdClickListener. The infinite-loop flag and getPosition only
 * change how a raw position maps to a page index, and getCount returns a fixed 2.
 */
package cc.lorraria.guitang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.RecyclingPagerAdapter;
import com.lorraria.sugarcane.net.SugarApi;

import java.util.List;

public class ImagePagerAdapter_Guitang extends RecyclingPagerAdapter
{
	private int size;
	private boolean isInfiniteLoop;
	private List<Integer> imageIdList;
	private Context context;
	private AdClickListener mAdClickListener;

	public ImagePagerAdapter_Guitang(Context context, List<Integer> imageIdList)
	{
		this.context = context;
		this.imageIdList = imageIdList;
		// size is the modulus getPosition uses when looping is on.
		this.size = 2;
		isInfiniteLoop = false;
	}
	
	public void setAdClickListener(AdClickListener adClickListener)
	{
		this.mAdClickListener = adClickListener;
	}
	
	/**
	 * Callback that receives the pager position of a tapped page.
	 */
	public static interface AdClickListener
	{
		public void adClick(int position);
	}

	@Override
	public int getCount()
	{
		return 2;
	}

	/**
	 * get really position
	 */
	private int getPosition(int position)
	{
		// With looping on, a raw position wraps by size, so position 5 gives 5 % 2 = 1; with
		// looping off the position is returned unchanged.
		return isInfiniteLoop ? position % size : position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup container)
	{
		ViewHolder holder;
			holder = new ViewHolder();
			final ImageView imageView = new ImageView(context);
			holder.imageView = imageView;
			// FIT_XY stretches the image to the view's bounds on both axes and ignores its aspect
			// ratio.
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setClickable(true);
			imageView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0) {
					// The null check means taps do nothing until setAdClickListener has been
					// called; position is the value captured when this page was built.
					if(mAdClickListener != null)
						mAdClickListener.adClick(position);
				}
			});
			view = imageView;
		imageView.setTag(position);
		// The file number is position + 1, so page 0 loads ad1.jpg and page 1 loads ad2.jpg; the
		// ad1 drawable shows while loading and again if the download fails.
		App.getPicasso().load(SugarApi.URL+"/zhenongapk/ad"+(position+1)+".jpg")
		.placeholder(R.drawable.ad1)
		.error(R.drawable.ad1)
		.into(holder.imageView);
		return view;
	}
	
	public boolean isInfiniteLoop()
	{
		return isInfiniteLoop;
	}

	/**
	 * Returns this so the call can be chained onto the constructor.
	 */
	public ImagePagerAdapter_Guitang setInfiniteLoop(boolean isInfiniteLoop)
	{
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	private static class ViewHolder
	{
		ImageView imageView;
	}
}
