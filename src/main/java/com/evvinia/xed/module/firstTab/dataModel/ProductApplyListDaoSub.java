package com.evvinia.xed.module.firstTab.dataModel;

/** The request for one page of the member's applications. */
public class ProductApplyListDaoSub {
    private int page;
    private int pageSize;

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
