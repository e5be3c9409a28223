package com.evvinia.xed.module.firstTab.dataModel;

/**
 * The product list request: the product types (mark, or several in batchMark), the status, the
 * page and its size, and the sort.
 */
public class ProductListDaoSub {
    private String[] batchMark;
    private String mark;
    private String order;
    private int page;
    private int pageSize;
    private String sortField;
    private String statusCd;

    public void setBatchMark(String[] batchMark) {
        this.batchMark = batchMark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public void setStatusCd(String statusCd) {
        this.statusCd = statusCd;
    }
}
