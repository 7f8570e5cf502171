// Stand-in for the Fragmentation library's SupportActivity: an AppCompatActivity that hosts a stack
// of SupportFragments in its support FragmentManager and routes the back key through it.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {

    private FragmentAnimator mFragmentAnimator;
    private int mRootContainerId;

    FragmentAnimator getFragmentAnimator() {
        if (mFragmentAnimator == null) {
            mFragmentAnimator = onCreateFragmentAnimator();
        }
        return mFragmentAnimator;
    }

    /**
     * The transition animations of the fragment stack; the default has none.
     */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        mRootContainerId = containerId;
        SupportHelper.loadRootFragment(getSupportFragmentManager(), containerId, toFragment, true, getFragmentAnimator());
    }

    /**
     * Adds the fragment on top of the stack, in the container of the fragment shown now.
     */
    public void start(ISupportFragment toFragment) {
        ISupportFragment top = getTopFragment();
        int containerId = top != null ? ((Fragment) top).getId() : mRootContainerId;
        SupportHelper.start(getSupportFragmentManager(), containerId, toFragment, getFragmentAnimator());
    }

    public void pop() {
        SupportHelper.pop(getSupportFragmentManager());
    }

    public ISupportFragment getTopFragment() {
        return SupportHelper.getTopFragment(getSupportFragmentManager());
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getSupportFragmentManager(), fragmentClass);
    }

    /**
     * The back key goes first to the fragment the user sees (then to its parents), and reaches
     * onBackPressedSupport only when none of them consumed it.
     */
    @Override
    public void onBackPressed() {
        Fragment active = SupportHelper.getActiveFragment(getSupportFragmentManager());
        if (SupportHelper.dispatchBackPressed(active)) {
            return;
        }
        onBackPressedSupport();
    }

    /**
     * Pops the top fragment while the stack holds more than one, otherwise finishes.
     */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            finish();
        }
    }
}
