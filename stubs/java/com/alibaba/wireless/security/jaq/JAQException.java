// Stand-in for the security guard SDK: its checked exception.
package com.alibaba.wireless.security.jaq;

public class JAQException extends Exception {
}
