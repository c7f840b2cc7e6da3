/*
 * Declares the profile screen's MVP pair. saveShield answers through onSaveShield, which echoes
 * the requested value back, and selectAuthentication answers through onSelectAuthentication with a
 * code and a model.
 */
package com.pririren.journeyhelper.mine.minehome;

import com.pririren.journeyhelper.z.mvp.BasePresenter;
import com.pririren.journeyhelper.z.mvp.BaseView;

public class MineHomeContract {
    interface View extends BaseView {

        void onSaveShield(int code, String msg, int shield);

        public void onSelectAuthentication(int code, AuthenticationModel model);
    }

    interface Presenter extends BasePresenter<View> {
        void saveShield(int shield);

        public void selectAuthentication();
    }
}
