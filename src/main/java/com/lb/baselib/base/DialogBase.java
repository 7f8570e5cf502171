package com.lb.baselib.base;

import com.trello.rxlifecycle2.components.support.RxDialogFragment;

/**
 * DialogFragment基类，提供与生命周期绑定的请求
 */
public class DialogBase extends RxDialogFragment {
}
