package com.evvinia.xed.module.userinfo.dataModel.recDao;

/** The answer to an upload: the id the server stored the file under. */
public class IdCardInfoDaoRec {
    private String file;

    public String getFile() {
        return file;
    }
}
