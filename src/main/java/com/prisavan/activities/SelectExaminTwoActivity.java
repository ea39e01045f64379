package com.prisavan.activities;

/**
 * 选择考试（页面内容不在本工程内）
 */
public class SelectExaminTwoActivity extends BaseActivity {
}
