/*
 * Lets a presenter reach its screen without Android types other than Context; MVPBaseActivity and
 * MVPBaseFragment both implement it.
 */
package com.pririren.journeyhelper.z.mvp;

import android.content.Context;

/**
 * What every screen offers its presenter: a context and the three ways to report an answer.
 */
public interface BaseView {
    Context getContext();

    void onSuccess(String msg);

    void onFailed(String msg);

    void onMessage(String msg);
}
