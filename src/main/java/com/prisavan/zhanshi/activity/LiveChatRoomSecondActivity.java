package com.prisavan.zhanshi.activity;

import com.prisavan.activities.BaseActivity;

/**
 * 直播间（页面内容不在本工程内）
 */
public class LiveChatRoomSecondActivity extends BaseActivity {
}
