/*
 * Copies an ad entry's page id, link and course id into a ViewPagerBanner.
 */
package converter;

import com.prisavan.bean.ADMData;
import com.prisavan.bean.ViewPagerBanner;

public class BannerConverter {

    public static ViewPagerBanner toBanner(ADMData.ListBean bean) {
        return new ViewPagerBanner(bean.getPageId(), bean.getLink(), bean.getCourseId());
    }
}
