// Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator), not served:
// a row of the adapter's title views, one of them selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A row of the adapter's title views with equal widths; unlike the library's navigator, it draws
 * no indicator and never scrolls.
 */
public class CommonNavigator extends LinearLayout {
    private CommonNavigatorAdapter adapter;

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView((View) adapter.getTitleView(getContext(), i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * Only the title colours change here, with none of the library's scrolling or transition
     * callbacks.
     */
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            IPagerTitleView title = (IPagerTitleView) getChildAt(i);
            if (i == position) {
                title.onSelected(i, getChildCount());
            } else {
                title.onDeselected(i, getChildCount());
            }
        }
    }
}
