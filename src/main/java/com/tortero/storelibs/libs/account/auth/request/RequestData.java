package com.tortero.storelibs.libs.account.auth.request;

import java.io.Serializable;
import java.util.Map;

public class RequestData implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String url;

    private Map<String, String> params;

    /** 
     * url.
     * 
     * @return  the url
     */
    public String getUrl() {
        return url;
    }

    /** 
     * url.
     * 
     * @param   url    the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /** 
     * params.
     * 
     * @return  the params
     */
    public Map<String, String> getParams() {
        return params;
    }

    /** 
     * params.
     * 
     * @param   params    the params to set
     */
    public void setParams(Map<String, String> params) {
        this.params = params;
    }

}
