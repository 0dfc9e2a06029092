package com.dramevo.www.activity;

/**
 * Base of the task screens; the same as BaseFragmentActivity.
 */
public class BaseActivity extends BaseFragmentActivity {
}
