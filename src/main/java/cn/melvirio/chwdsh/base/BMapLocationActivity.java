/*
 * Base screen that runs a periodic location client alongside the activity lifecycle and publishes
 * each fix. onCreate builds the client and its options, onStart starts it, onResume asks for an
 * immediate fix, onStop stops it and onDestroy unregisters the listener and drops the client.
 * After destroyLocation the client field is null, so each start, request and stop helper does
 * nothing. onReceiveLocation sorts a result into success or failure by its type code and
 * coordinates. A success updates the shared statics in MyApplication and calls the subclass's
 * onLocationSuccess; a failure calls the onLocationFailed hook.
 */
package cn.melvirio.chwdsh.base;

import android.os.Bundle;
import android.util.Log;

import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.chwdsh.app.MyApplication;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;

public abstract class BMapLocationActivity<P extends BasePresenter> extends
        BaseActivity<P> implements BDLocationListener {

    protected LocationClient mLocClient = null;// 定位SDK的核心类
    protected LocationClientOption mLocOption = null;// 配置定位SDK参数
    /**
     * Read once when the options are built in initLocation, so it must be set before onCreate runs
     * to change the period.
     */
    protected int mLocSecond = 30;// 定位周期(单位:秒)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the client and options exist before the parent's creation
        // code.
        initLocation();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        // A restart after onStop comes back through here, so the client is started again whenever
        // the screen becomes visible.
        startLocation();
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Asks for a fix right away instead of waiting for the next scan period; ignored unless
        // onStart has started the client.
        requestLocation();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        stopLocation();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        destoryLocation();
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 初始化定位，并注册定位监听
     */
    protected void initLocation() {
        // Client and options are created only once; a second call reuses them but registers this
        // listener again.
        if (mLocClient == null) {
            mLocClient = new LocationClient(this);
        }
        // 注册监听函数
        mLocClient.registerLocationListener(this);
        if (mLocOption == null) {
            mLocOption = initLocationOption();
        }
        mLocClient.setLocOption(mLocOption);
    }

    /**
     * 设置定位参数
     */
    private LocationClientOption initLocationOption() {
        LocationClientOption option = new LocationClientOption();

        // 设置定位模式：高精度模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        // 返回的定位结果是百度经纬度
        option.setCoorType("bd09ll");

        // 是否开启模拟Gps
        option.setEnableSimulateGps(false);

        // 设置是否需要地址描述
        option.setIsNeedLocationDescribe(true);

        // 设置是否需要地址信息
        option.setIsNeedAddress(true);

        // 设置是否需要返回位置POI信息，可以在BDLocation.getPoiList()中得到数据
        option.setIsNeedLocationPoiList(true);

        // 打开GPS
        option.setOpenGps(true);

        // 设置是否需要设备方向
        option.setNeedDeviceDirect(true);

        // 设置定位周期，单位毫秒
        option.setScanSpan(mLocSecond * 1000);

        option.setIgnoreKillProcess(true);

        option.SetIgnoreCacheException(false);// 设置是否收集CRASH信息

        // 禁用缓存定位
        option.disableCache(true);

        return option;
    }

    /**
     * 开始定位
     */
    protected void startLocation() {
        // Start is skipped when the client is already running or destroyed, so repeated onStart
        // calls are harmless.
        if (mLocClient != null && !mLocClient.isStarted()) {
            mLocClient.start();
        }
    }

    /**
     * 获取实时位置, 需要@startLocation()
     */
    protected void requestLocation() {
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.requestLocation();
        }
    }

    /**
     * 获取离线位置, 需要@startLocation()
     */
    protected void requestOfflineLocation() {
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.requestOfflineLocation();
        }
    }

    /**
     * 停止定位
     */
    protected void stopLocation() {
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.stop();
        }
    }

    /**
     * 销毁定位，并注销定位监听
     */
    protected void destoryLocation() {
        // The client is stopped if running, unregistered and nulled, so later lifecycle calls skip
        // it and a new one needs initLocation.
        if (mLocClient != null) {
            if (mLocClient.isStarted()) {
                mLocClient.stop();
            }
            mLocClient.unRegisterLocationListener(this);
            mLocClient = null;
        }
    }

    /**
     * 定位结果回调
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        boolean isSuccess = false;
        // Only codes 61 (GPS), 161 (network) and 66 (offline) set isSuccess; every other code,
        // including 68, only logs and leaves it false.
        switch (location.getLocType()) {
            case 61:// GPS定位结果
                Log.i("定位结果描述", "GPS定位结果 ，GPS定位结果需要手机打开GPS开关或者设置手机为高精度定位模式，GPS定位结果需要一定的搜星时间才能获得， 连接网络的情况下会加速GPS定位速度");
                isSuccess = true;
                break;
            case 161:// 网络定位结果
                Log.i("定位结果描述", "网络定位结果 ，表示网络定位成功，属于有效的定位结果");
                isSuccess = true;
                break;
            case 66:// 离线定位成功结果
                Log.i("定位结果描述", "离线定位成功结果 ，一般由于手机网络不通，会请求定位SDK内部的离线定位策略，这种定位也属于有效的定位结果");
                isSuccess = true;
                break;
            case 167:// server定位失败
                Log.i("定位结果描述", "server定位失败，没有对应的位置信息");
                isSuccess = false;
                break;
            case 67:// 离线定位失败结果
                Log.i("定位结果描述", "离线定位失败结果 ，一般由于手机网络不通，会请求定位SDK内部的离线定位策略但失败了，这种定位也属于无效的定位结果");
                isSuccess = false;
                break;
            case 68:// 离线定位成功结果，已取消
                Log.i("定位结果描述", "离线定位成功结果 ，已取消");
                break;
            case 65:// 缓存定位结果
                Log.i("定位结果描述", "缓存定位结果，目前该功能已经取消，由离线定位来代替");
                break;
            case 63:// 网络连接失败
                Log.i("定位结果描述", "网络连接失败，一般由于手机无有效网络连接导致，请检查手机是否能够正常上网");
                break;
            case 62:// 无法定位结果
                Log.i("定位结果描述", "无法定位结果，一般由于定位SDK内部检测到没有有效的定位依据，比如在飞行模式下就会返回该定位类型，" +
                        " 一般关闭飞行模式或者打开wifi就可以再次定位成功");
                break;
            case 0:// 无效定位结果
                Log.i("定位结果描述", "无效定位结果，一般由于定位SDK内部逻辑异常时出现");
                break;
            default:
                break;
        }
        // Even a success code fails here if either coordinate equals Double.MIN_VALUE, so
        // onLocationFailed also covers results that have no usable position.
        if (!isSuccess || location.getLongitude() == Double.MIN_VALUE
                || location.getLatitude() == Double.MIN_VALUE) {
            onLocationFailed();
        } else {
            MyApplication.province = location.getProvince();
            MyApplication.city = location.getCity();
            MyApplication.district = location.getDistrict();
            // Street name and number are concatenated directly, e.g. "中山路" and "12号" give
            // "中山路12号".
            MyApplication.street = location.getStreet() + location.getStreetNumber();
            MyApplication.address = location.getAddrStr();
            MyApplication.latitude = location.getLatitude();
            MyApplication.longitude = location.getLongitude();
            // The shared copy and the one passed to onLocationSuccess are built separately from
            // the same fields, so the two objects hold equal values.
            MyApplication.locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .satellitesNum(location.getSatelliteNumber())
                    .speed(location.getSpeed()).build();
            onLocationSuccess(location, new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .satellitesNum(location.getSatelliteNumber())
                    .speed(location.getSpeed()).build());
        }
    }

    /**
     * 定位失败后执行的操作
     */
    public void onLocationFailed() {

    }

    /**
     * 定位成功后执行的操作
     */
    public abstract void onLocationSuccess(BDLocation location, MyLocationData locData);

}
