package com.prisavan.activities;

/**
 * 直播间（页面内容不在本工程内）
 */
public class LiveChatRoomActivity extends BaseActivity {
}
