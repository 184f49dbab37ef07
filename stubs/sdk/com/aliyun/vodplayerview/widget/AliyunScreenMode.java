// Stand-in for Aliyun player view's com.aliyun.vodplayerview.widget.AliyunScreenMode.
package com.aliyun.vodplayerview.widget;

public enum AliyunScreenMode {
    Small, Full
}
