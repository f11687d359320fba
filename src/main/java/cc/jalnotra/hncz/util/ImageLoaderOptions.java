package cc.jalnotra.hncz.util;

import cc.jalnotra.hn.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Shared image options: the loading picture for a missing or failed image, cached in memory and on
 * disc.
 */
public class ImageLoaderOptions {
    public static DisplayImageOptions nomal_options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.loading)
            .showImageOnFail(R.drawable.loading)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();
}
