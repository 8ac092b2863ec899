/*
 * Custom view for the device details screen. It inflates activity_device_details into itself and
 * binds the name, id, type, version and update-status widgets. It forwards taps on the back image,
 * the auto-time button and the check-new-version row to a delegate that implements
 * MfrmDeviceDetailsDelegate. The controller pushes data in through setHost, setDeviceInfo,
 * setAutoTimeImgBtn, setDeviceUpdateTrue/False and setDDNSDisaper, and it shows or hides the
 * public circleProgressBarView directly.
 */
package com.mobile.widget.easy7.device.device;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.common.po.DeviceVersion;
import com.mobile.support.common.base.BaseView;
import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.common.macro.Enum;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.List;

public class MfrmDeviceDetailsView extends BaseView {
    public static final String CODE = "basics";
    public static final String BUNDLE_KEY = "channel";


    /**
     * Public so the controller can show and hide it around its SDK calls.
     */
    public CircleProgressBarView circleProgressBarView;
    private ImageView deviceDetailsBackImg;
    private TextView deviceNameText;
    private TextView deviceTypeNameText;
    private TextView deviceIsNewVersion;
    private TextView deviceVersion;
    private ImageButton autoTimeImgBtn;
    private RelativeLayout checkNewVersionLayout;
    private TextView deviceIdText;
    List<Channel> channels = new ArrayList<>();
    List<TextView> texts = new ArrayList<>();
    MfrmDeviceDetailsDelegate delegate;
    private DeviceVersion latestVersion = null;
    private Host host=null;
    private RelativeLayout rlDeviceIdfather;
    private RelativeLayout rlDeviceDetailsAutotime;
    private RelativeLayout rlDeviceChecknewversion;

    public MfrmDeviceDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);}

    @Override
    protected void setInflate() {
        // Inflates with this view as root, so the layout's widgets become children that initViews
        // finds by id.
        view= LayoutInflater.from(context).inflate(R.layout.activity_device_details,this);
    }

    /**
     * 设置返回的包含设备详情的host对象
     */
    public void setHost(Host host)
    {
        // A null host is only logged, and the previous host and texts stay as they were.
        if(host==null||"".equals(host)){
            BCLLog.e("host==null");
        }else{
            this.host=host;
            setDeviceDetailInfo();
        }
    }



    /**
     * Implemented by MfrmDeviceDetailsController; each method matches one tappable widget.
     */
    public interface MfrmDeviceDetailsDelegate{
        void onClickBack();
        void onClickDeviceName();
        void onClickAutoTimeImgBtn();
        void onClickDeviceVersion();
    }

    @Override
    protected void initViews() {
        deviceDetailsBackImg=(ImageView)findViewById(R.id.img_device_back);
        deviceNameText= (TextView)findViewById(R.id.txt_device_name);
        deviceTypeNameText=(TextView)findViewById(R.id.txt_device_typename) ;
        deviceIdText=(TextView)findViewById(R.id.txt_device_id) ;
        autoTimeImgBtn= (ImageButton)findViewById(R.id.imgbtn_device_autotime);
        circleProgressBarView =(CircleProgressBarView)findViewById(R.id.circleProgressBarView_device);
        // checkNewVersionLayout and rlDeviceChecknewversion are bound to the same row id. One is
        // used for the click listener and the other for hiding the row.
        checkNewVersionLayout=(RelativeLayout)findViewById(R.id.rl_device_checknewversion);
        rlDeviceIdfather =(RelativeLayout)findViewById(R.id.rl_device_idfather);
        rlDeviceDetailsAutotime =(RelativeLayout)findViewById(R.id.rl_device_details_autotime);
        rlDeviceChecknewversion =(RelativeLayout)findViewById(R.id.rl_device_checknewversion);
        deviceIsNewVersion =(TextView)findViewById(R.id.txt_device_isnewversion);
        deviceVersion=(TextView)findViewById(R.id.txt_device_version);
        latestVersion = new DeviceVersion();
        latestVersion.setUpdate(false);
    }

    @Override
    public void initData(Object... data) {

    }

    @Override
    protected void addListener() {
        // Only these three widgets get listeners, so only their ids reach onClickListener.
        deviceDetailsBackImg.setOnClickListener(this);
        autoTimeImgBtn.setOnClickListener(this);
        checkNewVersionLayout.setOnClickListener(this);
    }

    @Override
    protected void onClickListener(View v) {
        // Each branch forwards the tap only when the base class delegate implements
        // MfrmDeviceDetailsDelegate; otherwise the tap is ignored.
        int id = v.getId();
        if (id == R.id.img_device_back) {
            if(super.delegate instanceof  MfrmDeviceDetailsDelegate){
                ((MfrmDeviceDetailsDelegate)super.delegate).onClickBack();
            }
        } else if (id == R.id.imgbtn_device_autotime) {
            if(super.delegate instanceof  MfrmDeviceDetailsDelegate){
                ((MfrmDeviceDetailsDelegate)super.delegate).onClickAutoTimeImgBtn();
            }
        } else if (id == R.id.imgbtn_device_isnewversion || id == R.id.rl_device_checknewversion) {
            if(super.delegate instanceof  MfrmDeviceDetailsDelegate){
                ((MfrmDeviceDetailsDelegate)super.delegate).onClickDeviceVersion();
            }
        }

    }


    public void setDeviceDetailInfo()
    {

        // Guards direct callers; setHost only calls this with a non-null host.
        if(host==null){
            BCLLog.e("host==null");
            return;
        }

        deviceNameText.setText(host.getStrCaption());
        deviceIdText.setText(host.getStrProductId()); //显示商品id
        // Type label: P2P and DDNS hosts show the enum name, so a host whose iConnType equals the
        // P2P value shows Enum.ConnType.P2P.getName(). Any other type shows the device type
        // caption.
        if(host.getiConnType() == Enum.ConnType.P2P.getValue()){
            deviceTypeNameText.setText(Enum.ConnType.P2P.getName());
        }else if(host.getiConnType()==Enum.ConnType.DDNS.getValue()){
            deviceTypeNameText.setText(Enum.ConnType.DDNS.getName());
        }else{
            deviceTypeNameText.setText(host.getStrDevTypeCaption());
        }
    }

    public void  setDDNSDisaper(){
        // GONE removes the rows from the layout, including the clickable version row, so DDNS
        // hosts cannot reach the auto-time or version taps.
        rlDeviceIdfather.setVisibility(View.GONE);
        rlDeviceDetailsAutotime.setVisibility(View.GONE);
        rlDeviceChecknewversion.setVisibility(View.GONE);
    }

    public void setAutoTimeImgBtn(Boolean isOn )
    {
        // Only the background drawable changes; the button stays clickable in both states.
        if(isOn){
            autoTimeImgBtn.setBackgroundResource(R.drawable.turn_on);// 打开
        }else{
            autoTimeImgBtn.setBackgroundResource(R.drawable.turn_off);// 关闭
        }

    }


    public void setDeviceInfo(String version)
    {
        deviceVersion.setText(version);
    }

    public void setDeviceUpdateTrue()
    {
        // Red marks an available update; setDeviceUpdateFalse uses black for an up-to-date device.
        deviceIsNewVersion.setText(R.string.device_detail_found_new_version);
        deviceIsNewVersion.setTextColor(getResources().getColor(R.color.red));
    }
    public void setDeviceUpdateFalse()
    {
        deviceIsNewVersion.setText(R.string.device_detail_already_latest_version);
        deviceIsNewVersion.setTextColor(getResources().getColor(R.color.black));
    }


}
