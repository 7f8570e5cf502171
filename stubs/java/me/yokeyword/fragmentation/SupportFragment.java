// Stand-in for the Fragmentation library's SupportFragment: a support Fragment that lives on a
// stack kept by the FragmentManager holding it (start, pop, popTo...), loads child stacks, and
// reports when it becomes shown or hidden to the user (onSupportVisible/onSupportInvisible).
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {

    protected FragmentActivity _mActivity;

    private FragmentManager mStackManager;
    private int mStackContainerId;
    private Bundle mSaveInstanceState;
    private boolean mIsSupportVisible;
    private boolean mNeedLazyInit = true;
    private boolean mQuietShow;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
        mStackManager = getFragmentManager();
        mStackContainerId = getId();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSaveInstanceState = savedInstanceState;
        // This stub calls onEnterAnimationEnd straight from onActivityCreated and never waits for
        // an enter animation. Fragmentation calls it once the fragment's enter transition ends,
        // when one runs.
        onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsSupportVisible && !isHidden() && getUserVisibleHint() && isParentSupportVisible()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mIsSupportVisible) {
            dispatchSupportVisible(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mQuietShow) {
            // Shown only for a moment by startWithPop, which hides it again at once.
            if (hidden) {
                mQuietShow = false;
            }
            return;
        }
        if (!isResumed()) {
            return;
        }
        if (hidden) {
            dispatchSupportVisible(false);
        } else if (getUserVisibleHint() && isParentSupportVisible()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed() && !isHidden() && isParentSupportVisible()) {
            dispatchSupportVisible(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mNeedLazyInit = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mQuietShow = false;
    }

    /**
     * The next show of this hidden fragment is only for a moment (it is hidden again or removed
     * right after), so it is not reported.
     */
    void setQuietShow() {
        mQuietShow = true;
    }

    private boolean isParentSupportVisible() {
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof ISupportFragment) {
            return ((ISupportFragment) parent).isSupportVisible();
        }
        return parent.isVisible();
    }

    private void dispatchSupportVisible(boolean visible) {
        if (visible == mIsSupportVisible) {
            return;
        }
        mIsSupportVisible = visible;
        if (visible) {
            if (mNeedLazyInit) {
                mNeedLazyInit = false;
                onLazyInitView(mSaveInstanceState);
            }
            onSupportVisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    SupportFragment supportChild = (SupportFragment) child;
                    if (!visible) {
                        supportChild.dispatchSupportVisible(false);
                    } else if (supportChild.isResumed() && !supportChild.isHidden() && supportChild.getUserVisibleHint()) {
                        supportChild.dispatchSupportVisible(true);
                    }
                }
            }
        }
        if (!visible) {
            onSupportInvisible();
        }
    }

    private FragmentManager getStackManager() {
        if (isAdded()) {
            mStackManager = getFragmentManager();
        }
        return mStackManager;
    }

    private int getStackContainerId() {
        if (getId() != 0) {
            mStackContainerId = getId();
        }
        return mStackContainerId;
    }

    /**
     * Called once the fragment has been added and its view created.
     */
    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Called the first time the fragment becomes visible after its view was created.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public boolean isSupportVisible() {
        return mIsSupportVisible;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        if (_mActivity instanceof SupportActivity) {
            return ((SupportActivity) _mActivity).getFragmentAnimator();
        }
        return new FragmentAnimator();
    }

    /**
     * Returning false lets the parent fragment, then the activity, handle the back press.
     */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, true, true);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        SupportHelper.loadRootFragment(getChildFragmentManager(), containerId, toFragment, addToBackStack,
                allowAnimation ? onCreateFragmentAnimator() : null);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        SupportHelper.loadMultipleRootFragment(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    /**
     * Shows one child fragment and hides the other.
     */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        SupportHelper.showHideFragment(getChildFragmentManager(), showFragment, hideFragment);
    }

    public void start(ISupportFragment toFragment) {
        SupportHelper.start(getStackManager(), getStackContainerId(), toFragment, onCreateFragmentAnimator());
    }

    /**
     * Starts the fragment and takes this one off the stack.
     */
    public void startWithPop(ISupportFragment toFragment) {
        FragmentManager fm = getStackManager();
        int containerId = getStackContainerId();
        Fragment below = SupportHelper.getFragmentBelow(fm, containerId, this);
        if (below instanceof SupportFragment && below.isHidden()) {
            ((SupportFragment) below).setQuietShow();
        }
        SupportHelper.remove(fm, this);
        SupportHelper.start(fm, containerId, toFragment, onCreateFragmentAnimator());
    }

    public void pop() {
        SupportHelper.pop(getStackManager());
    }

    public void popChild() {
        SupportHelper.pop(getChildFragmentManager());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null);
    }

    /**
     * Pops every fragment above the target (and the target too when includeTargetFragment), then
     * runs afterPopTransactionRunnable.
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        SupportHelper.popTo(getStackManager(), targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public ISupportFragment getTopFragment() {
        return SupportHelper.getTopFragment(getStackManager());
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getStackManager(), fragmentClass);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getChildFragmentManager(), fragmentClass);
    }
}
