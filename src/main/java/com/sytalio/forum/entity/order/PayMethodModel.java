/*
 * Holds a payment method key with its imgRes and textRes values.
 */
package com.sytalio.forum.entity.order;

import java.io.Serializable;

public class PayMethodModel implements Serializable {
    public String key;
    public int imgRes;
    public int textRes;
}
