package com.prisavan.activities;

/**
 * 预约直播间（页面内容不在本工程内）
 */
public class AppointmentLiveActivity extends BaseActivity {
}
