// Stand-in for the Fragmentation library: the stack operations shared by SupportActivity and
// SupportFragment, done with support FragmentManager transactions and its back stack. Each
// fragment is tagged, and its back stack entry named, with its class name.
package me.yokeyword.fragmentation;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

final class SupportHelper {

    private SupportHelper() {
    }

    /**
     * The last added fragment of the stack kept by this manager.
     */
    static ISupportFragment getTopFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && !fragment.isRemoving()) {
                return (ISupportFragment) fragment;
            }
        }
        return null;
    }

    /**
     * The last added fragment in the container that is not hidden.
     */
    static Fragment getShownFragment(FragmentManager fm, int containerId) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.getId() == containerId
                    && !fragment.isHidden() && !fragment.isRemoving()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * The fragment added to the container before the given one.
     */
    static Fragment getFragmentBelow(FragmentManager fm, int containerId, Fragment fragment) {
        List<Fragment> fragments = fm.getFragments();
        int index = fragments.indexOf(fragment);
        for (int i = index - 1; i >= 0; i--) {
            Fragment below = fragments.get(i);
            if (below instanceof ISupportFragment && below.getId() == containerId && !below.isRemoving()) {
                return below;
            }
        }
        return null;
    }

    static <T extends ISupportFragment> T findFragment(FragmentManager fm, Class<T> fragmentClass) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment.getClass() == fragmentClass) {
                return fragmentClass.cast(fragment);
            }
        }
        return null;
    }

    /**
     * The deepest shown fragment: the top shown one of this manager, then of its children.
     */
    static Fragment getActiveFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded() && !fragment.isHidden()
                    && !fragment.isRemoving() && fragment.getUserVisibleHint()) {
                Fragment child = getActiveFragment(fragment.getChildFragmentManager());
                return child != null ? child : fragment;
            }
        }
        return null;
    }

    /**
     * Offers the back press to the fragment, then to each parent, until one consumes it.
     */
    static boolean dispatchBackPressed(Fragment fragment) {
        while (fragment instanceof ISupportFragment) {
            if (((ISupportFragment) fragment).onBackPressedSupport()) {
                return true;
            }
            fragment = fragment.getParentFragment();
        }
        return false;
    }

    static void loadRootFragment(FragmentManager fm, int containerId, ISupportFragment to,
                                 boolean addToBackStack, FragmentAnimator animator) {
        Fragment toFragment = (Fragment) to;
        String tag = toFragment.getClass().getName();
        FragmentTransaction ft = beginTransaction(fm, animator);
        ft.replace(containerId, toFragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
        executePending(fm);
    }

    static void loadMultipleRootFragment(FragmentManager fm, int containerId, int showPosition,
                                         ISupportFragment... fragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = (Fragment) fragments[i];
            ft.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
        executePending(fm);
    }

    static void showHideFragment(FragmentManager fm, ISupportFragment show, ISupportFragment hide) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.show((Fragment) show);
        if (hide != null && hide != show) {
            ft.hide((Fragment) hide);
        }
        ft.commitAllowingStateLoss();
        executePending(fm);
    }

    /**
     * Adds the fragment on top in the container and hides the one shown there before.
     */
    static void start(FragmentManager fm, int containerId, ISupportFragment to, FragmentAnimator animator) {
        Fragment toFragment = (Fragment) to;
        String tag = toFragment.getClass().getName();
        Fragment from = getShownFragment(fm, containerId);
        FragmentTransaction ft = beginTransaction(fm, animator);
        ft.add(containerId, toFragment, tag);
        if (from != null) {
            ft.hide(from);
        }
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
        executePending(fm);
    }

    /**
     * Takes the given fragment off the stack: its back stack entry is popped when it is the top
     * one, otherwise the fragment is removed.
     */
    static void remove(FragmentManager fm, Fragment fragment) {
        int count = fm.getBackStackEntryCount();
        if (count > 0 && fragment.getTag() != null
                && fragment.getTag().equals(fm.getBackStackEntryAt(count - 1).getName())) {
            fm.popBackStack();
        } else {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        executePending(fm);
    }

    static void pop(FragmentManager fm) {
        fm.popBackStack();
        executePending(fm);
    }

    static void popTo(FragmentManager fm, Class<?> targetClass, boolean includeTarget, Runnable afterPop) {
        // The hidden fragments above the target are shown for a moment while their entries are
        // undone; they are removed at once, so they must not report being visible.
        Fragment target = fm.findFragmentByTag(targetClass.getName());
        if (target != null) {
            List<Fragment> fragments = fm.getFragments();
            for (int i = fragments.indexOf(target) + 1; i < fragments.size(); i++) {
                Fragment above = fragments.get(i);
                if (above instanceof SupportFragment && above.isHidden()) {
                    ((SupportFragment) above).setQuietShow();
                }
            }
        }
        fm.popBackStack(targetClass.getName(), includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        boolean done = executePending(fm);
        if (afterPop != null) {
            if (done) {
                afterPop.run();
            } else {
                new Handler(Looper.getMainLooper()).post(afterPop);
            }
        }
    }

    private static FragmentTransaction beginTransaction(FragmentManager fm, FragmentAnimator animator) {
        FragmentTransaction ft = fm.beginTransaction();
        if (animator != null) {
            ft.setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit());
        }
        return ft;
    }

    /**
     * Runs the queued transactions now. While the manager is already running transactions this
     * cannot be done; the queued ones then run when it finishes, and false is returned.
     */
    static boolean executePending(FragmentManager fm) {
        try {
            fm.executePendingTransactions();
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }
}
