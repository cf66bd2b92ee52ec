/*
 * Empty FragmentActivity subclass that adds no behaviour of its own.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.base;

import androidx.fragment.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {

}
