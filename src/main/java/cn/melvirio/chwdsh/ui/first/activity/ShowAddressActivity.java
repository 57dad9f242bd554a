/*
 * Shows a destination on a Baidu map and offers driving directions to it from the device's
 * position. initIntent reads the target coordinates, name and address, initData puts the name and
 * address into the bound text views, and initView hands the map view to the base class. The first
 * successful location fix stores the current address and coordinates, places a marker on the
 * destination and zooms the map to fit both points. daoHang uses those stored values, so it does
 * nothing until that first fix has arrived.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.ConfirmHintDialogListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BMapLocationViewActivity;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;

public class ShowAddressActivity extends BMapLocationViewActivity {

    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.tv_name)
    TextView tv_name;

    private double lat;
    private double lng;
    private String name;
    private String address;
    /**
     * Guards onLocationSuccess so that later fixes neither add further markers nor move the map
     * again.
     */
    private boolean isFirstLocation = true;

    /**
     * Filled only by the first location fix in onLocationSuccess; while address_local is still
     * empty, daoHang returns without doing anything.
     */
    private String address_local;
    private double lat_local;
    private double lng_local;

    @Override
    public void initIntent(Intent intent) {
        // Missing extras default to 0, so an intent without coordinates points the marker and the
        // route at latitude 0, longitude 0.
        lat = intent.getDoubleExtra("lat", 0);
        lng = intent.getDoubleExtra("lng", 0);
        name = intent.getStringExtra("name");
        address = intent.getStringExtra("address");
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_show_address);
    }
    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setTitle("位置").setLineHeight(0).setBackImage(R.drawable.back_white).create();
    }

    public void daoHang(View view) {
        if (TextUtils.isEmpty(address_local))
            return;
        RouteParaOption option = new RouteParaOption()
                .startName(address_local)
                .endName(address)
                .startPoint(new LatLng(lat_local, lng_local))
                .endPoint(new LatLng(lat, lng));
        if (option != null) {
            // 调用百度地图客户端
            try{
                BaiduMapRoutePlan.openBaiduMapDrivingRoute(option, mActivity);
            } catch (Exception e){
                // Any exception while opening the driving route shows a confirm dialog; confirming
                // sends the user to get the latest Baidu map app.
                new DefaultHintDialog(mActivity).showHintDialog2("开启百度导航失败", "您尚未安装百度地图app或app版本过低，点击确定安装？", new ConfirmHintDialogListener(){
                    @Override
                    public void clickConfirmButton() {
                        OpenClientUtil.getLatestBaiduMapApp(mActivity);
                    }
                });
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        initMap((MapView) findViewById(R.id.mMapView));
    }

    @Override
    public void initData() {
        tv_name.setText(name);
        tv_address.setText(address);
    }

    @Override
    public void initMapListener(BaiduMap mBaiduMap) {

    }

    @Override
    public void onLocationSuccess(BDLocation bdlocation, MyLocationData data) {
        if (isFirstLocation) {
            // The address text is the city, district, street and street number joined with no
            // separators.
            address_local = bdlocation.getCity() + bdlocation.getDistrict() + bdlocation.getStreet() + bdlocation.getStreetNumber();
            lat_local = bdlocation.getLatitude();
            lng_local = bdlocation.getLongitude();
            setMyLocationData(data);
            mBaiduMap.addOverlay(new MarkerOptions().position(new LatLng(lat, lng)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_address_center)));
            // The bounds span both the device and the destination, so both stay in view after the
            // animated move.
            LatLngBounds bounds = new LatLngBounds.Builder().include(new LatLng(lat_local, lng_local)).include(new LatLng(lat, lng)).build();
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
            isFirstLocation = false;
        }
    }
}
