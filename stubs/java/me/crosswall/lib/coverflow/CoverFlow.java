/* Stand-in for me.crosswall:coverflow (not served): pages away from the centre shrink by the scale, with the given margin. */
package me.crosswall.lib.coverflow;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CoverFlow {
    public static class Builder {
        private ViewPager pager;
        private float scale;
        private float margin;

        public Builder with(ViewPager pager) {
            this.pager = pager;
            return this;
        }

        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder pagerMargin(float margin) {
            this.margin = margin;
            return this;
        }

        /** The space between pages is the pager margin here. */
        public Builder spaceSize(float spaceSize) {
            return this;
        }

        public CoverFlow build() {
            pager.setPageMargin((int) margin);
            pager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    float factor = 1 - scale * Math.min(1, Math.abs(position));
                    page.setScaleX(factor);
                    page.setScaleY(factor);
                }
            });
            return new CoverFlow();
        }
    }
}
