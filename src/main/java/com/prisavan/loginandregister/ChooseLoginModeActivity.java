package com.prisavan.loginandregister;

import com.prisavan.activities.BaseActivity;

/**
 * 选择登录方式（页面内容不在本工程内）
 */
public class ChooseLoginModeActivity extends BaseActivity {
}
