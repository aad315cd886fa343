/*
 * Presenter for the config step: AbstractPresenter calls initModel to create a PayConfigModel, and
 * requestPayConfig casts the model back to that type, so initModel must keep returning one.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.presenter.AbstractPresenter;

/**
 * Pay config presenter
 */
public class PayConfigPresenter extends AbstractPresenter {

    public PayConfigPresenter(PayConfigFlow view) {
        super(view);
    }

    @Override
    public IBaseModel initModel() {
        return new PayConfigModel();
    }

    /**
     * Requests the pay config; PayConfigLoadListener hands the result to the flow.
     */
    public void requestPayConfig() {
        ((PayConfigModel) model).requestPayConfig(new PayConfigLoadListener(this));
    }
}
