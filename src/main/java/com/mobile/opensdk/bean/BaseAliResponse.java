package com.mobile.opensdk.bean;

public class BaseAliResponse {
}
