package com.aliyun.iot.aep.sdk.login;

public interface ILoginCallback {
}
