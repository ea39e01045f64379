package com.prisavan.baijiayun.activity;

import com.prisavan.activities.BaseActivity;

/**
 * 回放（页面内容不在本工程内）
 */
public class BJYReplayChatRoomOtherActivity extends BaseActivity {
}
