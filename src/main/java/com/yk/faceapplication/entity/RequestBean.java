/*
 * Builds a nested request envelope: RequestBean wraps one Request, which pairs a Head of client
 * and device strings with a Body of two strings. Callers build the Head and Body first, pass both
 * to the Request constructor, then wrap the result in a RequestBean. Request, Head and Body expose
 * no accessors, so their fields cannot be read afterwards except through reflection.
 */
package com.yk.faceapplication.entity;

public class RequestBean {
    /**
     * In statements such as Request = request, the name resolves to this field, because a variable
     * takes precedence over a type with the same name.
     */
    private Request Request;

    public RequestBean(RequestBean.Request request) {
        Request = request;
    }

    public RequestBean() {
    }

    public RequestBean.Request getRequest() {
        return Request;
    }

    public void setRequest(RequestBean.Request request) {
        Request = request;
    }

    public static class Request {



        private Head head;
        private Body body;

        /**
         * This is Request's only constructor, so a Request cannot be created empty.
         */
        public Request(Head head, Body body) {
            this.head = head;
            this.body = body;
        }

    }

    public static class Head {
        private String app_type;

        private String os_type;

        private String osversion;

        private String appversion;
        //设备厂商
        private String devicefactory;
        //设备型号
        private String devicemodel;

        public Head(String app_type, String os_type, String osversion, String appversion, String devicefactory, String devicemodel) {
            this.app_type = app_type;
            this.os_type = os_type;
            this.osversion = osversion;
            this.appversion = appversion;
            this.devicefactory = devicefactory;
            this.devicemodel = devicemodel;
        }

        public Head() {
        }
    }

    public static class Body {
        private String phoneimei;
        private String context;
        public Body(String phoneimei, String context) {
            this.phoneimei = phoneimei;
            this.context = context;
        }

        public Body() {

        }
    }

}
