package com.mobile.opensdk.bean;

public class ConfigUserManagement {
}
