/*
 * Feeds a ViewPager one stretched image page per entry in urls. The pager calls instantiateItem to
 * build and attach a page and destroyItem to detach it. The page's key is the ImageView itself, so
 * isViewFromObject only compares identity. The list is held as given, so a caller that changes it
 * must notify the adapter.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The home screen's banner slider: one ImageView per image URL, loaded with Glide.
 */
public class BannerAdapter extends PagerAdapter {

    public final Context context;
    public final ArrayList urls;

    public BannerAdapter(Context context, ArrayList urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Each entry is turned into text with String.valueOf because the list is raw, so a null
        // entry becomes the text "null".
        Glide.with(context).load(String.valueOf(urls.get(position))).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
