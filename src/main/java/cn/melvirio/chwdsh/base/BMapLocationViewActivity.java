package cn.melvirio.chwdsh.base;

import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.chwdsh.utils.BMapUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;

/**
 * Location screen that also shows a Baidu map: the subclass hands its MapView to initMap, whose
 * lifecycle then follows the activity's, and places each fix on the map with setMyLocationData.
 */
public abstract class BMapLocationViewActivity<P extends BasePresenter> extends BMapLocationActivity<P> {

    protected MapView mMapView;
    protected BaiduMap mBaiduMap;

    /**
     * 初始化地图：隐藏Logo和控件，开启定位图层
     */
    protected void initMap(MapView mapView) {
        mMapView = mapView;
        mBaiduMap = mapView.getMap();
        BMapUtils.hideMapViewLogo(mMapView);
        mBaiduMap.setMyLocationEnabled(true);// 开启定位图层
        initMapListener(mBaiduMap);
    }

    /**
     * 设置地图监听
     */
    public abstract void initMapListener(BaiduMap mBaiduMap);

    /**
     * 在地图上显示我的位置
     */
    protected void setMyLocationData(MyLocationData locData) {
        BMapUtils.setMyLocationData(mBaiduMap, locData);
    }

    @Override
    protected void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);// 关闭定位图层
        }
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroy();
    }
}
