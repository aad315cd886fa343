/*
 * Base presenter. The constructor stores the view and then calls initModel, so a subclass's
 * initModel runs before that subclass's own constructor body and must not rely on its fields.
 */
package com.m3839.sdk.common.presenter;

import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.IBaseView;

/**
 * 抽象 presenter，持有视图与数据模型
 */
public abstract class AbstractPresenter {

    public IBaseView view;
    public IBaseModel model;

    public AbstractPresenter(IBaseView view) {
        this.view = view;
        this.model = initModel();
    }

    public abstract IBaseModel initModel();
}
