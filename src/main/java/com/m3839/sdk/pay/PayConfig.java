/*
 * Plain holder of the pay config; its fields are public, and any that are never set stay null.
 */
package com.m3839.sdk.pay;

import java.util.List;

/**
 * Pay config
 */
public class PayConfig {
    public String moneyRate;
    public String moneyName;
    public String contact;
    public List<String> channels;
    public List<String> retries;
}
