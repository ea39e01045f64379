/*
 * Feeds a ViewPager with banner images, one ImageView per page, each filled later from its image
 * URL through the Volley request queue from HttpUtil. setBanners swaps the list and makes the
 * pager rebuild. getCount and instantiateItem work together so that more than one banner gives an
 * effectively endless pager.
 */
package adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.prisavan.bean.ADMData;
import com.prisavan.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播：多于一张时可无限滑动，第 p 页显示第 p % size 张
 */
public class BannerPagerAdapter extends PagerAdapter {
    private List<ADMData.ListBean> banners = new ArrayList<>();

    public void setBanners(List<ADMData.ListBean> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With 3 banners the count is Integer.MAX_VALUE. With 0 or 1 banner it is the real size,
        // so a single banner cannot be swiped.
        return this.banners.size() > 1 ? Integer.MAX_VALUE : this.banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The modulo folds the huge page index back onto the list. For example, page 7 with 3
        // banners shows banner 1.
        String image = this.banners.get(position % this.banners.size()).getImage();
        // Width and height 0 tell Volley not to scale down the bitmap. The error listener is null,
        // so a failed load leaves the page blank.
        HttpUtil.getRequestQueue(container.getContext()).add(new ImageRequest(image, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888, null));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
