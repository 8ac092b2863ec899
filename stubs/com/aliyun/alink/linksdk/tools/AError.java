package com.aliyun.alink.linksdk.tools;

public class AError {
}
