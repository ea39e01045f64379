package com.prisavan.baijiayun.activity;

import com.prisavan.activities.BaseActivity;

/**
 * 直播间（页面内容不在本工程内）
 */
public class BJYLiveChatRoomActivity extends BaseActivity {
}
