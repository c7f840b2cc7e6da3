package com.yanzhenjie.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.yanzhenjie:fragment's CompatActivity, which Album's AlbumActivity extends: a
 * stack of NoFragments in one container; a started one covers the one below, going back removes
 * it and hands its result to the fragment that asked for it.
 */
public abstract class CompatActivity extends AppCompatActivity {
    private final List<NoFragment> stack = new ArrayList<>();

    /** The id of the container the fragments go in. */
    protected abstract int fragmentLayoutId();

    @SuppressWarnings("unchecked")
    public <T extends NoFragment> T fragment(Class<T> clazz, Bundle args) {
        return (T) Fragment.instantiate(this, clazz.getName(), args);
    }

    public void startFragment(NoFragment fragment) {
        startFragment(fragment, NoFragment.REQUEST_NONE);
    }

    void startFragment(NoFragment fragment, int requestCode) {
        fragment.requestCode = requestCode;
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        if (!stack.isEmpty()) t.hide(stack.get(stack.size() - 1));
        t.add(fragmentLayoutId(), fragment).commit();
        stack.add(fragment);
    }

    /** Removes the top fragment; false when only the first one is left. */
    public boolean onBackStackFragment() {
        if (stack.size() < 2) return false;
        NoFragment top = stack.remove(stack.size() - 1);
        NoFragment below = stack.get(stack.size() - 1);
        getSupportFragmentManager().beginTransaction().remove(top).show(below).commit();
        if (top.requestCode != NoFragment.REQUEST_NONE) {
            below.onFragmentResult(top.requestCode, top.resultCode, top.result);
        }
        return true;
    }
}
