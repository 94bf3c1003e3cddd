/*
 * Sets up the shared ImageLoader once, when the application process starts, and frees its memory
 * cache when the system reports low memory. Decoded images are kept in a 10 MB LRU memory cache,
 * and files go to a disk cache under the app's cache directory.
 */
package com.tv.uuvideo.base;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        initImageLoader();
    }

    /** 初始化图片加载, 设置图片加载配置 */
    private void initImageLoader() {
        // Files are stored under an "image/" folder below the app cache path.
        File cacheDir = StorageUtils.getOwnCacheDirectory(this, getCacheDir() + File.separator + "image/");
        // 10 * 1024 * 1024 is 10,485,760 bytes (10 MB) for memory, and 30 * 1024 * 1024 is 30 MB
        // for disk. Three threads load images in FIFO order, and only one size per image is kept
        // in memory. Disk file names are MD5 hashes of the image URIs. The downloader uses a 5000
        // ms connect timeout and a 15000 ms read timeout.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(10 * 1024 * 1024))
                .memoryCacheSize(10 * 1024 * 1024)
                .diskCacheSize(30 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .diskCacheFileCount(300)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .imageDownloader(new BaseImageDownloader(this, 5000, 15000))
                .build();
        // Runs in Application.onCreate so the setup is done before any activity or adapter calls
        // ImageLoader.getInstance(), as VideoRecommendAdapter does.
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only the memory cache is cleared; images on disk stay and can be reloaded from there.
        ImageLoader.getInstance().clearMemoryCache();
    }
}
