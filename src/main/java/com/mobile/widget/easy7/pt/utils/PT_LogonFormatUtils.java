/*
 * Converts login user data and device-tree details into the Channel and LogonParaMsInfo objects
 * used to log in to devices. formatDetailsToChannels does the main work: it copies identity fields
 * from each PT_DeviceDetails and picks the media server address. It prefers a server found in the
 * MS tree, then the logged-in user's server, and otherwise keeps the detail's own sub id.
 * formatDetailToChannel wraps it for one item, and formatParaMsFromDetailsList turns a Channel
 * back into login parameters.
 */
package com.mobile.widget.easy7.pt.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mobile.opensdk.bean.TDEnumeration;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.util.AKUserUtils;
import com.mobile.mstree.bean.CMMsInfo;
import com.mobile.mstree.manager.CMMsTreeManager;
import com.mobile.support.common.po.DevExtendInfo;
import com.mobile.support.common.po.Easy7Device;
import com.mobile.support.common.util.TextUtil;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.widget.easy7.pt.po.PT_DeviceDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc : 登录类 界面交互 数据 与 登录参数格式化类
 */
public class PT_LogonFormatUtils {
    /**
     * Only stored and returned here; the formatting methods take their own Context argument
     * instead.
     */
    private static Context context;

    public static void setContext(Context context) {
        PT_LogonFormatUtils.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static LogonParaMsInfo formatParaMsFromDetailsList(AKUser userBean, Channel info) {
        // 无用户信息或无设备信息
        if (userBean == null)
            return null;
        LogonParaMsInfo client = new LogonParaMsInfo();
        if (info != null) {// 获取设备信息
            // info.getHost() is dereferenced directly; channels from formatDetailsToChannels
            // always carry a host.
            client.dev_id = info.getHost().getStrId();
            client.dev_sup_id = info.getDevSupId();
            client.client_sup_id = info.getClientSupId();
            client.client_sup_ip = info.getClientSupIp();
            client.client_sup_port = info.getClientSupPort();
            // Example: a smart platform port of 8000 swaps in the smart server id, IP and port,
            // while a port of 0 keeps the regular client server values.
            if( info.getSmartPlatformPort()!=0) {
                client.client_sup_id = info.getSmartClientSupId();
                client.client_sup_ip = info.getSmartClientSupIp();
                client.client_sup_port = info.getSmartClientSupPort();
            }
        } else
            return null;
        return client;
    }
    /**
     * One channel from one device's details, as formatDetailsToChannels makes them; null for null
     * details.
     */
    public static Channel formatDetailToChannel(Context context, PT_DeviceDetails details) {
        if (details == null) {
            return null;
        }
        // Goes through the list conversion so a single detail gets the same server resolution; its
        // index is therefore 0.
        List<PT_DeviceDetails> one = new ArrayList<>();
        one.add(details);
        List<Channel> channels = formatDetailsToChannels(context, one);
        return channels == null || channels.isEmpty() ? null : channels.get(0);
    }

    /**
     * 将 DeviceDetails 数据类型转换成 Channel类型
     */
    public static List<Channel> formatDetailsToChannels(Context context,List<PT_DeviceDetails> detailsList){

        List<Channel> channels = new ArrayList<>();
        // Null or empty input gives null, not an empty list.
        if(detailsList==null||detailsList.size()<1) {
            return  null;
        }

        // Numbers the channels 0, 1, 2 and so on in input order.
        int index =0;

        for (PT_DeviceDetails info: detailsList) {
            Channel channel = new Channel();
            Host host = new Host();
            host.setStrId(info.getHost_Id());
            host.setStrCaption(info.getHost_Caption());
            // Every host is marked with the MS connection type.
            host.setiConnType(TDEnumeration.ConnType.MS.getValue());
            channel.setHost(host);
            channel.setStrCaption(info.getCaption());
            channel.setiNum(info.getCh());
            channel.setStrId(info.getStrId());
            channel.setClientSupId(info.getSub_Id());
            // Without a context no lookup happens: the client server id stays the detail's sub id
            // and the IP and port stay unset.
            if (context != null) {
                AKUser akUser = AKUserUtils.getUserInfo(context);
                String supId = info.getSub_Id();
                boolean isExit = false;
                if (!TextUtils.isEmpty(supId)) {

                    // Example: a sub id found in the tree with an empty ms IP and port 0 gives the
                    // server's id together with the detail's sub IP and sub port.
                    CMMsInfo cmInfo = CMMsTreeManager.getInstance().getAvailableMsInfo(supId);
                    if (cmInfo != null){
                        isExit = true;
                        channel.setClientSupId( cmInfo.getMs_id());
                        if (!TextUtil.isEmpty(cmInfo.getMs_ip())){
                            channel.setClientSupIp( cmInfo.getMs_ip());
                        }else{
                            channel.setClientSupIp(info.getSub_Ip());
                        }
                        if (cmInfo.getMs_port() != 0){
                            channel.setClientSupPort( cmInfo.getMs_port());
                        }else{
                            channel.setClientSupPort(info.getSub_Port());
                        }
                    }

                }

                // 未匹配到可用服务时使用用户信息中的服务
                if (!isExit){
                    // If there is no user either, the id stays the sub id and the IP and port stay
                    // unset; each user value falls back to the detail's when it is empty or zero.
                    if (akUser != null) {
                        channel.setClientSupId( akUser.getCmsId());
                        if (!TextUtil.isEmpty(akUser.getCmsIP())){
                            channel.setClientSupIp(akUser.getCmsIP());
                        }else{
                            channel.setClientSupIp(info.getSub_Ip());
                        }
                        if (akUser.getCmsPort() != 0){
                            channel.setClientSupPort(akUser.getCmsPort());
                        }else{
                            channel.setClientSupPort(info.getSub_Port());
                        }
                    }
                }
            }
            // The device server id is always the raw sub id, even when the client server id was
            // replaced above.
            channel.setDevSupId(info.getSub_Id());
            channel.setIndex(index++);
            // The list holds the same object, so the setters after this line still reach the added
            // channel.
            channels.add(channel);
            channel.setAuthority(info.getAuthority());
            channel.setSmartClientSupId(info.getSmartClientSupId());
            // Prefers the outer smart IP when present, otherwise the plain smart IP.
            if (TextUtils.isEmpty(info.getSmartOutClientSupIp())) {
                channel.setSmartClientSupIp(info.getSmartClientSupIp());
            } else {
                channel.setSmartClientSupIp(info.getSmartOutClientSupIp());
            }
            channel.setSmartClientSupPort(info.getSmartClientSupPort());
            channel.setSmartPlatformPort(info.getSmartPlatformPort());
            channel.setHostSubType(info.getHostSubType());

            if (info.getsExtendInfo() != null && info.getsExtendInfo().length() > 0) {
                // The extended info is fastjson text, and only its gateway camera value is copied;
                // a parse error throws out of the whole conversion.
                DevExtendInfo devExtendInfo = JSON.parseObject(info.getsExtendInfo(), DevExtendInfo.class);
                if (devExtendInfo != null) {
                    channel.setDevClientType(devExtendInfo.getGatewayCamera());
                }
            }

        }

        return channels;
    }

    /**
     * 将Easy7Device类型 转换成 Channel类型
     */
    public static List<Channel> formatDevices(List<Easy7Device> mList){

        // Only caption, id and index are copied; host and server fields stay unset, and null or
        // empty input gives null.
        List<Channel> channels = new ArrayList<>();
        if(mList==null||mList.size()<1) {
            return  null;
        }

        int index =0;

        for (Easy7Device info: mList) {
            Channel channel = new Channel();
            channel.setStrCaption(info.getCaption());
            channel.setStrId(info.getsId());
            channel.setIndex(index++);
            channels.add(channel);
        }

        return channels;
    }



}
