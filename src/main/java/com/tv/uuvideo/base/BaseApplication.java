package com.tv.uuvideo.base;

import android.app.Application;

import com.c.a.a.a.a.c;
import com.c.a.b.a.g;
import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.c.a.c.e;

import java.io.File;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        initImageLoader();
    }

    /** 初始化图片加载, 设置图片加载配置 */
    private void initImageLoader() {
        File cacheDir = e.a(this, getCacheDir() + "image/");
        // 10 * 1024 * 1024 = 10,485,760 bytes and 30 * 1024 * 1024 = 31,457,280 bytes.
        e_2 config = new e_2.a_2(this)
                .a(3)
                .a()
                .a(new com.c.a.a.b.a.b_2(10 * 1024 * 1024))
                .b(10 * 1024 * 1024)
                .c(30 * 1024 * 1024)
                .a(new com.c.a.a.a.b.c())
                .a(g.FIFO)
                .d(300)
                .a(new c(cacheDir))
                .a(new com.c.a.b.d.a_2(this, 5000, 15000))
                .b();
        // Runs in Application.onCreate so the setup is done before any activity or adapter calls
        // d_2.a(), as RecommendAdapter2 does.
        d_2.a().a(config);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        d_2.a().b();
    }
}
