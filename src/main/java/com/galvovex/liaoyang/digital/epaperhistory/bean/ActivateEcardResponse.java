/*
 * Serializable holder for a response's code and message text.
 */
package com.galvovex.liaoyang.digital.epaperhistory.bean;

import java.io.Serializable;

public class ActivateEcardResponse implements Serializable {
    public String code;
    public String msg;

}
