package com.dranonix.bclmap.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地图上选中的位置：名称与经纬度
 */
public class BCLMapSearchItem implements Parcelable {

    private String name;
    private double latitude;
    private double longitude;

    public BCLMapSearchItem() {
    }

    protected BCLMapSearchItem(Parcel in) {
        name = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public static final Creator<BCLMapSearchItem> CREATOR = new Creator<BCLMapSearchItem>() {
        @Override
        public BCLMapSearchItem createFromParcel(Parcel in) {
            return new BCLMapSearchItem(in);
        }

        @Override
        public BCLMapSearchItem[] newArray(int size) {
            return new BCLMapSearchItem[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }
}
