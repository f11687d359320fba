package ebook;

import android.widget.BaseAdapter;

/**
 * 横向滚动控件 MyHorizontalScrollView 的适配器：每一项由 getView 生成。
 */
public abstract class HorizontalScrollViewAdapter extends BaseAdapter {
}
