/*
 * Shows hosts as groups of channels in an ExpandableListView, under a title naming the favourite
 * group, with back and save buttons. The owner fills the view through showHostChannelGroup and
 * setHostChannelTitle. The adapter calls back through onClickChangeStatue. Button clicks go to a
 * delegate that implements MfrmHostChannelViewDelegate.
 */
package com.mobile.widget.easy7.mainframe.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.support.common.base.BaseView;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.widget.easy7.R;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.List;

/**
 * @Function: 自定义View  主机分组通道显示的View
 */
public class MfrmHostChannelView extends BaseView implements
        HostChannelExpandableListViewAdapter.HostChannelExpandableListViewAdapterDelegate,
        View.OnClickListener
{
    private ExpandableListView expandableListView;
    private ImageView backImg;
    private TextView hostChannelTitle;
    private ImageButton saveImgBtn;
    private List<Host> hostsList;
    private HostChannelExpandableListViewAdapter hostChannelExpandableListViewAdapter;
    private AttributeSet attributeSet;

    public MfrmHostChannelView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        attributeSet = attrs;
    }

    @Override
    protected void setInflate()
    {
        view = LayoutInflater.from(context).inflate(R.layout.activity_mainframe_host_channel_group_view,this);
    }

    @Override
    public void initData(Object... values)
    {
        // Expects values[0] to be a List of Host; this cast does not check the element type.
        hostsList = (List<Host>) values[0];
    }

    @Override
    protected void initViews()
    {
        expandableListView = (ExpandableListView) view.findViewById(R.id.expandable_listview_host_channel);
        backImg = (ImageView) view.findViewById(R.id.imgbtn_host_channel_group_back);
        saveImgBtn = (ImageButton) view.findViewById(R.id.imgbtn_host_channel_save_all);
        hostChannelTitle = (TextView) view.findViewById(R.id.txt_host_channel_title);
    }

    @Override
    protected void addListener()
    {
        backImg.setOnClickListener(this);
        saveImgBtn.setOnClickListener(this);
    }

    public void showHostChannelGroup(List<Host> hostList, int selectChannelLength)
    {
        // A missing or empty list is only logged, and any content shown earlier stays as it was.
        if (hostList == null || hostList.size() == 0)
        {
            BCLLog.e("hostsList == null || hostsList.size() == 0");
            return;
        }
        hostsList = hostList;

        // The adapter is created once, with the selected-channel count; later calls keep that
        // adapter and only refresh it. Each call expands the first host group.
        if ( hostChannelExpandableListViewAdapter == null)
        {
            hostChannelExpandableListViewAdapter = new HostChannelExpandableListViewAdapter(context,hostList, selectChannelLength);
            expandableListView.setAdapter(hostChannelExpandableListViewAdapter);
            hostChannelExpandableListViewAdapter.setDelegate(this);
            expandableListView.expandGroup(0);
        }
        else
        {
            expandableListView.expandGroup(0);
            hostChannelExpandableListViewAdapter.notifyDataSetChanged();
        }
    }


    public void setHostChannelTitle(String groupName){
        hostChannelTitle.setText(groupName);
    }

    @Override
    public void onClickChangeStatue(){
        // Adapter callback that redraws all rows from the current data; it relies on
        // showHostChannelGroup having already created the adapter.
        hostChannelExpandableListViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onClickListener(View view)
    {
        // Clicks are forwarded only when the delegate implements MfrmHostChannelViewDelegate;
        // otherwise they are ignored.
        int id = view.getId();
        if (id == R.id.imgbtn_host_channel_group_back)
        {
            //返回
            if (delegate instanceof MfrmHostChannelViewDelegate)
            {
                ((MfrmHostChannelViewDelegate) this.delegate).onClickBack();
            }
        }
        else if (id == R.id.imgbtn_host_channel_save_all)
        {
            //　保存自定义分组
            if (delegate instanceof MfrmHostChannelViewDelegate) {
                ((MfrmHostChannelViewDelegate) this.delegate).onClickSave();
            }
        }
    }

    /**
     * Implemented by the owning screen, which closes itself on back and collects the selected
     * channels on save.
     */
    public interface MfrmHostChannelViewDelegate
    {
        void onClickBack();
        void onClickSave();
    }
}
