// Stand-in for the OpenAccount SDK: a signed-in session.
package com.alibaba.sdk.android.openaccount.model;

public class OpenAccountSession {
}
