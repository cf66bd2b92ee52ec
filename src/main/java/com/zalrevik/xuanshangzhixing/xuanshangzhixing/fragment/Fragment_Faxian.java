/*
 * Shows a map that takes one location fix, centres on it and marks it, then asks the server for
 * nearby track entries and adds a labelled marker for each entry whose name has at least two
 * characters. onCreateView builds the map once and calls init, which sets the starting camera and
 * uses setUpMap to start a single-shot location request. Each fix reaching mLocationListener calls
 * getweizhi, moves the camera and adds the own-position marker, and getweizhi's callback appends
 * to pointList, which later fixes use for camera bounds. The static flag DataUrl.isGetData3 is set
 * or cleared by onCreateAnimation, onResume and onPause, and an entering animation while it is
 * clear runs init again for a fresh fix.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Https.HttpUtils;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.MainActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.R;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools.CommonUtil;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_faxian;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Fragment_Faxian extends Fragment{
    private View mapLayout;
    private AMap aMap;
    private MapView mapView;
    private MarkerOptions markerOption;
    /**
     * markerOptions and the arrays below are indexed like the server list and reallocated on every
     * successful response, so they describe only the latest response; an index whose entry was
     * skipped stays null.
     */
    private MarkerOptions[] markerOptions;
    Marker marker;
    private double lat;
    private double lon;
    private LatLng latlng;
    private String[] name;
    private Marker[] markers;
    private Double[] blng;
    private Double[] blat;
    private LatLng[] gjlatlng;
    private Context mContext;
    private String[] weizhi;
    private List<json_faxian.DataBean.ListBean> guijibean;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Accumulates track points across all responses, because getweizhi only appends to it.
     */
    private List<LatLng> pointList = new ArrayList<LatLng>();
    /**
     * Size of the most recent server list, counting skipped entries too.
     */
    private int gjsize = 0;
    /**
     * Runs for each fix the current client delivers; with the single-shot option from setUpMap
     * that is one fix per init.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    //定位成功回调信息，设置相关消息
                    amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见官方定位类型表
                    amapLocation.getLatitude();//获取纬度
                    amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date  date = new Date(amapLocation.getTime());
                    df.format(date);//定位时间
                    amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                    amapLocation.getCountry();//国家信息
                    amapLocation.getProvince();//省信息
                    amapLocation.getCity();//城市信息
                    amapLocation.getDistrict();//城区信息
                    amapLocation.getStreet();//街道信息
                    amapLocation.getStreetNum();//街道门牌号信息
                    amapLocation.getCityCode();//城市编码
                    amapLocation.getAdCode();//地区编码
                    amapLocation.getAoiName();//获取当前定位点的AOI信息
                    lat = amapLocation.getLatitude();
                    lon = amapLocation.getLongitude();
                    // Sends the fix as lon/lat with the fixed value 10000 as "dist" and the cookie
                    // read in onCreateView as the token.
                    getweizhi(DataUrl.data+DataUrl.laolailogat,lon,lat,10000,MainActivity.session);
                    Log.v("pcw", "lat : " + lat+" lon : "+lon);
                    Log.v("pcw", "Country : " + amapLocation.getCountry() + " province : " + amapLocation.getProvince() + " City : " + amapLocation.getCity() +" District : " +amapLocation.getDistrict());
                    // The close zoom-19 move happens first, and the bounds move below replaces it
                    // whenever earlier track points exist.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat,lon),19));
                    latlng=new LatLng(lat,lon);
                    // pointList only grows in this class and is never cleared, so these bounds
                    // cover every track point received so far, mirrored around the new fix.
                    // With no track points yet the camera stays on the fix.
                    if (pointList.size() > 0) {
                        LatLngBounds bounds = getLatLngBounds(latlng,pointList);
                        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
                    }
                    // A new own-position marker is added on every fix, and the marker field keeps
                    // only the newest one.
                    addMarkersToMap(latlng);// 往地图上添加marker
                }else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A fix is requested only on an entering animation while the shared flag is clear; any
        // other call clears the flag, so the next entry fetches again.
        if (enter&&!DataUrl.isGetData3) {
            DataUrl.isGetData3 = true;
            init();
        } else {
            DataUrl.isGetData3 = false;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Only sets the shared flag and starts no request; init is reached only from onCreateView
        // and onCreateAnimation.
        if (!DataUrl.isGetData3) {
            DataUrl.isGetData3 = true;
        }
        mapView.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag here lets the next entering animation call init again.
        DataUrl.isGetData3 = false;
        mapView.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Destroys whichever client setUpMap created last, since each setUpMap call replaces the
        // field.
        mLocationClient.onDestroy();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity.session = CommonUtil.getSettingNote(getActivity(), "Cookietests", "Cookietest");//获取Cookie
        // The inflated layout is cached in the field, so a recreated view reuses the same MapView
        // and map state instead of inflating and initialising it again.
        if (mapLayout == null) {//防止控件重复创建
            mapLayout = inflater.inflate(R.layout.fragment_faxian, null);
            mapView = mapLayout.findViewById(R.id.map);//必要的初始化
            mapView.onCreate(savedInstanceState);//必要的初始化
            mContext = getActivity().getApplicationContext();
            SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
            //初始化定位
            mLocationClient = new AMapLocationClient(getActivity());//初始化定位
            mLocationClient.setLocationListener(mLocationListener);//初始化定位，设置回调监听
            init();
        } else {
            // A View can have only one parent, so the cached layout is detached from its old
            // container before being returned again.
            ViewGroup parent = (ViewGroup) mapLayout.getParent();
            if (parent != null) {
                parent.removeView(mapLayout);
            }

        }
        return mapLayout;
    }
    private void init() {

        if (aMap == null) {
            aMap = mapView.getMap();//必要的初始化
            // Applied only when the map object is first fetched, giving a fixed starting view at
            // zoom 11 until a fix moves the camera.
            LatLng gz=new LatLng(32.999082,112.540918);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(gz,11));//设置启动地图时的经纬度
        }
        setUpMap();//定位
    }
    private void addMarkersToMap(LatLng latLng) {
        markerOption=new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.myweizhi)).position(latLng).draggable(true);
        marker = aMap.addMarker(markerOption);//添加标记点
        marker.showInfoWindow();//显示信息
        growInto(marker);//执行生长动画
    }
    /**
     * Each call builds a new client in single-fix mode, so every init asks for exactly one
     * location. The previous client is destroyed first.
     */
    private void setUpMap() {
        // Destroying the old client first keeps only one client active and referenced by the
        // field.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getActivity());//初始化定位
        mLocationOption = new AMapLocationClientOption();//初始化AMapLocationClientOption对象
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选的定位模式
        // Single-shot mode with setOnceLocationLatest(false) makes the client report one fix and
        // then stop.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(false);
        mLocationClient.setLocationOption(mLocationOption);//给定位客户端对象设置定位参数
        mLocationClient.setLocationListener(mLocationListener);//给定位客户端对象设置定位监听
        mLocationClient.startLocation();//启动定位
    }
    private LatLngBounds getLatLngBounds(List<LatLng> pointList) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; i < pointList.size(); i++) {//显示所有覆盖物标记
            b.include(pointList.get(i));
        }
        return b.build();
    }

    /**
     * The result is centred on center: for center (30, 120) and point (30.01, 120.02) the mirrored
     * point is (29.99, 119.98), so the box spans 29.99 to 30.01 and 119.98 to 120.02 with center
     * in the middle.
     */
    private LatLngBounds getLatLngBounds(LatLng center,List<LatLng> pointList) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        if(center != null){
            for (int i = 0; i < pointList.size(); i++) {//显示所有覆盖物标记
                LatLng p = pointList.get(i);
                LatLng p1 = new LatLng(center.latitude * 2 - p.latitude, center.longitude * 2 - p.longitude);//以中心点对称的点，使中心点居中
                b.include(p);
                b.include(p1);
            }
        }
        return b.build();
    }
    /**
     * The inflated view is turned into a bitmap by BitmapDescriptorFactory.fromView, so the text
     * is fixed when the marker is created.
     */
    protected View getMyView(String title) {
        View markerView = getLayoutInflater().inflate(R.layout.mymarker, null);
        TextView markerTV = markerView.findViewById(R.id.marker_tv_val);
        markerTV.setText(title);
        return markerView;
    }
    private void growInto(Marker marker) {
        // Scales from 0 to 1 on both axes over 500 ms at a constant rate, so the marker appears to
        // grow out of its point.
        com.amap.api.maps.model.animation.Animation animation = new ScaleAnimation(0, 1, 0, 1);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(500);
        marker.setAnimation(animation);
        marker.startAnimation();
    }
    /**
     * Fits the camera to all accumulated track points with 50 px padding, without mirroring around
     * the fix, and does nothing while pointList is empty or the map is not yet obtained.
     */
    public void zoomToSpanWithCenter() {
        if(pointList != null && pointList.size() > 0 ) {
            if (aMap == null) {
                return;
            }
            marker.showInfoWindow();
            LatLngBounds bounds = getLatLngBounds(pointList);
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        }
    }

    /**根据当前定位,获取附近的轨迹内容*/
    private void getweizhi(String url, double lng, double lat, int distance, String session) {
        MainActivity.httpUtils.url(url)//访问链接
                .multiPart()//访问方式
                .params(new String[]{"lon", String.valueOf(lng)//参数体
                        ,"lat",String.valueOf(lat)
                        ,"dist",String.valueOf(distance)
                        ,"token",String.valueOf(session)   })
                .post(new HttpUtils.Listener() {//获取请求后，通过重写接口获取返回的内容
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        // An answer that comes after the fragment has left is dropped.
                        if (!isAdded()) {
                            return;
                        }
                        String result = task.result();
                        // An empty or null body is ignored silently, leaving the markers and
                        // arrays unchanged.
                        if (!TextUtils.isEmpty(result)) {//判断获取的内容是否为空
                            //通过Gson解析获取的Json数据
                            json_faxian jsons = new Gson().fromJson(result, json_faxian.class);
                            // Only code 1 is treated as success; any other code shows the server's
                            // msg text as a toast.
                            if (jsons.getCode() == 1) {
                                guijibean = jsons.getData().getList();//获取足迹列表
                                gjsize = guijibean.size();
                                name = new String[gjsize];
                                weizhi = new String[gjsize];
                                blat = new Double[gjsize];
                                blng = new Double[gjsize];
                                gjlatlng = new LatLng[gjsize];
                                markers = new Marker[gjsize];
                                markerOptions = new MarkerOptions[gjsize];
                                for (int i = 0; i < gjsize; i++) {
                                    name[i] = jsons.getData().getList().get(i).getName();
                                    // Entries whose name is null or a single character get no
                                    // point and no marker: with three entries where only the
                                    // second is named "A", indexes 1 of blat, blng, gjlatlng,
                                    // markers and markerOptions stay null and pointList grows by
                                    // two.
                                    if (name[i] != null && name[i].length() > 1) {
                                        blng[i] = jsons.getData().getList().get(i).getLon();
                                        blat[i] = jsons.getData().getList().get(i).getLat();
                                        gjlatlng[i] = new LatLng(blat[i], blng[i]);
                                        // Each response appends again, so a point returned by two
                                        // responses is stored twice; this only widens nothing in
                                        // the bounds but grows the list.
                                        pointList.add(gjlatlng[i]);
                                        markerOptions[i]=new MarkerOptions().icon(BitmapDescriptorFactory.fromView(getMyView(name[i]))).position(gjlatlng[i]).draggable(true);
                                        markers[i] = aMap.addMarker(markerOptions[i]);//添加标记点
                                        // Every marker receives the whole list as its object, not
                                        // its own entry, so code reading it must find the matching
                                        // entry itself.
                                        markers[i].setObject(guijibean);//设置足迹内容
                                        growInto(markers[i]);//执行生长动画
                                    }
                                }
                            } else {
                                Toast.makeText(getActivity(), jsons.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {
                        // A failed request is only logged, so the map keeps its current markers
                        // and pointList.
                        Log.v("错误", String.valueOf(e));
                    }


                });
    }
}
