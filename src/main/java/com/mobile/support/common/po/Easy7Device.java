/*
 * Models one node of a device tree as a serializable bean, with identity, naming, paging and
 * extension fields plus online, offline and total counts, and gives it a natural ordering for
 * sorting sibling nodes. compareTo puts nodes whose deviceType is 5 ahead of all others. Inside
 * each group it calls compareWith, which compares the lowercase strings PinyinUtils.getFirstSpell
 * returns for the two captions, character by character. Apart from compareTo, compareWith and
 * toString, the members only store and return fields, so the ordering reads nothing but deviceType
 * and caption.
 */
package com.mobile.support.common.po;

import com.mobile.support.common.util.PinyinUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Comparable without overriding equals, so two nodes that compare as 0 (for example
 * same-type nodes with trimmed-equal captions) stay unequal under equals, and a TreeSet or TreeMap
 * keyed on them keeps only one.
 */
public class Easy7Device implements Serializable, Comparable<Easy7Device> {
    private String iDisable;
    private String label;
    private String sTag;
    private String sValue;
    private String value;
    private boolean noPermission;
    private String typeName;
    /**
     * caption is the only text compareTo sorts by; label, deviceName and value play no part in the
     * order.
     */
    private String caption;
    /**
     * Paging fields (pageSize, start, end, currentPage) are only stored; nothing here checks that
     * start is at most end or that pageSize is positive.
     */
    private int pageSize;
    private String sParentExtendInfo;
    private String deviceId;
    private String deviceName;
    private String orgId;
    /**
     * These Object-typed fields accept any value; no member here casts or inspects them.
     */
    private Object parentDeviceTypeList;
    private Object parentExtendList;
    private String sDomainType;
    private int end;
    private String id;
    private Object extendList;
    private Object deviceTypeList;
    private int order;
    private Object childDeviceTypeList;
    /**
     * deviceType 5 is the value compareTo treats as a folder; every other value, including the
     * default 0, sorts as a non-folder.
     */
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
     * Element type is left open; toString prints this list, so each element's own toString is
     * included in the output.
     */
    private List<?> children;
    private boolean select;
    /**
     * The three counters start at -1, so a count that was never assigned reads differently from an
     * assigned 0.
     */
    private int devOffLineCount = -1;
    private int devOnLineCount = -1;
    private int devSumCount = -1;
    private int status = 0;

    /**
     * Accessor names such as getiDisable and getsTag keep the lowercase second letter of the
     * field, so JavaBeans property names resolve to iDisable, sTag, sValue and so on.
     */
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
        this.device = device;
    }

    public List<?> getChildren() {
        return children;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getChildren.
     */
    public void setChildren(List<?> children) {
        this.children = children;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    /*
     * 排序规则为 <p/>
     * 1、空对象或文件夹定义为最小,排在最前面 <p/>
     * 2、其他按照字符串大小进行排序
     *
     * @param another
     */
    public int compareTo(Easy7Device another) {
        // Only a null argument is handled: calling compareTo on a null receiver throws before this
        // runs, and a non-null node always ranks after null.
        if (another == null) {//如果比较对象为 null 返回 1[该对象大于比较对象]
            return 1;
        } else if (another == this) {//比较对象与 自身对象 相同直接返回 0
            return 0;
        } else {//开始字符串比较
            // Worked cases: both type 5 gives caption order; other type 5 and this not gives 1,
            // this after; this type 5 and other not gives -1, this first; neither type 5 gives
            // caption order.
            if(another.deviceType==5){//文件夹类型
                if(this.deviceType==5){//文件夹类型
				 //按照名称进行排序          
                    return compareWith(caption,another.caption);
                }else{
                    return 1;//排在文件夹后面
                }
                
            }else{//另一个不是文件夹
				 if(this.deviceType==5){//文件夹类型
                     return -1;//排名自己排在前面
                 }else{
                     return compareWith(caption,another.caption);//按照名称进行排序
                 }
            }
        }
    }
     /*
     * 按照拼音进行排序
     * @param: str1 
     * @param: str2 待比较的字符串
     */
    private static int compareWith(String str1,String str2){
    	   // A null caption sorts before any non-null caption, and two null captions give 0.
    	   // Trimmed-equal captions such as "a " and "a" give 0 without consulting pinyin.
    	   if (str1 == null || str2 == null) {
    	       return str1 == null ? (str2 == null ? 0 : -1) : 1;
    	   }
    	   // Whitespace is ignored only by this check; the spellings below are computed from the
    	   // untrimmed captions.
    	   if(str1.trim().equals(str2.trim())){//判断组件的名字 是否相等
               return 0;
           }else {//按照组件名称的拼音进行比较排序
               //获取首字母拼音并进行小写化
               String firstSpell1 = PinyinUtils.getFirstSpell(str1).toLowerCase();
               //获取首字母拼音并进行小写化
               String firstSpell2 = PinyinUtils.getFirstSpell(str2).toLowerCase();
               
               //循环两个拼音进行比较
               for (int i = 0; i < firstSpell1.length() && i < firstSpell2.length(); i++) {
                   // Characters are compared as UTF-16 code units after lowercasing; for spellings
                   // "ab" and "ac", index 0 matches and at index 1 'b' < 'c' gives -1.
                   if (firstSpell1.charAt(i) > firstSpell2.charAt(i)) {
                       //拼音大的排列靠后
                       return 1;
                   } else if (firstSpell1.charAt(i) < firstSpell2.charAt(i)) {
                       //拼音小的排列靠前
                       return -1;
                   }
               }
               
               // Reached only when the shorter spelling is a prefix of the longer: "ab" against
               // "abc" gives -1, "abc" against "ab" gives 1. Equal spellings return 0 even when
               // the captions differ, so distinct captions with the same first-letter spelling
               // compare as equal.
               if (firstSpell1.length() > firstSpell2.length()) {
                   //str1 如果字母共有部分相同 但str1 比str2多字母则排列在后面
                   return 1;
               } else if (firstSpell1.length() < firstSpell2.length()) {
                   //str1 如果字母共有部分相同 但str2比str1多字母则排列在后面
                   return -1;
               } else {
                   //前面对比都一样 还是全等 则说明一样
                   return 0;
               }
           }
    }

    /**
     * Concatenates every field; String fields are wrapped in single quotes, so a null label prints
     * as label='null', while Object and List fields print through their own toString or as null.
     */
    @Override
    public String toString() {
        return "Easy7Device{" +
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
                ", select=" + select +
                ", devOffLineCount=" + devOffLineCount +
                ", devOnLineCount=" + devOnLineCount +
                ", devSumCount=" + devSumCount +
                ", status=" + status +
                '}';
    }
}
