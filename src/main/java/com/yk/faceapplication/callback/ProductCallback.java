/*
 * Single method handing a SortModel to clickItem; HotProductAdapter fills only uid.
 */
package com.yk.faceapplication.callback;

import com.yk.faceapplication.entity.SortModel;

public interface ProductCallback {
    void clickItem(SortModel item);
}
