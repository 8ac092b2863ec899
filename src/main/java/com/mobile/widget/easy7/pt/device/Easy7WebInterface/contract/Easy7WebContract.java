/*
 * Declares the callback interfaces that receive the results of asynchronous web requests.
 * Easy7WebManager calls them back once a request finishes. Each view or listener gets success
 * data, or a failure or no-data call. Some success methods also receive null when the response had
 * no content.
 */
package com.mobile.widget.easy7.pt.device.Easy7WebInterface.contract;

import com.mobile.cbgnetwork.BaseBean;
import com.mobile.support.common.po.Easy7Device;
import com.mobile.support.common.po.Easy7MiddleWareInfo;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.bean.DevForVideoInfo;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.bean.DeviceTypeInfo;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.bean.Easy7DeviceVideoPlayInfo;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.bean.Easy7SubNode;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.bean.RecTemplate;
import com.mobile.widget.easy7.pt.po.StorageServerInfo;

import java.util.List;

public interface Easy7WebContract {

	interface DeviceListView {

		void getDeviceRootSuccess(List<Easy7Device> result);

		void getPlayInfoSuccess(Easy7DeviceVideoPlayInfo result);

		void getFaild();

		void getDeviceSubSuccess(List<Easy7Device> result);

		void getDeviceNodata();

		void getDeviceSubNodeSuccess(List<Easy7SubNode> result);

		/**
		 * Called with the offline total first and the online total second. Both are sums of the
		 * child devices' status counts.
		 */
		void getOfflineData(int offlinecount, int onlineCount);

	}

	interface DeviceSearchView {

		void searchDeviceSuccess(List<Easy7Device> result);

		void getSearchDeviceInfoSuccess(List<Easy7DeviceVideoPlayInfo> result);

		void getPlayInfoSuccess(Easy7DeviceVideoPlayInfo result);

		void searchFaild();

		void searchNodata();

		void gettSearchSubNodeSuccess(List<Easy7SubNode> result);

	}

	interface RemotePlayView {
		/**
		 * Receives null rather than an empty list when no templates come back. searchTemplateFaild
		 * is used only when the request itself fails.
		 */
		void searchTemplate(List<RecTemplate> result);

		void searchTemplateFaild();
	}

	interface VideoePlayView {
		void getPlayInfoSuccess(Easy7DeviceVideoPlayInfo result);
	}

	interface VideoClooectionView {
		void uploadSuccess();

		/**
		 * msg is empty for transport failures. When the server rejects the upload, it carries the
		 * server's status message.
		 */
		void uploadFailed(String msg);
	}

	interface GetCmsInfoListener {
		void getCmsinfoSuccess(Easy7MiddleWareInfo info);

		void getCmsinfoFailed(String errormsg);
	}


	interface GetStorageInfoListener {
		void getStirageInfoListSuccess(List<StorageServerInfo> infoList);

		void getListFailed(String errormsg);
	}

	interface GetDevInfoForVideoListener {
		void getDevInfoForVideo(DevForVideoInfo devForVideoInfo);

		void getDevInfoForVideoFailed();
	}

	interface GetDeviceTypeListListener {
		/**
		 * Receives the whole response bean, or null when the request fails, so the implementer
		 * must check the status itself.
		 */
		void onGetDeviceTypeListResult(BaseBean<List<DeviceTypeInfo>> responseBean);
	}

}
