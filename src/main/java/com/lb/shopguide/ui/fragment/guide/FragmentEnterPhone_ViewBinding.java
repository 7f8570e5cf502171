/*
 * Connects the fragment's annotated fields to views found by id under the given root, and forwards
 * clicks on five views to the matching handlers through debounced listeners. The views that got
 * listeners are kept in fields so unbind can detach them. unbind also nulls the fragment's view
 * fields and may run only once.
 */
package com.lb.shopguide.ui.fragment.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.view.ClearTitleBar;

public class FragmentEnterPhone_ViewBinding implements Unbinder {
	private FragmentEnterPhone target;

	/**
	 * Each of these holds a view that received a click listener in the constructor, so unbind can
	 * remove that listener.
	 */
	private View view2131821042;
	private View view2131821040;
	private View view2131820970;
	private View view2131820829;
	private View view2131820830;

	@UiThread
	public FragmentEnterPhone_ViewBinding(final FragmentEnterPhone target, View source) {
		this.target = target;

		View view;
		// The required lookups fail when the id is missing from the layout or the view has another
		// type, so the layout and the field types must stay in step.
		target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_guide_phone, "field 'etPhone'", EditText.class);
		target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
		view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'protocolClick'");
		target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
		view2131821042 = view;
		// The debouncing listener ignores rapid repeat clicks, on top of the fast-double-click
		// check in btnLoginClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.protocolClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_get_verifycode, "field 'tvVerifyCode' and method 'getVerifyCode'");
		target.tvVerifyCode = Utils.castView(view, R.id.tv_get_verifycode, "field 'tvVerifyCode'", TextView.class);
		view2131821040 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.getVerifyCode();
			}
		});
		target.chkProtocol = Utils.findRequiredViewAsType(source, R.id.chk_protocol, "field 'chkProtocol'", CheckBox.class);
		view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'btnLoginClick'");
		target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
		view2131820970 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.btnLoginClick();
			}
		});
		target.ctb = Utils.findRequiredViewAsType(source, R.id.ctb, "field 'ctb'", ClearTitleBar.class);
		// The back image and the left text both call popClick; they have no fragment fields, only
		// a saved view for unbind.
		view = Utils.findRequiredView(source, R.id.image_left, "method 'popClick'");
		view2131820829 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.popClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_left, "method 'popClick'");
		view2131820830 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.popClick();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		FragmentEnterPhone target = this.target;
		// Clearing target first makes a second unbind throw instead of touching views that were
		// already released.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.etPhone = null;
		target.etVerifyCode = null;
		target.tvProtocol = null;
		target.tvVerifyCode = null;
		target.chkProtocol = null;
		target.btnLogin = null;
		target.ctb = null;

		// Detaching the listeners drops their references to the fragment, which they reach through
		// target.
		view2131821042.setOnClickListener(null);
		view2131821042 = null;
		view2131821040.setOnClickListener(null);
		view2131821040 = null;
		view2131820970.setOnClickListener(null);
		view2131820970 = null;
		view2131820829.setOnClickListener(null);
		view2131820829 = null;
		view2131820830.setOnClickListener(null);
		view2131820830 = null;
	}
}
