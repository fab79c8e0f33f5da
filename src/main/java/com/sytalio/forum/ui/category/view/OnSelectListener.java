/*
 * A pair of callbacks that the dialog's adapters use to report a CategoryParamsModel being
 * selected or unselected.
 */
package com.sytalio.forum.ui.category.view;

import com.sytalio.forum.entity.category.CategoryParamsModel;

public interface OnSelectListener {

    public void onSelect(CategoryParamsModel pModel);

    public void onUnSelect(CategoryParamsModel pModel);

}
