/*
 * Runs a single high-accuracy AMap location fix that also asks for an address, and saves the
 * resulting coordinates into CacheUserUtils. location() builds a fresh client for each call and
 * routes its first result through the shared static mLocationListener. Replacing that public field
 * changes what every later call does with the result.
 */
package com.lanbevik.common.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lanbevik.library.utils.ToastWrapper;

public class MLocationClient {
    public static void location(Context context) {
        AMapLocationClient mLocationClient = new AMapLocationClient(context);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式
        mLocationOption.setOnceLocationLatest(true);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(true);
        //设置定位监听
        mLocationClient.setLocationListener(aMapLocation -> {
            mLocationListener.onLocationChanged(aMapLocation);
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        });
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Handles a result only when it is non-null and its error code is 0; on any other result
     * nothing is toasted or stored.
     */
    public static AMapLocationListener mLocationListener = (aMapLocation) -> {
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            ToastWrapper.show("定位成功");
            double longitude = aMapLocation.getLongitude();//经度
            CacheUserUtils.setLongitude((long) longitude);

            double latitude = aMapLocation.getLatitude();//纬度
            CacheUserUtils.setLatitude((long) latitude);
        }
    };
}
