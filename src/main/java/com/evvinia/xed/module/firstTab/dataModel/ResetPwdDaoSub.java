package com.evvinia.xed.module.firstTab.dataModel;

/** The one-step password reset: the mobile, its SMS code, the new password and where it was asked from. */
public class ResetPwdDaoSub {
    private String mobile;
    private String code;
    private String latitude;
    private String longitude;
    private String ip;
    private String userAgentCode;
    private String newPassword;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setUserAgentCode(String userAgentCode) {
        this.userAgentCode = userAgentCode;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
