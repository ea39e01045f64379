/*
 * Shows ads in a pager dialog. Tapping the current ad records event "2" for it through
 * MainActivity, passes it to PageJumper as a JumpParam, then closes the dialog. The close button
 * only dismisses.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import adapter.BannerPagerAdapter;
import converter.BannerConverter;

import com.prisavan.activities.MainActivity;
import com.prisavan.bean.ADMData;
import com.prisavan.bean.JumpParam;
import com.prisavan.utils.PageJumper;
import com.prisavan.view.RootAdsViewPager;
import com.tfking_futures.R;

import java.util.List;

/**
 * 页面广告弹窗：点广告记录点击并跳转，点关闭只关闭
 */
public class AdDialog extends Dialog {

    public AdDialog(final Context context, final List<ADMData.ListBean> list) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.dialog_ad);
        RootAdsViewPager pager = findViewById(R.id.ad_dialog_pager);
        BannerPagerAdapter adapter = new BannerPagerAdapter();
        pager.setAdapter(adapter);
        // The banners are set after the adapter is attached, using the same list that the click
        // handler indexes.
        adapter.setBanners(list);
        pager.setOnRootAdsPagerItemClickListener(new RootAdsViewPager.OnPagerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The modulo maps any adapter position back into the list; for example, position 7
                // of 3 ads gives index 1. The list must not be empty.
                ADMData.ListBean bean = list.get(position % list.size());
                MainActivity.recordAdEvent(bean.getId(), "2", "", context, getClass().getSimpleName());
                PageJumper.getInstance().jump(context, new JumpParam(BannerConverter.toBanner(bean)));
                dismiss();
            }
        });
        findViewById(R.id.ad_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
