/*
 * A serializable bean of five strings, each set and read through its own accessor with no checks;
 * any field that is never set stays null. Being Serializable, it can be put whole into an Intent
 * or Bundle extra.
 */
package com.yk.faceapplication.entity;

import java.io.Serializable;

/** The product a loan offer is shown for: its name, description, category, lender (org) and id. */
public class BaseProduct implements Serializable {
    private String productName;
    private String description;
    /**
     * categoryId and orgId hold ids as text, not the category or org objects.
     */
    private String categoryId;
    private String orgId;
    private String productId;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
