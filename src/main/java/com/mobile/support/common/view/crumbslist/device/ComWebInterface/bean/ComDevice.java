/*
 * Holds one node of the tree that the tree query returns, with a getter and a setter for each
 * field, plus three device counts and a status kept apart from the tree fields. Instances sort
 * through compareTo, which reads only deviceType and caption. It first groups nodes by whether
 * deviceType equals 5. Within a group it orders them with compareWith, which compares the
 * lowercased initials that PinyinUtils.getFirstSpell produces for each caption. Changing any other
 * field never changes where a node lands in a sorted list.
 */
package com.mobile.support.common.view.crumbslist.device.ComWebInterface.bean;

import com.mobile.support.common.util.PinyinUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, writing an instance with Java serialization also writes the
 * values held in the Object-typed fields and in children. Each of those values must itself be
 * Serializable, or writeObject throws NotSerializableException.
 */
public class ComDevice implements Serializable, Comparable<ComDevice> {
    private String iDisable;
    private String label;
    private String sTag;
    private String sValue;
    private String value;
    private boolean noPermission;
    private String typeName;
    private String caption;
    private int pageSize;
    private String sParentExtendInfo;
    private String deviceId;
    private String deviceName;
    private String orgId;
    private Object parentDeviceTypeList;
    private Object parentExtendList;
    private String sDomainType;
    private int end;
    private String id;
    private Object extendList;
    private Object deviceTypeList;
    private int order;
    private Object childDeviceTypeList;
    private int deviceType;
    private Object rootCodes;

    private boolean needDetail;
    private int start;
    private String sExtendInfo;
    private String userId;
    private String parentId;
    private String sId;
    private String parentName;
    private String sCode;
    private String typeId;
    private String sIcon;
    private int currentPage;

    private boolean device;

    /**
     * The element type is unknown here, so code that reads children has to cast each element
     * itself.
     */
    private List<?> children;
    private boolean select;

    /**
     * Sorting uses caption, not sName or deviceName, and sName is also left out of toString.
     */
    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    private String sName;

    public String getiDisable() {
        return iDisable;
    }

    public void setiDisable(String iDisable) {
        this.iDisable = iDisable;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getsTag() {
        return sTag;
    }

    public void setsTag(String sTag) {
        this.sTag = sTag;
    }

    public String getsValue() {
        return sValue;
    }

    public void setsValue(String sValue) {
        this.sValue = sValue;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isNoPermission() {
        return noPermission;
    }

    public void setNoPermission(boolean noPermission) {
        this.noPermission = noPermission;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getsParentExtendInfo() {
        return sParentExtendInfo;
    }

    public void setsParentExtendInfo(String sParentExtendInfo) {
        this.sParentExtendInfo = sParentExtendInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public Object getParentDeviceTypeList() {
        return parentDeviceTypeList;
    }

    public void setParentDeviceTypeList(Object parentDeviceTypeList) {
        this.parentDeviceTypeList = parentDeviceTypeList;
    }

    public Object getParentExtendList() {
        return parentExtendList;
    }

    public void setParentExtendList(Object parentExtendList) {
        this.parentExtendList = parentExtendList;
    }

    public String getsDomainType() {
        return sDomainType;
    }

    public void setsDomainType(String sDomainType) {
        this.sDomainType = sDomainType;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getExtendList() {
        return extendList;
    }

    public void setExtendList(Object extendList) {
        this.extendList = extendList;
    }

    public Object getDeviceTypeList() {
        return deviceTypeList;
    }

    public void setDeviceTypeList(Object deviceTypeList) {
        this.deviceTypeList = deviceTypeList;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public Object getChildDeviceTypeList() {
        return childDeviceTypeList;
    }

    public void setChildDeviceTypeList(Object childDeviceTypeList) {
        this.childDeviceTypeList = childDeviceTypeList;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public Object getRootCodes() {
        return rootCodes;
    }

    public void setRootCodes(Object rootCodes) {
        this.rootCodes = rootCodes;
    }

    public boolean isNeedDetail() {
        return needDetail;
    }

    public void setNeedDetail(boolean needDetail) {
        this.needDetail = needDetail;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public String getsExtendInfo() {
        return sExtendInfo;
    }

    public void setsExtendInfo(String sExtendInfo) {
        this.sExtendInfo = sExtendInfo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getsCode() {
        return sCode;
    }

    public void setsCode(String sCode) {
        this.sCode = sCode;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getsIcon() {
        return sIcon;
    }

    public void setsIcon(String sIcon) {
        this.sIcon = sIcon;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isDevice() {
        return device;
    }

    public void setDevice(boolean device) {
        // The device flag and deviceType are independent fields: setting one never changes the
        // other, and compareTo reads only deviceType.
        this.device = device;
    }

    public List<?> getChildren() {
        return children;
    }

    public void setChildren(List<?> children) {
        this.children = children;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }


    //统计接口响应函数存放
    // 离线设备数量
    private int devOffLineCount = -1;
    // 在线设备的数量
    private int devOnLineCount = -1;
    // 设备总数量
    private int devSumCount = -1;

    /**
     * Each count starts at -1 instead of 0, so a value of -1 shows that no count has been stored
     * yet, as distinct from a real count of zero.
     */
    public int getDevOffLineCount() {
        return devOffLineCount;
    }

    public void setDevOffLineCount(int devOffLineCount) {
        this.devOffLineCount = devOffLineCount;
    }

    public int getDevOnLineCount() {
        return devOnLineCount;
    }

    public void setDevOnLineCount(int devOnLineCount) {
        this.devOnLineCount = devOnLineCount;
    }

    public int getDevSumCount() {
        return devSumCount;
    }

    public void setDevSumCount(int devSumCount) {
        this.devSumCount = devSumCount;
    }

    /**
     * status starts at 0, and neither toString nor compareTo reads it.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int status = 0;

    // Devices of type 5 sort after all others; within each group, by caption.
    @Override
    public int compareTo(ComDevice o) {
        // A null argument returns 1, so this node counts as greater than null.
        if (o == null) {
            return 1;
        }
        // Comparing a node with itself returns 0 at once, without calling the pinyin conversion.
        if (o == this) {
            return 0;
        }
        // There are four cases. When both nodes are type 5, or neither is, the captions decide.
        // When this node is type 5 and o is not, the result is -1; when o is type 5 and this node
        // is not, the result is 1. For example, take a (type 5, caption "Z") and b (type 2,
        // caption "A"): a.compareTo(b) is -1, so an ascending sort puts a before b even though its
        // caption is later.
        if (o.deviceType == 5) {
            if (this.deviceType == 5) {
                return compareWith(this.caption, o.caption);
            } else {
                return 1;
            }
        } else {
            if (this.deviceType == 5) {
                return -1;
            } else {
                return compareWith(this.caption, o.caption);
            }
        }
    }

    // Compares names by the lowercased pinyin initials.
    private static int compareWith(String name, String otherName) {
        // A null caption sorts before any non-null caption, and two null captions give 0. Names that are
        // equal after trimming give 0 without the pinyin step. Otherwise the untrimmed names are
        // converted, so different names with the same initials also give 0.
        if (name == null || otherName == null) {
            return name == null ? (otherName == null ? 0 : -1) : 1;
        }
        if (!name.trim().equals(otherName.trim())) {
            // Both names are lowercased after conversion, so initials that differ only in case do
            // not change the order.
            name = PinyinUtils.getFirstSpell(name).toLowerCase();
            otherName = PinyinUtils.getFirstSpell(otherName).toLowerCase();
            // Characters are compared by their char code over the length of the shorter string,
            // and the first position that differs decides the result. For example, "bk" against
            // "bjz" differs at index 1, where 'k' is greater than 'j', so the result is 1.
            for (int i = 0; i < name.length() && i < otherName.length(); i++) {
                if (name.charAt(i) > otherName.charAt(i)) {
                    return 1;
                } else if (name.charAt(i) < otherName.charAt(i)) {
                    return -1;
                }
            }
            // When one converted string is a prefix of the other, the shorter one sorts first:
            // "bj" against "bjs" matches over two characters and then gives -1.
            if (name.length() > otherName.length()) {
                return 1;
            } else if (name.length() < otherName.length()) {
                return -1;
            }
            return 0;
        } else {
            return 0;
        }
    }

    @Override
    public String toString() {
        // The output covers the tree fields but leaves out sName, select, the three counts and
        // status.
        return "ComDevice{" +
                "iDisable='" + iDisable + '\'' +
                ", label='" + label + '\'' +
                ", sTag='" + sTag + '\'' +
                ", sValue='" + sValue + '\'' +
                ", value='" + value + '\'' +
                ", noPermission=" + noPermission +
                ", typeName='" + typeName + '\'' +
                ", caption='" + caption + '\'' +
                ", pageSize=" + pageSize +
                ", sParentExtendInfo='" + sParentExtendInfo + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", orgId='" + orgId + '\'' +
                ", parentDeviceTypeList=" + parentDeviceTypeList +
                ", parentExtendList=" + parentExtendList +
                ", sDomainType='" + sDomainType + '\'' +
                ", end=" + end +
                ", id='" + id + '\'' +
                ", extendList=" + extendList +
                ", deviceTypeList=" + deviceTypeList +
                ", order=" + order +
                ", childDeviceTypeList=" + childDeviceTypeList +
                ", deviceType=" + deviceType +
                ", rootCodes=" + rootCodes +
                ", needDetail=" + needDetail +
                ", start=" + start +
                ", sExtendInfo='" + sExtendInfo + '\'' +
                ", userId='" + userId + '\'' +
                ", parentId='" + parentId + '\'' +
                ", sId='" + sId + '\'' +
                ", parentName='" + parentName + '\'' +
                ", sCode='" + sCode + '\'' +
                ", typeId='" + typeId + '\'' +
                ", sIcon='" + sIcon + '\'' +
                ", currentPage=" + currentPage +
                ", device=" + device +
                ", children=" + children +
                '}';
    }
}
