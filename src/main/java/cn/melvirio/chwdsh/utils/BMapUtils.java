/*
 * Static helpers around the Baidu map SDK: a hop animation for a view, hiding map controls,
 * feeding my-location data to a BaiduMap, snapshotting a box around a coordinate, and building
 * option objects for geocoding, POI and suggestion searches. The search helpers only send a
 * request on the object passed in; results come back through whatever listener the caller set on
 * that object. Overloads that take doubles or strings build a LatLng and delegate inward, so the
 * null and emptiness checks on the search object live in the innermost call. getSearchErrorMsg and
 * showErrorToast turn a result's error code into a Chinese message. The suggestion helpers are
 * instance methods, so unlike the rest they need a BMapUtils object.
 */
package cn.melvirio.chwdsh.utils;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.poi.PoiBoundSearchOption;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiIndoorOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;

/**
 * 百度地图工具类
 *
 */
public final class BMapUtils {

	// 开启上下跳动的平移动画
	public static void startTranslateAnim(View view, Animation.AnimationListener listener) {
		// A null view returns at once, so the listener is never called.
		if (view == null) {
			return;
		}
		// Passing true makes the set share its interpolator with both child translations.
		AnimationSet animationSet = new AnimationSet(true);
		// Moves the view from 0 to -0.4 of its own height on Y in 100 ms; for a 50 px tall view
		// that is 20 px upward.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -0.4f);
		translateAnimation.setDuration(100);
		// The second step runs the opposite Y delta, +0.4 of the view's height, pairing with the
		// upward step to form the hop.
		TranslateAnimation translateAnimation2 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.4f);
		translateAnimation2.setDuration(100);
		// The 100 ms offset equals the first step's duration, so the steps run back to back for
		// 200 ms in total.
		translateAnimation2.setStartOffset(100);
		// The listener goes on the downward step, not on the set.
		translateAnimation2.setAnimationListener(listener);
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(translateAnimation2);
		view.startAnimation(animationSet);
	}

	// 隐藏MapView的Logo
	public static void hideMapViewLogo(MapView mapView) {
		if (mapView != null) {
			// Only the child at index 1 is checked; it is hidden only when it is an ImageView or
			// ZoomControls, and any other type is left visible.
			View child = mapView.getChildAt(1);
			if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
				child.setVisibility(View.GONE);
			}
			// The scale and zoom controls are hidden whether or not the child above was hidden.
			mapView.showScaleControl(false);// 隐藏地图的比例尺
			mapView.showZoomControls(false);// 隐藏缩放控件
		}
	}

	// 手动设置我的位置数据
	public static void setMyLocationData(BaiduMap baiduMap, MyLocationData mLocationData) {
		if (baiduMap != null && mLocationData != null) {
			// The location layer is switched on before the data is passed in, so the position has
			// a layer to draw on.
			baiduMap.setMyLocationEnabled(true);// 开启定位图层
			baiduMap.setMyLocationData(mLocationData);
		}
	}

	// 手动设置我的位置数据
	public static void setMyLocationData(BaiduMap baiduMap, MyLocationConfiguration mConfiguration, MyLocationData mLocationData) {
		if (baiduMap != null && mConfiguration != null && mLocationData != null) {
			// The configuration is applied before the data; the two-argument overload then enables
			// the layer. If any argument is null, nothing is changed.
			baiduMap.setMyLocationConfigeration(mConfiguration);// 设置我的位置配置项
			BMapUtils.setMyLocationData(baiduMap, mLocationData);
		}
	}

	// 获取以指定位置为中心的地图截图
	public static void snapshotLatLng(BaiduMap baiduMap, LatLng latLng, int width, int height, BaiduMap.SnapshotReadyCallback callback) {
		// If any argument is null or a size is not positive, this silently does nothing and the
		// callback never runs.
		if (baiduMap != null && latLng != null && width > 0 && height > 0 && callback != null) {
			Projection projection = baiduMap.getProjection();
			if (projection != null) {
				Point point = projection.toScreenLocation(latLng);// 将位置点转换为屏幕点(x,y)
				if (point != null) {
					// Centres the box on the screen point using integer halves. For point
					// (300,400) with width 200 and height 100, the box is (200,350)-(400,450). An
					// odd width such as 101 yields only 100 px.
					Rect rect = new Rect(point.x - width / 2, point.y - height / 2, point.x + width / 2, point.y + height / 2);
					// The capture arrives later through the callback, not as a return value.
					baiduMap.snapshotScope(rect, callback);// 获取地图的截图
				}
			}
		}
	}

	// ---------------------------------------------------------------------------------------------------

	// 经纬度 => 地址
	public static void searchLatLngToAddress(GeoCoder geoCoder, LatLng location) {
		if (geoCoder != null && location != null) {
			// Fires the request only; the address arrives through the listener set on geoCoder.
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
		}
	}

	// 经纬度 => 地址
	public static void searchLatLngToAddress(GeoCoder geoCoder, double latitude, double longitude) {
		// The LatLng is built even when geoCoder is null; the inner overload then drops the call.
		searchLatLngToAddress(geoCoder, new LatLng(latitude, longitude));
	}

	// 经纬度 => 地址
	public static void searchLatLngToAddress(GeoCoder geoCoder, String latitude, String longitude) {
		// Null or empty strings skip the search quietly. Non-numeric text such as "abc" makes
		// parseDouble throw NumberFormatException.
		if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
			searchLatLngToAddress(geoCoder, Double.parseDouble(latitude), Double.parseDouble(longitude));
		}
	}

	// 地址 => 经纬度
	public static void searchAddressToLatLng(GeoCoder geoCoder, String city, String address) {
		// Both city and address must be non-empty, otherwise no request is sent.
		if (geoCoder != null && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(address)) {
			geoCoder.geocode(new GeoCodeOption().city(city).address(address));
		}
	}

	// ---------------------------------------------------------------------------------------------------

	// 城市POI检索
	public static void searchInCity(PoiSearch poiSearch, String city, String searchKey, int page) {
		if (poiSearch != null && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(searchKey)) {
			// The page number is passed through without a range check.
			poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(searchKey).pageNum(page));
		}
	}

	// Bound内POI检索
	public static void searchInBound(PoiSearch poiSearch, LatLngBounds bound, String searchKey, int page) {
		// A null bound or empty keyword sends nothing; the page is not range-checked.
		if (poiSearch != null && bound != null && !TextUtils.isEmpty(searchKey)) {
			poiSearch.searchInBound(new PoiBoundSearchOption().bound(bound).keyword(searchKey).pageNum(page));
		}
	}

	// Bound内POI检索
	public static void searchInBound(PoiSearch poiSearch, LatLng southwest, LatLng northeast, String searchKey, int page) {
		if (southwest != null && northeast != null) {
			// The builder spans the box enclosing both points, so swapped corners still give the
			// same bounds.
			searchInBound(poiSearch, new LatLngBounds.Builder().include(southwest).include(northeast).build(), searchKey, page);
		}
	}

	// Bound内POI检索
	public static void searchInBound(PoiSearch poiSearch, double swLat, double swLng, double neLat, double neLng, String searchKey, int page) {
		searchInBound(poiSearch, new LatLng(swLat, swLng), new LatLng(neLat, neLng), searchKey, page);
	}

	// Bound内POI检索
	public static void searchInBound(PoiSearch poiSearch, String swLat, String swLng, String neLat, String neLng, String searchKey, int page) {
		// All four strings must be non-empty before parsing; bad numbers throw
		// NumberFormatException.
		if (!TextUtils.isEmpty(swLat) && !TextUtils.isEmpty(swLng) && !TextUtils.isEmpty(neLat) && !TextUtils.isEmpty(neLng)) {
			searchInBound(poiSearch, Double.parseDouble(swLat), Double.parseDouble(swLng), Double.parseDouble(neLat), Double.parseDouble(neLng), searchKey, page);
		}
	}

	// 周边POI检索
	public static void searchNearby(PoiSearch poiSearch, LatLng center, String searchKey, int radius, PoiSortType sortType, int page) {
		// The request needs a radius above zero and a sort type; otherwise nothing is sent.
		if (poiSearch != null && center != null && !TextUtils.isEmpty(searchKey) && radius > 0 && sortType != null) {
			poiSearch.searchNearby(new PoiNearbySearchOption().location(center).keyword(searchKey).radius(radius).sortType(sortType).pageNum(page));
		}
	}

	// 周边POI检索
	public static void searchNearby(PoiSearch poiSearch, double latitude, double longitude, String searchKey, int radius, PoiSortType sortType, int page) {
		searchNearby(poiSearch, new LatLng(latitude, longitude), searchKey, radius, sortType, page);
	}

	// 周边POI检索
	public static void searchNearby(PoiSearch poiSearch, String latitude, String longitude, String searchKey, int radius, PoiSortType sortType, int page) {
		if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
			// Empty coordinates skip the search; non-numeric ones throw from parseDouble.
			searchNearby(poiSearch, Double.parseDouble(latitude), Double.parseDouble(longitude), searchKey, radius, sortType, page);
		}
	}

	// 单个POI检索
	public static void searchPoiDetail(PoiSearch poiSearch, String poiId) {
		if (poiSearch != null && !TextUtils.isEmpty(poiId)) {
			// The id is sent as the POI uid.
			poiSearch.searchPoiDetail(new PoiDetailSearchOption().poiUid(poiId));
		}
	}

	// 室内POI检索
	public static void searchPoiIndoor(PoiSearch poiSearch, String bid, String wd, String floor, int page) {
		if (poiSearch != null && !TextUtils.isEmpty(bid) && !TextUtils.isEmpty(wd) && !TextUtils.isEmpty(floor)) {
			// The page size is fixed at 10 per page; the caller chooses only the page index.
			poiSearch.searchPoiIndoor(new PoiIndoorOption().poiIndoorBid(bid).poiIndoorWd(wd).poiFloor(floor).poiCurrentPage(page).poiPageSize(10));
		}
	}

	// ---------------------------------------------------------------------------------------------------

	// 联想词检索
	public void searchSuggestion(SuggestionSearch suggestionSearch, String city, String srcKey, LatLng location) {
		// City, keyword and location are all required here, unlike the POI helpers, which need no
		// location.
		if (suggestionSearch != null && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(srcKey) && location != null) {
			suggestionSearch.requestSuggestion(new SuggestionSearchOption().city(city).keyword(srcKey).location(location));
		}
	}

	// 联想词检索
	public void searchSuggestion(SuggestionSearch suggestionSearch, String city, String srcKey, double latitude, double longitude) {
		searchSuggestion(suggestionSearch, city, srcKey, new LatLng(latitude, longitude));
	}

	// 联想词检索
	public void searchSuggestion(SuggestionSearch suggestionSearch, String city, String srcKey, String latitude, String longitude) {
		if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
			// Empty coordinates skip the request; non-numeric ones throw.
			searchSuggestion(suggestionSearch, city, srcKey, Double.parseDouble(latitude), Double.parseDouble(longitude));
		}
	}

	// ---------------------------------------------------------------------------------------------------

	// 检索失败的原因
	public static String getSearchErrorMsg(SearchResult result) {
		// Stays empty for a null result or any error code not listed below, which showErrorToast
		// reads as nothing to show.
		String errorMsg = "";
		if (result != null) {
			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
				errorMsg = "检索词有岐义";
			} else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				errorMsg = "检索地址有岐义";
			} else if (result.error == SearchResult.ERRORNO.KEY_ERROR) {
				errorMsg = "key有误";
			} else if (result.error == SearchResult.ERRORNO.NETWORK_ERROR) {
				errorMsg = "网络错误";
			} else if (result.error == SearchResult.ERRORNO.NETWORK_TIME_OUT) {
				errorMsg = "网络超时";
			} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				// NO_ERROR also maps to a message, so a successful result still produces a toast.
				errorMsg = "检索结果正常返回";
			} else if (result.error == SearchResult.ERRORNO.NOT_SUPPORT_BUS) {
				errorMsg = "该城市不支持公交搜索";
			} else if (result.error == SearchResult.ERRORNO.NOT_SUPPORT_BUS_2CITY) {
				errorMsg = "不支持跨城市公交";
			} else if (result.error == SearchResult.ERRORNO.PERMISSION_UNFINISHED) {
				errorMsg = "授权未完成";
			} else if (result.error == SearchResult.ERRORNO.POIINDOOR_BID_ERROR) {
				errorMsg = "poi室内检索bid错误";
			} else if (result.error == SearchResult.ERRORNO.POIINDOOR_FLOOR_ERROR) {
				errorMsg = "poi室内检索floor错误";
			} else if (result.error == SearchResult.ERRORNO.POIINDOOR_SERVER_ERROR) {
				errorMsg = "poi室内检索服务错误";
			} else if (result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
				errorMsg = "没有找到检索结果";
			} else if (result.error == SearchResult.ERRORNO.ST_EN_TOO_NEAR) {
				errorMsg = "起终点太近";
			}
		}
		return errorMsg;
	}

	// 检索失败的提示
	public static void showErrorToast(Context context, SearchResult result) {
		// A null result shows nothing; the context is handed to Toast unchecked.
		if (result != null) {
			String errorMsg = getSearchErrorMsg(result);
			// An empty message, from an unlisted code, suppresses the toast.
			if (!TextUtils.isEmpty(errorMsg)) {
				Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
			}
		}
	}

}
