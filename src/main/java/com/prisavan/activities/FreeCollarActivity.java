package com.prisavan.activities;

/**
 * 免费领取课程（页面内容不在本工程内）
 */
public class FreeCollarActivity extends BaseActivity {
}
