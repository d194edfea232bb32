package com.elrilin.jpgonganonline.ui.main.thread;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.elrilin.jpgonganonline.app.AppConstant;
import com.elrilin.jpgonganonline.bean.entity.LocationPoint;
import com.jaydenxiao.common.baserx.RxBus;

/**
 * Locates the device on its own looper thread. Each successful fix is posted as a LocationPoint
 * on the bus key "bus_thread_location" until stopLocation() (or interrupt()) ends the thread.
 */
public class LocationThread extends Thread implements AMapLocationListener {

    private final Context context;
    private AMapLocationClient client;
    private Looper looper;
    private volatile boolean stopped;

    public LocationThread(Activity activity) {
        super("LocationThread");
        this.context = activity.getApplicationContext();
    }

    @Override
    public void run() {
        Looper.prepare();
        synchronized (this) {
            if (stopped) return;
            looper = Looper.myLooper();
        }
        client = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(2000);
        client.setLocationOption(option);
        client.setLocationListener(this);
        client.startLocation();
        Looper.loop();
        client.stopLocation();
        client.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (stopped || location == null || location.getErrorCode() != 0) return;
        LocationPoint point = new LocationPoint(location.getLatitude(), location.getLongitude(),
                location.getAddress(), location.getCity(), location.getDistrict());
        RxBus.getInstance().post(AppConstant.BUS_THREAD_LOCATION, point);
    }

    /**
     * Stops locating and lets the thread end; safe to call from any thread, more than once.
     */
    public synchronized void stopLocation() {
        stopped = true;
        if (looper != null) looper.quitSafely();
    }

    @Override
    public void interrupt() {
        stopLocation();
        super.interrupt();
    }
}
