package com.belderix.johnson.bean;

/**
 * Result type argument only; no member is read.
 */
public class FeedBackMessageBean {
}
