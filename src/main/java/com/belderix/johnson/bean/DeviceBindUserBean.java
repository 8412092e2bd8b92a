package com.belderix.johnson.bean;

/**
 * An account bound to a device (fastjson); owned "0" marks a member, not the admin.
 */
public class DeviceBindUserBean {
    private String identityAlias;
    private String categoryImage;
    private String owned;

    public String getIdentityAlias() {
        return identityAlias;
    }

    public void setIdentityAlias(String identityAlias) {
        this.identityAlias = identityAlias;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public String getOwned() {
        return owned;
    }

    public void setOwned(String owned) {
        this.owned = owned;
    }
}
