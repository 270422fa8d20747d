/*
 * Wraps the StringBuffer passed to the constructor and returns that same buffer, so it is shared
 * by reference.
 */
package com.example.laidianapp.bean;

public class LogString {
    private StringBuffer stringBuffer;

    public LogString(StringBuffer stringBuffer) {
        this.stringBuffer = stringBuffer;
    }

    public StringBuffer getStringBuffer() {
        return stringBuffer;
    }
}
