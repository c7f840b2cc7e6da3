package com.yanzhenjie.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

/**
 * Stand-in for com.yanzhenjie:fragment's NoFragment, which Album's screens extend: a fragment of
 * a CompatActivity with its own Toolbar (its menu is the fragment's options menu; the navigation
 * button is android.R.id.home, and when the fragment does not take it, finishes the fragment),
 * started for a result that goes back to onFragmentResult of the fragment below.
 */
public class NoFragment extends Fragment {
    static final int REQUEST_NONE = -1;

    int requestCode = REQUEST_NONE;
    int resultCode = Activity.RESULT_CANCELED;
    Bundle result;
    private Toolbar toolbar;

    public <T extends NoFragment> T fragment(Class<T> clazz, Bundle args) {
        return compatActivity().fragment(clazz, args);
    }

    public void startFragmentForResult(NoFragment fragment, int requestCode) {
        compatActivity().startFragment(fragment, requestCode);
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle result) {
    }

    public void setResult(int resultCode) {
        setResult(resultCode, null);
    }

    public void setResult(int resultCode, Bundle result) {
        this.resultCode = resultCode;
        this.result = result;
    }

    /** Goes back to the fragment below, or closes the activity when there is none. */
    public void finish() {
        if (!compatActivity().onBackStackFragment()) getActivity().finish();
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        onCreateOptionsMenu(toolbar.getMenu(), getActivity().getMenuInflater());
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onOptionsItemSelected(item);
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuItem home = new MenuBuilder(getContext()).add(0, android.R.id.home, 0, "");
                if (!onOptionsItemSelected(home)) finish();
            }
        });
    }

    public void displayHomeAsUpEnabled(int resId) {
        toolbar.setNavigationIcon(resId);
    }

    public void displayHomeAsUpEnabled(Drawable drawable) {
        toolbar.setNavigationIcon(drawable);
    }

    public void setTitle(CharSequence title) {
        toolbar.setTitle(title);
    }

    private CompatActivity compatActivity() {
        return (CompatActivity) getActivity();
    }
}
